/*
 * Declares an exception carrying the conflicted account as a read-only string.
 */
package fr.belsavel.belsavel.app.exceptions

class PhoneConflictException(val conflictedAccount: String) : Exception()
