package listener

/** Told when the ticket checker ends the animation of a step. */
interface TicketCheckerListener {
    fun onAnimationEnd()
}
