package fr.belsavel.belsavel.app.ui.screens.account.sponsorship.invite;

public final class InviteFragmentInjector {

  /** Sets the view model factory on the [InviteFragment]
   */
  public static void injectInviteViewModelFactory(InviteFragment fragment,
      InviteViewModel.AssistedFactory inviteViewModelFactory) {

    // Plain field write with no null check; a second call replaces the earlier factory.
    fragment.inviteViewModelFactory = inviteViewModelFactory;

  }

  /** The name under which DaggerAppComponent sets this field. */
  public static void injectViewModelFactory(InviteFragment instance, InviteViewModel.AssistedFactory inviteViewModelFactory) {
    injectInviteViewModelFactory(instance, inviteViewModelFactory);
  }
}
