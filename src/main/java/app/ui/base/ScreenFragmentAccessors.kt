package app.ui.base

/*
 * ScreenFragment's view model and analytics under the accessor names that some screens call
 * (setBaseViewModel or setViewModel, getBaseViewModel or getViewModel, observeBaseViewModel, getAnalytics,
 * getAnalyticsManager).
 */

fun ScreenFragment.setBaseViewModel(viewModel: BaseViewModel) {
    baseViewModel = viewModel
}

fun ScreenFragment.getBaseViewModel(): BaseViewModel = baseViewModel

fun ScreenFragment.observeBaseViewModel() = observeViewModel()

fun ScreenFragment.getAnalytics() = analyticsManager

fun ScreenFragment.getAnalyticsManager() = analyticsManager

fun ScreenFragment.setViewModel(viewModel: BaseViewModel) = setBaseViewModel(viewModel)

fun ScreenFragment.getViewModel(): BaseViewModel = baseViewModel

var ScreenFragment.viewModel: BaseViewModel
    @JvmName("viewModelProperty") get() = baseViewModel
    @JvmName("setViewModelProperty") set(value) {
        baseViewModel = value
    }
