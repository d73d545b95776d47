package invitecarpool;

import fr.belsavel.belsavel.app.ui.screens.hub.invitecarpool.askaddress.InviteAskAddressFragment;

/**
 * Hilt_InviteAskAddressFragment casts its component to this to inject a InviteAskAddressFragment.
 */
public interface InviteAskAddressFragmentInjector {
  void injectInviteAskAddressFragment(InviteAskAddressFragment fragment);

  /** The name under which DaggerAppComponent sets this field. */
  public static void injectViewModelFactory(InviteAskAddressFragment instance, fr.belsavel.belsavel.app.ui.screens.hub.invitecarpool.askaddress.InviteAskAddressViewModel.InviteAskAddressViewModelAssistedFactory value) {
    instance.inviteAskAddressViewModelFactory = value;
  }
}
