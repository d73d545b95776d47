package listener

/** Told when a ticket-checker status view ends an animation. */
interface ItemAnimationListener {
    fun onItemAnimationEnd()
}
