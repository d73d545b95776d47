/*
 * Declares an exception carrying a mutable amount, default 0.0, and description.
 */
package fr.belsavel.belsavel.app.exceptions

class CreditCardNotSpecifiedException(var amount: Double = 0.0, var description: String? = null) :
    Exception()
