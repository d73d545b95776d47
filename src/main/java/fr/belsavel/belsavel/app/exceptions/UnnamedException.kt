/*
 * Exception carrying two required strings, infoTitle and infoDescription.
 */
package fr.belsavel.belsavel.app.exceptions

class UnnamedException(val infoTitle: String, val infoDescription: String) : Exception()
