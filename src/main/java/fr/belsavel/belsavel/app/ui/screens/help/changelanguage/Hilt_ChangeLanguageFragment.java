/*
 * Hooks the change language fragment into Hilt. On attach it caches one context wrapper tied to
 * the fragment and injects the concrete ChangeLanguageFragment through the
 * ChangeLanguageEntryPoint exposed by the fragment's component, guarded so it happens once. The
 * same wrapper is returned from getContext, while inflaters are cloned onto fresh wrappers.
 */
package fr.belsavel.belsavel.app.ui.screens.help.changelanguage;

import language.ChangeLanguageEntryPoint;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.base.ScreenFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ChangeLanguageFragment extends ScreenFragment {
    /**
     * Built lazily by ensureComponentManager and never reset, so it keeps the first host activity.
     */
    private ContextWrapper componentManager;
    private boolean allowNullContext;
    private boolean injected = false;

    private void ensureComponentManager() {
        if (componentManager == null) {
            componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            allowNullContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Injects this fragment's dependencies only once.
    @Override
    protected void inject() {
        // Needs the runtime object to be a GeneratedComponentManagerHolder whose component
        // implements ChangeLanguageEntryPoint; otherwise a cast fails.
        if (!injected) {
            injected = true;
            ((ChangeLanguageEntryPoint)
                    ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
                            .generatedComponent())
                    .injectChangeLanguage(
                            (ChangeLanguageFragment)
                                    UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Example: before attach the super context is null and allowNullContext is false, so this
        // returns null.
        if (super.getContext() == null && !allowNullContext) {
            return null;
        }
        ensureComponentManager();
        return componentManager;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater =
                super.onGetLayoutInflater(savedInstanceState);

        // The cloned inflater inflates views with a context bound to this fragment instead of the
        // host's.
        return layoutInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public void onAttach(android.app.Activity activity) {
        super.onAttach(activity);

        ContextWrapper contextWrapper = componentManager;

        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureComponentManager();

        // If onAttach(Context) already injected, this call finds injected true and does nothing.
        inject();
    }
}
