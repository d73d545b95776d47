package blacklistinjection;

import fr.belsavel.belsavel.app.ui.screens.match.blacklist.BlacklistConfirmFragment;

/**
 * Hilt_BlacklistConfirmFragment casts its component to this to inject a BlacklistConfirmFragment.
 */
public interface BlacklistConfirmFragment_GeneratedInjector {
  void inject(BlacklistConfirmFragment fragment);
}
