package help;

import fr.belsavel.belsavel.app.ui.screens.help.help.HelpFragment;

/**
 * Hilt_HelpFragment casts its component to this to inject a HelpFragment.
 */
public interface HelpFragmentInjector {
  void injectHelpFragment(HelpFragment fragment);

  /** The name under which DaggerAppComponent sets this field. */
  public static void injectSessionPrefs(HelpFragment instance, app.config.SessionPrefs value) {
    instance.sessionStore = value;
  }

  /** The name under which DaggerAppComponent sets this field. */
  public static void injectLocaleManager(HelpFragment instance, app.util.LocaleManager value) {
    instance.languageUtils = value;
  }
}
