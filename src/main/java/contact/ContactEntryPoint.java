package contact;

import fr.belsavel.belsavel.app.ui.screens.help.contact.ContactFragment;

/**
 * Hilt_ContactFragment casts its component to this to inject a ContactFragment.
 */
public interface ContactEntryPoint {
  void injectContact(ContactFragment fragment);
}
