/*
 * Static setters that assign ReceiptFragment's image manager and view model factory directly to
 * its fields. The factory goes into receiptViewModelFactory, and neither setter checks for null.
 */
package fr.belsavel.belsavel.app.ui.screens.match.receipt;

import app.analytics2.ImageManager;

public final class ReceiptFragmentInjector {
  public static void injectImageManager(ReceiptFragment receiptFragment, ImageManager imageManager) {
    receiptFragment.imageManager = imageManager;
  }

  public static void injectViewModelFactory(ReceiptFragment receiptFragment,
      ReceiptViewModel.AssistedFactory viewModelFactory) {
    receiptFragment.receiptViewModelFactory = viewModelFactory;
  }
}
