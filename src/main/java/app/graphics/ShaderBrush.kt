package app.graphics

import android.graphics.Shader
import app.geometry.PackedSize

/**
 * Base class for dynamically-created shader brushes that cache their
 * Shader implementations across usages.
 */
abstract class ShaderBrush : Brush() {

    private var cachedShader: Shader? = null
    private var lastSize: Long = PackedSize.none()

    /**
     * The shader is rebuilt only when none exists yet or the size differs from the one it was
     * built for. Otherwise the cached one is reused.
     */
    final override fun applyTo(size: Long, p: Painter, alpha: Float) {
        // Re-use the shader if the size hasn't changed and we've already created one.
        val shader =
            if (cachedShader == null || !PackedSize.areEqual(lastSize, size)) {
                createShader(size).also {
                    cachedShader = it
                    lastSize = size
                }
            } else {
                cachedShader!!
            }
        // Each paint property is written only when it differs, so repeated calls with the same
        // inputs change nothing.
        if (!Color2.areEqual(p.color, Color2.defaultColor())) {
            p.color = Color2.defaultColor() // Color
        }
        if (p.shader != shader) {
            p.shader = shader
        } // Shader
        if (p.alpha != alpha) {
            p.alpha = alpha
        } // Alpha
    }

    abstract fun createShader(size: Long): Shader
}
