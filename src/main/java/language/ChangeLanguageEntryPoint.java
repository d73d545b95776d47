package language;

import fr.belsavel.belsavel.app.ui.screens.help.changelanguage.ChangeLanguageFragment;

/**
 * Hilt_ChangeLanguageFragment casts its component to this to inject a ChangeLanguageFragment.
 */
public interface ChangeLanguageEntryPoint {
  void injectChangeLanguage(ChangeLanguageFragment fragment);
}
