/*
 * Stores the InviteAskAddressViewModel assisted factory in the fragment's field by plain
 * assignment, with no null check.
 */
package fr.belsavel.belsavel.app.ui.screens.hub.invitecarpool.askaddress;

public final class InviteAskAddressFieldSetter {
  public static void assignViewModelFactory(InviteAskAddressFragment fragment,
      InviteAskAddressViewModel.InviteAskAddressViewModelAssistedFactory viewModelFactory) {
    fragment.inviteAskAddressViewModelFactory = viewModelFactory;
  }
}
