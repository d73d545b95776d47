package transitpassedit;

import fr.belsavel.belsavel.app.ui.screens.account.norralin.edit.NorraLinEditFragment;

/**
 * Hilt_NorraLinEditFragment casts its component to this to inject a NorraLinEditFragment.
 */
public interface NorraLinEditFragment_GeneratedInjector {
  void injectNorraLinEditFragment(NorraLinEditFragment fragment);
}
