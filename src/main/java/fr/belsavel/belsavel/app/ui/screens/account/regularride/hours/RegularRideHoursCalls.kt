/*
 * Maps the hours screen's names onto a day's times, the regular ride, its view model and the info
 * dialog factory. Start stands for departure and end for return, while from and to are the origin
 * and destination POIs. Each member forwards one call or field and adds no logic.
 */
package fr.belsavel.belsavel.app.ui.screens.account.regularride.hours

import app.model.ride.RegularRide
import app.model.ride.RegularRideTime
import app.ride2.RegularRideViewModel
import app.ui.binding.RelativeImageLabelsBinding
import dialogs.InfoDialog

// The members that the regular ride hours screen reads under other names than their classes give them.

internal val RegularRideTime.startHour get() = getDepartureHour()
internal val RegularRideTime.startMinute get() = getDepartureMinute()
internal val RegularRideTime.endHour get() = getReturnHour()
internal val RegularRideTime.endMinute get() = getReturnMinute()
internal val RegularRideTime.isStartEnabled get() = isDepartureEnabled()
internal val RegularRideTime.isEndEnabled get() = isReturnEnabled()

internal val RegularRide.from get() = originPoi
internal val RegularRide.to get() = destinationPoi

/** The day rows' container. */
internal val RelativeImageLabelsBinding.timesLinearLayout get() = container

/**
 * These are read as properties, but each read calls the view model's function again.
 */
internal val RegularRideViewModel.hasUnsavedDayChanges get() = hasUnsavedDayChanges()
internal val RegularRideViewModel.isModified get() = isModified()
internal fun RegularRideViewModel.getConflicts() = conflicts
internal val RegularRideViewModel.errorPoiCompat get() = poiCompatibilityErrors

/**
 * Only the title, image and description are passed, so the factory's other parameters keep their
 * defaults.
 */
internal fun InfoDialog.InfoDialogFactory.create(title: Int, iconResource: Int, content: String) =
    create(titleRes = title, imageRes = iconResource, descString = content)
