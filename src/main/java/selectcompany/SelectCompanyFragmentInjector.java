/*
 * A single static setter writes the injected ImageManager into the fragment's imageManager field,
 * which must be public because the packages differ.
 */
package selectcompany;

import app.analytics2.ImageManager;
import fr.belsavel.belsavel.app.ui.screens.account.partners.company.selectcompany.SelectCompanyFragment;

/**
 * Sets the SelectCompanyFragment fields that DaggerAppComponent injects.
 */
public final class SelectCompanyFragmentInjector {
  public static void injectImageManager(SelectCompanyFragment instance, ImageManager value) {
    instance.imageManager = value;
  }
}
