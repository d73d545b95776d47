package app.ui.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Base of the app's screens: a fragment whose generated Hilt_ subclass injects its members.
 * It holds the fragment's component, which each Hilt_ base casts this to, and hands the default
 * view-model factory to Hilt so that the component builds the screen's view models.
 */
abstract class ScreenBase : Fragment(), GeneratedComponentManagerHolder {
    private var componentManager: FragmentComponentManager? = null

    override fun componentManager(): FragmentComponentManager =
        componentManager ?: FragmentComponentManager(this).also { componentManager = it }

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /** Overridden by each generated Hilt_ base, which injects the screen once it is attached. */
    protected open fun inject() {}
}
