package listener

/** Told when the ticket checker ends the animation of a step. */
fun interface TicketCheckerListener {
    fun onAnimationEnd()
}
