package app.window

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.inputmethodservice.InputMethodService

/**
 * Finds the UI context (Activity or InputMethodService) from a Context.
 */
object UiContextFinder {
    fun findUiContext(context: Context): Context {
        var baseContext = context
        while (baseContext is ContextWrapper) {
            // Activity and InputMethodService are ContextWrappers too, so test before unwrapping
            // or the loop would step past them.
            when (baseContext) {
                is Activity, is InputMethodService -> return baseContext
            }

            val nextContext = baseContext.baseContext

            if (nextContext == null) {
                // Nothing left to unwrap, so the current wrapper is returned.
                return baseContext
            }

            baseContext = nextContext
        }

        // Reached when the context, or something it unwraps to, is not a ContextWrapper.
        throw IllegalArgumentException("Context $context is not a UiContext")
    }
}
