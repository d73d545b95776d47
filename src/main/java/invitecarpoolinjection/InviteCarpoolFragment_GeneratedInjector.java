package invitecarpoolinjection;

import fr.belsavel.belsavel.app.ui.screens.hub.invitecarpool.invite.InviteCarpoolFragment;

/**
 * Hilt_InviteCarpoolFragment casts its component to this to inject a InviteCarpoolFragment.
 */
public interface InviteCarpoolFragment_GeneratedInjector {
  void inject(InviteCarpoolFragment fragment);
}
