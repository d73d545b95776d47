package app.ui.base

import app.analytics2.AnalyticsManager

// The screen's view model and analytics under the accessor names that some screens call them by.

fun ScreenFragment.getBaseViewModel(): BaseViewModel = baseViewModel

fun ScreenFragment.setBaseViewModel(viewModel: BaseViewModel) {
    baseViewModel = viewModel
}

fun ScreenFragment.getAnalyticsManager(): AnalyticsManager = analyticsManager

var ScreenFragment.viewModel: BaseViewModel
    get() = baseViewModel
    set(value) {
        baseViewModel = value
    }
