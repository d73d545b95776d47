/*
 * Immutable pair of an identifier and a URL string, with no behavior.
 */
package app.chat

class ResourceLink(val id: String, val url: String)
