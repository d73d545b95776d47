package fr.belsavel.belsavel.app.ui.screens.account.poi.edit

import app.analytics2.AnalyticsManager

/** An action event with no properties. */
internal fun AnalyticsManager.trackEvent(eventName: String) = trackActionEvent(eventName)
