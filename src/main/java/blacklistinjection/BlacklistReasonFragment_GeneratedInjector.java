package blacklistinjection;

import fr.belsavel.belsavel.app.ui.screens.match.blacklist.BlacklistReasonFragment;

/**
 * Hilt_BlacklistReasonFragment casts its component to this to inject a BlacklistReasonFragment.
 */
public interface BlacklistReasonFragment_GeneratedInjector {
  void inject(BlacklistReasonFragment fragment);
}
