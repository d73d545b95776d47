package app.timeselector

import app.ui.binding.PickerDialogBinding

// The time picker's wheels under the names that the dialog reads them by.
val PickerDialogBinding.hoursNumberPicker get() = hourPicker
val PickerDialogBinding.minutesNumberPicker get() = minutePicker
