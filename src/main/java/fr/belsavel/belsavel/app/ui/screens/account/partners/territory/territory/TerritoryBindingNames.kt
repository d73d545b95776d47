package fr.belsavel.belsavel.app.ui.screens.account.partners.territory.territory

import app.ui.base.BaseViewModel
import app.ui.base.ScreenFragment
import app.ui.binding.SectionsBinding

/*
 * The territory screen reads its links and its base's view model under these names.
 */
val SectionsBinding.communityButton get() = titleLabel
val SectionsBinding.newsButton get() = subLabel
val SectionsBinding.transitButton get() = labelOne
val SectionsBinding.mapButton get() = labelTwo
val SectionsBinding.pricingButton get() = footerLabel
fun ScreenFragment.setBaseViewModel(viewModel: BaseViewModel) { baseViewModel = viewModel }
fun ScreenFragment.getBaseViewModel() = baseViewModel
