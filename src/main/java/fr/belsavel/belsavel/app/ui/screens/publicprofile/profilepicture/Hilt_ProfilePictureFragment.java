/*
 * Handles injection for the profile picture fragment across its attach lifecycle: the host context
 * is wrapped once, that wrapper leads to the fragment's component, and the component injects the
 * fragment once. Later calls see the kept wrapper and the injected flag and skip the work;
 * getContext and the layout inflater both expose wrapped contexts.
 */
package fr.belsavel.belsavel.app.ui.screens.publicprofile.profilepicture;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.base.ScreenFragment;

import profilepictureinjector.ProfilePictureFragment_GeneratedInjector;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ProfilePictureFragment extends ScreenFragment {

    /**
     * Only ever goes from false to true; nothing resets it, so a reattached instance keeps its
     * first injection.
     */
    private boolean injected = false;
    
    
    private ContextWrapper componentManager;
    
    private boolean disableGetContext;

    
    
    private void initializeComponentContext() {
        if (componentManager == null) {
            componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read from super.getContext(), the context just attached, and kept for getContext's
            // null check.
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    

    @Override
    protected void inject() {
        if (!injected) {
            // Set first, so the other onAttach overload skips injection. The lookup must yield a
            // GeneratedComponentManagerHolder and a ProfilePictureFragment, or the casts throw.
            injected = true;
            ((ProfilePictureFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((ProfilePictureFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    
    
    @Override
    @Nullable
    public Context getContext() {
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }

        initializeComponentContext();
        return componentManager;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    @NonNull
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call wraps the given inflater anew and clones it in that wrapper, so the returned
        // inflater is not the one super produced.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @Override
    @CallSuper
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentManager;
        // A second attach with a different activity fails here with the given message; the first
        // attach always passes because the wrapper is still null.
        Preconditions.checkState(wrappedContext == null
                        ||
                FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

}
