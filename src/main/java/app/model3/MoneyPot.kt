package app.model3

/**
 * The user's money pot from /payment_events/: its balance and the events that made it.
 */
class MoneyPot {
    var balance: Double = 0.0
    var currency: String? = null
    var events: ArrayList<MoneyPotEvent> = ArrayList()

    fun transactions() = events
}
