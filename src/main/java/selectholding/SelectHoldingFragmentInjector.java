/*
 * Assigns the injected ImageManager directly to the fragment's public imageManager field; nothing
 * is checked, so a null value is stored as is.
 */
package selectholding;

import app.analytics2.ImageManager;
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.selectholding.SelectHoldingFragment;

/**
 * Sets the SelectHoldingFragment fields that DaggerAppComponent injects.
 */
public final class SelectHoldingFragmentInjector {
  public static void injectImageManager(SelectHoldingFragment instance, ImageManager value) {
    instance.imageManager = value;
  }
}
