package fr.belsavel.belsavel.app.ui.screens.account.payment.bankingsecurity.waitingapproval

import app.ui.base.BaseViewModel
import app.ui.base.ScreenFragment

/*
 * The approval screen sets its base's view model under this name.
 */
fun ScreenFragment.setBaseViewModel(viewModel: BaseViewModel) { baseViewModel = viewModel }
