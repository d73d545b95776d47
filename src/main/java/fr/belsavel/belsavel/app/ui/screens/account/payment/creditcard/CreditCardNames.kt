package fr.belsavel.belsavel.app.ui.screens.account.payment.creditcard

import dialogs.DateSelectorDialog

/*
 * The card screen reads the date picker's chosen date under this name.
 */
val DateSelectorDialog.selectedDate get() = getSelectedDate()
