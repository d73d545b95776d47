/*
 * Immutable pair of a wallet balance amount and its currency string.
 */
package wallet.model

data class WalletBalanceBean(
    val amount: Int,
    val currency: String
)
