package fr.belsavel.belsavel.app.ui.screens.account.regularride.regularride

import app.model.ride.RegularRideTime

// A day's enabled flags and times under the names the regular ride screen reads them by.

internal val RegularRideTime.isDepartureEnabled get() = isDepartureEnabled()
internal val RegularRideTime.isReturnEnabled get() = isReturnEnabled()
internal val RegularRideTime.departureHour get() = getDepartureHour()
internal val RegularRideTime.departureMinute get() = getDepartureMinute()
internal val RegularRideTime.returnHour get() = getReturnHour()
internal val RegularRideTime.returnMinute get() = getReturnMinute()
