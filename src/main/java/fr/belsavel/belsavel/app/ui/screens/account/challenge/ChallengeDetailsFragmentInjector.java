/*
 * Contract the fragment's component meets in order to set ChallengeDetailsFragment's injected
 * members.
 */
package fr.belsavel.belsavel.app.ui.screens.account.challenge;

public interface ChallengeDetailsFragmentInjector {
  void injectFragment(ChallengeDetailsFragment fragment);
}
