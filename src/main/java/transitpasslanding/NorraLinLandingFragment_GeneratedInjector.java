package transitpasslanding;

import fr.belsavel.belsavel.app.ui.screens.account.norralin.landing.NorraLinLandingFragment;

/**
 * Hilt_NorraLinLandingFragment casts its component to this to inject a NorraLinLandingFragment.
 */
public interface NorraLinLandingFragment_GeneratedInjector {
  void injectNorraLinLandingFragment(NorraLinLandingFragment fragment);
}
