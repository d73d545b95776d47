/*
 * Carries refreshed pricing, seat reservation figures and a mutable feedback flag for a match.
 */
package app.model2

data class MatchRefreshInfoBean(
    val currency: String,
    val driverBenefit: Double,
    val passengerOriginalPrice: Double,
    val passengerPrice: Double,
    val seatReservedCount: Int,
    val seatReservedCountMax: Int,
    val seatReservedExplanation: String,
    var isFeedbackRequested: Boolean
)
