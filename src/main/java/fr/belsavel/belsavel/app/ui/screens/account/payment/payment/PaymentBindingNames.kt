package fr.belsavel.belsavel.app.ui.screens.account.payment.payment

import app.ui.binding.ScrollContentBinding

/*
 * The payment screen reads the menu buttons of its card, IBAN and wallet rows under these names.
 */
val ScrollContentBinding.menuCardButton get() = firstButton
val ScrollContentBinding.menuIbanButton get() = secondButton
val ScrollContentBinding.menuWalletButton get() = thirdButton
