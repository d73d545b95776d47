package app.model3

import app.adapter.DisplayableItem

/**
 * One event of the money pot. date is the event's day in milliseconds. A row of the money pot
 * list, view type 29.
 */
class MoneyPotEvent : DisplayableItem {
    var title: String? = null
    var description: String? = null
    var info: String? = null
    var category: MoneyPotEventCategory = MoneyPotEventCategory.customer_service
    var date: Long = 0
    var amount: Double = 0.0
    var currency: String? = null
    var displayAmount: Boolean = true
    var matchUuid: String? = null

    override fun getViewType() = 29

    // The members under the names that the money pot list reads them by.
    val note: String? get() = description
    val subtitle: String? get() = info
    val link: String? get() = matchUuid
    /** Whether the row shows its amount label. */
    val isPending: Boolean get() = displayAmount

    enum class MoneyPotEventCategory {
        carpool_driver,
        carpool_passenger,
        credit_cancel,
        refund,
        promo_code,
        referral_sponsor,
        referral_sponsored,
        customer_service
    }
}
