package sponsorship;

import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.sponsorship.SponsorshipFragment;

/**
 * Hilt_SponsorshipFragment casts its component to this to inject a SponsorshipFragment.
 */
public interface SponsorshipFragment_GeneratedInjector {
  void injectSponsorshipFragment(SponsorshipFragment fragment);
}
