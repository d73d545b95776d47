package maaspromotioninjection;

import fr.belsavel.belsavel.app.ui.screens.hub.maaspromotion.MaaSPromotionFragment;

/**
 * Hilt_MaaSPromotionFragment casts its component to this to inject a MaaSPromotionFragment.
 */
public interface MaaSPromotionFragment_GeneratedInjector {
  void inject(MaaSPromotionFragment fragment);
}
