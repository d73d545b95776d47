/*
 * Exception with no fields or message; callers match on type.
 */
package fr.belsavel.belsavel.app.exceptions

class TicketCheckerOtherException() : Exception() {
}
