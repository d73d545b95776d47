/*
 * Payment providers with an optional display name; credit card has none.
 */
package wallet.model

enum class PaymentProvider(val displayName: String?) {

    KLARNA("Klarna"),
    CREDIT_CARD(null);
}
