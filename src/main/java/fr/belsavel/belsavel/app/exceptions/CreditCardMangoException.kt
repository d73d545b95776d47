/*
 * Exception carrying only a resultCode string for callers to inspect.
 */
package fr.belsavel.belsavel.app.exceptions

class CreditCardMangoException(val resultCode: String) : Exception()
