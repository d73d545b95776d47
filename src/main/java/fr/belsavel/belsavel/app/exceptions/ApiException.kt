/*
 * Generic exception that can be built with or without a message.
 */
package fr.belsavel.belsavel.app.exceptions

class ApiException : Exception {
    constructor() : super()
    constructor(message: String?) : super(message)
}
