/*
 * Names the spot picker's views on four bindings. Each getter reads the binding field fresh and
 * adds no state.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.company.selectspot

import app.ui.binding.CoordinatorLayoutBinding
import app.ui.binding.MapBinding
import app.ui.binding.NestedScrollBinding
import app.ui.binding.RelativeButtonBinding

/*
 * The spot picker reads its map, its spot list and its selected-spot sheet under these names.
 */
val CoordinatorLayoutBinding.mapLayout get() = footer
val CoordinatorLayoutBinding.spotSelected get() = header
val CoordinatorLayoutBinding.spotsList get() = scrollContent
val MapBinding.mapContainer get() = container
/**
 * mapTypeButton and closeButton both read a backButton field, but on different bindings, so they
 * are two separate views.
 */
val MapBinding.mapTypeButton get() = backButton
val RelativeButtonBinding.closeButton get() = backButton
val RelativeButtonBinding.spotName get() = titleView
val RelativeButtonBinding.spotSheet get() = rootContainer
val RelativeButtonBinding.validateButton get() = primaryButton
val NestedScrollBinding.spotsContainer get() = content
val NestedScrollBinding.spotsSheet get() = scrollView
