package userslistcomponent;

import fr.belsavel.belsavel.app.ui.screens.account.partners.userslist.UsersListFragment;

/**
 * Hilt_UsersListFragment casts its component to this to inject a UsersListFragment.
 */
public interface UsersListFragmentComponent {
  void injectFragment(UsersListFragment fragment);
}
