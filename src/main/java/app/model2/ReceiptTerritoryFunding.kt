/*
 * Receipt funding cap, current amount, and partner name, logo and color.
 */
package app.model2

data class ReceiptTerritoryFunding(
    val maxAmount: Double,
    val currentAmount: Double,
    val partnerName: String,
    val partnerLogo: String?,
    val partnerColor: String?
)
