/*
 * Declares an exception whose only payload is a read-only result code.
 */
package fr.belsavel.belsavel.app.exceptions

class CreditCardPreAuthFailedException(val mangoPayResultCode: String) : Exception()
