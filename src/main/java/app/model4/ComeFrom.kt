/*
 * Wraps a single origin string so it can be passed around as one typed object.
 */
package app.model4

class ComeFrom(val comeFrom: String)
