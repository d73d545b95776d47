package statementinjection;

import fr.belsavel.belsavel.app.ui.screens.account.frenchdriverbonus.swornstatementform.SwornStatementFormFragment;

/**
 * Hilt_SwornStatementFormFragment casts its component to this to inject a SwornStatementFormFragment.
 */
public interface SwornStatementFormFragmentInjector {
  void injectFragment(SwornStatementFormFragment fragment);
}
