/*
 * Exception carrying the forbidden domain string, which must not be null.
 */
package fr.belsavel.belsavel.app.exceptions

class ForbiddenDomainException(val forbiddenDomain: String) : Exception()
