package fr.belsavel.belsavel.app.ui.screens.account.payment.iban

import app.callbacks2.DialogListener
import app.ui.base.BaseViewModel
import app.ui.base.ScreenFragment
import app.viewmodel.BankAccountViewModel
import dialogs.DateSelectorDialog
import dialogs.InfoDialog

/*
 * The IBAN screen reads these members of its view model, dialogs and base under these names.
 */
val BankAccountViewModel.liveDataSignal get() = eventSignal
fun InfoDialog.setDialogListener(listener: DialogListener?) = setListener(listener)
fun ScreenFragment.setBaseViewModel(viewModel: BaseViewModel) { baseViewModel = viewModel }
val DateSelectorDialog.selectedDate get() = getSelectedDate()
