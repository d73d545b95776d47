/*
 * Contract the activity's component meets in order to set ChallengeDetailsActivity's injected
 * members.
 */
package fr.belsavel.belsavel.app.ui.screens.account.challenge;

public interface ChallengeDetailsActivityInjector {
  void injectActivity(ChallengeDetailsActivity activity);
}
