/*
 * Contract for turning a packed size, a layout direction and a density into an Outline.
 */
package app.graphics

import app.unit.Density
import app.unit.LayoutDirection

interface Shape {
    fun createOutline(size: Long, layoutDirection: LayoutDirection, density: Density): Outline
}
