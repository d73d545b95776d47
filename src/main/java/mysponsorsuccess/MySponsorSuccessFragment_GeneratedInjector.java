package mysponsorsuccess;

import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.mysponsorsuccess.MySponsorSuccessFragment;

/**
 * Hilt_MySponsorSuccessFragment casts its component to this to inject a MySponsorSuccessFragment.
 */
public interface MySponsorSuccessFragment_GeneratedInjector {
  void injectMySponsorSuccessFragment(MySponsorSuccessFragment fragment);
}
