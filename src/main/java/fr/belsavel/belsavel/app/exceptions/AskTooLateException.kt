/*
 * Declares a marker exception with no message, cause or fields.
 */
package fr.belsavel.belsavel.app.exceptions

class AskTooLateException : Exception()
