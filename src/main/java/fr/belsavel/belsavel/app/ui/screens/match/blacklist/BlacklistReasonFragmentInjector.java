/*
 * Stores the given BlacklistViewModelFactory in BlacklistReasonFragment's
 * blacklistViewModelFactory field, mirroring BlacklistConfirmFragmentInjector.
 */
package fr.belsavel.belsavel.app.ui.screens.match.blacklist;

public final class BlacklistReasonFragmentInjector {

    public static void injectViewModelFactory(BlacklistReasonFragment blacklistReasonFragment, BlacklistViewModel.BlacklistViewModelFactory viewModelFactory) {
        blacklistReasonFragment.blacklistViewModelFactory = viewModelFactory;
    }
}
