/*
 * Has no fields, so its instances carry no data beyond their type.
 */
package app.model4

class Placeholder
