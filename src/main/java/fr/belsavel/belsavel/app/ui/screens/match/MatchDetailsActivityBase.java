/*
 * Injects MatchDetailsActivity's dependencies through Dagger Hilt on top of BaseActivity. The
 * constructor registers a context-available listener that calls inject; inject casts the component
 * to MatchDetailsInjector and has it inject this activity, at most once.
 */
package fr.belsavel.belsavel.app.ui.screens.match;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import fr.belsavel.belsavel.app.ui.BaseActivity;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class MatchDetailsActivityBase extends BaseActivity {
    /**
     * Set before injecting so repeated inject calls do nothing.
     */
    private boolean injected = false;

    MatchDetailsActivityBase() {
        registerContextListener();
    }

    // Injects as soon as the activity context is available.
    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            ((MatchDetailsInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((MatchDetailsActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
