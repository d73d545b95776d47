/*
 * Puts the given BlacklistViewModelFactory into BlacklistConfirmFragment's
 * blacklistViewModelFactory field; the same factory type also serves BlacklistReasonFragment.
 */
package fr.belsavel.belsavel.app.ui.screens.match.blacklist;

public final class BlacklistConfirmFragmentInjector {

    public static void injectViewModelFactory(BlacklistConfirmFragment blacklistConfirmFragment, BlacklistViewModel.BlacklistViewModelFactory viewModelFactory) {
        blacklistConfirmFragment.blacklistViewModelFactory = viewModelFactory;
    }
}
