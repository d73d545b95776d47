/*
 * Declares a suspending call that sends a promo code string.
 */
package app.database.rebuild

interface PromoCodeSender {

    suspend fun sendPromoCode(promoCode: String)

}
