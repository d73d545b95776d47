/*
 * Static setters that each store one dependency into a field of an InterestFragment: a database
 * manager, an assisted view-model factory, or session prefs.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.interest;

import app.database.DatabaseManager;

import app.config.SessionPrefs;

public final class InterestFragmentInjector {
    public static void injectDatabaseManager(
        InterestFragment instance,
        DatabaseManager databaseManager
    ) {
        instance.dbManager = databaseManager;
    }

    public static void injectViewModelFactory(
        InterestFragment instance,
        InterestViewModel.AssistedFactory assistedFactory
    ) {
        instance.interestViewModelFactory = assistedFactory;
    }

    public static void injectSessionPrefs(
        InterestFragment instance,
        SessionPrefs sessionPrefs
    ) {
        // The SessionPrefs argument is stored in the field named sessionStore.
        instance.sessionStore = sessionPrefs;
    }
}
