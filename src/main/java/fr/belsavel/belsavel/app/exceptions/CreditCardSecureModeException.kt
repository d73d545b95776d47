/*
 * Exception carrying a redirect URL, amount, currency and PreAuthType value.
 */
package fr.belsavel.belsavel.app.exceptions

import payment.match.PreAuthType

class CreditCardSecureModeException(
    val secureModeRedirectUrl: String,
    val amount: Int,
    val currency: String,
    val type: PreAuthType
) : Exception()
