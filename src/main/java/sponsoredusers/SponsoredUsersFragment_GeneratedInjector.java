package sponsoredusers;

import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.sponsoredusers.SponsoredUsersFragment;

/**
 * Hilt_SponsoredUsersFragment casts its component to this to inject a SponsoredUsersFragment.
 */
public interface SponsoredUsersFragment_GeneratedInjector {
  void injectSponsoredUsersFragment(SponsoredUsersFragment fragment);
}
