package fr.belsavel.belsavel.app.ui.screens.home;

/**
 * Hilt_HomeFragment casts its component to this to inject a HomeFragment.
 */
public interface HomeFragmentInjector {
  void injectHomeFragment(HomeFragment fragment);
}
