package promocodes;

import fr.belsavel.belsavel.app.ui.screens.account.promocodes.PromoCodesFragment;

/**
 * Hilt_PromoCodesFragment casts its component to this to inject a PromoCodesFragment.
 */
public interface PromoCodesFragmentInjector {
  void injectPromoCodesFragment(PromoCodesFragment fragment);
}
