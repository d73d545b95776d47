package invite;

import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.invite.InviteFragment;

/**
 * Hilt_InviteFragment casts its component to this to inject a InviteFragment.
 */
public interface InviteFragment_GeneratedInjector {
  void injectInviteFragment(InviteFragment fragment);
}
