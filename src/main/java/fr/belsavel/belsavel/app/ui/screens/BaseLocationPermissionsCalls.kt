package fr.belsavel.belsavel.app.ui.screens

import app.analytics2.AnalyticsManager
import dialogs.InfoDialog

// The dialog factory and screen log under the names that the location permission screens call.

internal fun InfoDialog.InfoDialogFactory.newInstance(
    titleRes: Int,
    descRes: Int,
    hasCloseButton: Boolean,
    positiveButtonRes: Int,
    imageRes: Int,
) = create(titleRes = titleRes, descRes = descRes, hasCloseButton = hasCloseButton, confirmButtonRes = positiveButtonRes, imageRes = imageRes)

internal fun AnalyticsManager.logScreen(screenName: String?) = trackScreenView(screenName.orEmpty())
