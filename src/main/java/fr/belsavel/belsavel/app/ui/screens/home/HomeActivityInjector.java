/*
 * Declares the one method through which a component fills HomeActivity.
 */
package fr.belsavel.belsavel.app.ui.screens.home;

public interface HomeActivityInjector {
  void injectHomeActivity(HomeActivity activity);
}
