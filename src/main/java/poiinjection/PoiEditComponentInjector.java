package poiinjection;

import fr.belsavel.belsavel.app.ui.screens.account.poi.edit.PoiEditFragment;

/**
 * Hilt_PoiEditFragment casts its component to this to inject a PoiEditFragment.
 */
public interface PoiEditComponentInjector {
  void inject(PoiEditFragment fragment);
}
