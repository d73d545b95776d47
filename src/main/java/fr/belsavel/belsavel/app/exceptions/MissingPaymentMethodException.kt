/*
 * Both fields are mutable and default to 0.0 and null.
 */
package fr.belsavel.belsavel.app.exceptions

class MissingPaymentMethodException(var amount: Double = 0.0, var paymentMethod: String? = null) : Exception() {
}
