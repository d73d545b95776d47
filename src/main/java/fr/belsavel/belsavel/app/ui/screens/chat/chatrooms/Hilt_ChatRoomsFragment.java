/*
 * Binds the chat rooms fragment to Hilt. Attaching builds one context wrapper tied to the
 * fragment, then fills the subclass's fields through the entry point taken from the fragment's
 * component. getContext and the layout inflater return fragment-bound wrappers rather than the raw
 * host context.
 */
package fr.belsavel.belsavel.app.ui.screens.chat.chatrooms;

import chat.ChatRoomsEntryPoint;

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

public abstract class Hilt_ChatRoomsFragment extends ScreenFragment {
    private ContextWrapper componentManager;
    /**
     * True only if Hilt's get-context fix is disabled; then getContext keeps returning the cached
     * wrapper after the host context is gone.
     */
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
        if (!injected) {
            injected = true;

            // Needs the runtime object to be a GeneratedComponentManagerHolder whose component
            // implements ChatRoomsEntryPoint, or a cast here throws.
            ChatRoomsEntryPoint entryPoint =
                    (ChatRoomsEntryPoint) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
                            .generatedComponent();

            entryPoint.injectChatRooms(
                    (ChatRoomsFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Until the wrapper is built allowNullContext is false, so an unattached fragment returns
        // null here.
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
        LayoutInflater base =
                super.onGetLayoutInflater(savedInstanceState);

        return base.cloneInContext(
                FragmentComponentManager.createContextWrapper(base, this));
    }

    @Override
    public void onAttach(android.app.Activity activity) {
        super.onAttach(activity);

        ContextWrapper wrapper = componentManager;

        // Fails with IllegalStateException when a wrapper already exists for a different activity;
        // an attach with no wrapper yet passes.
        Preconditions.checkState(
                wrapper == null
                        || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureComponentManager();
        // Both onAttach overloads may run for one attach; the injected flag makes the second
        // inject call do nothing.
        inject();
    }
}
