/*
 * Exception carrying a picture URL, which must not be null.
 */
package fr.belsavel.belsavel.app.exceptions

class ProfilePictureNotValidatedException(val pictureUrl: String) :
    Exception()
