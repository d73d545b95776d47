package fr.belsavel.belsavel.app.ui.screens.account.partners.territory.transitlines

import app.ui.binding.ScrollTwoBodyBinding

/*
 * The transit lines screen reads its texts under these names.
 */
val ScrollTwoBodyBinding.firstBody get() = body1
val ScrollTwoBodyBinding.secondBody get() = body2
val ScrollTwoBodyBinding.title get() = titleView
