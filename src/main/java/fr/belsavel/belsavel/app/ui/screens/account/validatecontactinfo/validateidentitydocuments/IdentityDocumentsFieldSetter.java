/*
 * Writes an injected view-model factory straight into the fragment's viewModelFactory field, with
 * no checks, so a null argument is stored as null.
 */
package fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validateidentitydocuments;

// Assigns injected members of ValidateIdentityDocumentsFragment.
public final class IdentityDocumentsFieldSetter {
    public static void injectViewModelFactory(ValidateIdentityDocumentsFragment instance, ValidateIdentityDocumentsViewModel.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
