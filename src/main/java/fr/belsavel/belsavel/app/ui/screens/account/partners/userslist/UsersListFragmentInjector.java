package fr.belsavel.belsavel.app.ui.screens.account.partners.userslist;

import app.analytics2.ImageManager;

public final class UsersListFragmentInjector {

  /**
   * Field injector for the fragment's image manager.
   */
  public static void injectImageManager(UsersListFragment fragment, ImageManager imageManager) {
    // This is a direct field write without checks, and it keeps whatever reference is passed, null
    // included.
    fragment.imageManager = imageManager;
  }

  /**
   * Field injector for the fragment's view model factory.
   */
  public static void injectViewModelFactory(UsersListFragment fragment, UsersListViewModel.AssistedFactory viewModelFactory) {
    // Same rule: the field must stay reachable from this class.
    fragment.usersListViewModelFactory = viewModelFactory;
  }
}
