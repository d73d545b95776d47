package receipt;

import fr.belsavel.belsavel.app.ui.screens.match.receipt.ReceiptFragment;

/**
 * Injection entry point for ReceiptFragment; FragmentComponentBase lists it among its interfaces.
 */
public interface ReceiptFragmentInjector {
    void injectReceiptFragment(ReceiptFragment fragment);
}
