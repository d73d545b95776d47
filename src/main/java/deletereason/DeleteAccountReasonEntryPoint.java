package deletereason;

import fr.belsavel.belsavel.app.ui.screens.help.deleteaccount.reason.DeleteAccountReasonFragment;

/**
 * Hilt_DeleteAccountReasonFragment casts its component to this to inject a DeleteAccountReasonFragment.
 */
public interface DeleteAccountReasonEntryPoint {
  void injectDeleteAccountReason(DeleteAccountReasonFragment fragment);
}
