/*
 * Wraps one page name string in a type of its own.
 */
package app.model4

class PageName(val pageName: String)
