package bonusinjection;

import fr.belsavel.belsavel.app.ui.screens.account.frenchdriverbonus.FrenchDriverBonusFragment;

/**
 * Hilt_FrenchDriverBonusFragment casts its component to this to inject a FrenchDriverBonusFragment.
 */
public interface FrenchDriverBonusFragmentInjector {
  void injectFragment(FrenchDriverBonusFragment fragment);
}
