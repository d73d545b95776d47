package base;

import app.ui.base.ScreenFragment;

/**
 * The fragment component as the Hilt_ bases of screens that inject only ScreenFragment's two members
 * see it.
 */
public interface ScreenFragmentInjector {
    void injectScreenFragment(ScreenFragment fragment);
}
