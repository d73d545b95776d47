/*
 * Has a single static setter that stores the view-model factory into a
 * SignUpLegalDocumentAcceptFragment field, with no null check on the argument.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.legaldocumentaccept;

public final class SignUpLegalDocumentAcceptFragmentInjector {
    public static void injectViewModelFactory(
        SignUpLegalDocumentAcceptFragment instance,
        SignUpLegalDocumentAcceptViewModel.SignUpLegalDocumentAcceptViewModelFactory assistedFactory
    ) {
        instance.signUpLegalDocumentAcceptViewModelFactory = assistedFactory;
    }
}
