/*
 * Declares the two place kinds, area and spot, with no data or behaviour of their own.
 */
package app.model3

enum class PlaceKind {
    area,
    spot
}
