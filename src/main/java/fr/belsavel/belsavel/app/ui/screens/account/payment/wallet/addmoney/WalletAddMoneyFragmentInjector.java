/*
 * Provides static setters that store the view-model factory and router into the fragment's fields.
 * Each only assigns the given value, with no null check, so the order in which they are called
 * does not matter.
 */
package fr.belsavel.belsavel.app.ui.screens.account.payment.wallet.addmoney;

import fr.belsavel.belsavel.app.ui.screens.account.payment.wallet.addmoney.WalletAddMoneyViewModelFactory;

public final class WalletAddMoneyFragmentInjector {
    public static void injectPresenterFactory(WalletAddMoneyFragment injectedClass, WalletAddMoneyViewModelFactory childPresenterFactory) {
        injectedClass.viewModelFactory = childPresenterFactory;
    }

    public static void injectRouter(WalletAddMoneyFragment injectedClass, WalletAddMoneyNavigation.Router router) {
        injectedClass.router = router;
    }
}
