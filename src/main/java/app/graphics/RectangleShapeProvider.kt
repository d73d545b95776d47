/*
 * Provides one shared Shape whose outline is always a rectangle covering the whole packed size,
 * whatever the layout direction or density.
 */
package app.graphics

import drawing.geometry.Size
import app.unit.Density
import app.unit.LayoutDirection

val rectangleShape: Shape = object : Shape {
    override fun createOutline(size: Long, layoutDirection: LayoutDirection, density: Density): Outline {
        return Outline.Rectangle(Size.toRect(size))
    }
    override fun toString(): String = "RectangleShape"
}
