package receiptinjection;

import fr.belsavel.belsavel.app.ui.screens.match.receipt.ReceiptFragment;

/**
 * Hilt_ReceiptFragment casts its component to this to inject a ReceiptFragment.
 */
public interface ReceiptFragment_GeneratedInjector {
  void injectReceiptFragment(ReceiptFragment fragment);
}
