package selectholdinginjection;

import fr.belsavel.belsavel.app.ui.screens.account.partners.company.selectholding.SelectHoldingFragment;

/**
 * Hilt_SelectHoldingFragment casts its component to this to inject a SelectHoldingFragment.
 */
public interface SelectHoldingInjector {
  void injectSelectHoldingFragment(SelectHoldingFragment fragment);
}
