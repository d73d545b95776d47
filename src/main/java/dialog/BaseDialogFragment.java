package dialog;

import android.content.Context;
import androidx.fragment.app.DialogFragment;
import app.analytics2.AnalyticsManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Base of the app's injected dialogs. Like a Hilt_ base, it holds the dialog's fragment component
 * and has it set the dialog's fields once the dialog is attached.
 */
public abstract class BaseDialogFragment extends DialogFragment implements GeneratedComponentManagerHolder {

    /** The fragment component sets a dialog's fields through this, whatever the dialog's type. */
    public interface Injector {
        void injectDialog(BaseDialogFragment dialog);
    }

    AnalyticsManager analyticsManager;

    private FragmentComponentManager componentManager;
    private boolean injected = false;

    @Override
    public FragmentComponentManager componentManager() {
        if (componentManager == null) {
            componentManager = new FragmentComponentManager(this);
        }
        return componentManager;
    }

    @Override
    public Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!injected) {
            injected = true;
            ((Injector) generatedComponent()).injectDialog(this);
        }
    }
}
