/*
 * Exception carrying the phone number, which may be null.
 */
package fr.belsavel.belsavel.app.exceptions

class PhoneNotVerifiedException(val phoneNumber: String?) : Exception() {
}
