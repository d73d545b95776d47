package fr.belsavel.belsavel.app.ui.screens.account.pauseedit

import app.data.models.UserMeBean
import dialogs.DateSelectorDialog

// The members that the pause screen reads under other names than their classes give them.

internal val DateSelectorDialog.selectedDate get() = getSelectedDate()

internal fun UserMeBean.getPauseStartDate() = pauseStartDate
internal fun UserMeBean.getEndDate() = endDate
