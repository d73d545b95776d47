package app.ui.base

import androidx.fragment.app.Fragment

/**
 * Base of the app's screens: a fragment whose generated Hilt_ subclass injects its members.
 */
abstract class ScreenBase : Fragment() {
    /** Overridden by each generated Hilt_ base, which injects the screen once it is attached. */
    protected open fun inject() {}
}
