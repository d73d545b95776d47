package fr.belsavel.belsavel.app.ui.screens.account.frenchdriverbonus.swornstatementform

import app.analytics2.AnalyticsManager
import signing.ui.UniversignViewModel

// The members that the sworn statement screen calls under other names than their classes give them.

internal fun AnalyticsManager.trackActionEvent(actionName: String) = trackActionEvent(eventName = actionName)

internal val UniversignViewModel.userLiveData get() = userLiveDataValue

/** The statement is signed for the address of the form: its street line, postcode and city. */
internal fun UniversignViewModel.startSigning(firstLine: String?, postcode: String?, city: String?, isTest: Boolean = false) =
    startSigning(firstLine, postcode, city, isTest)
