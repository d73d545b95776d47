package fr.belsavel.belsavel.app.ui.screens.account.norralin.landing

import app.config.AppSettings
import app.norralin.landing.NorraLinLandingViewModel
import app.norralin.landing.addNorraLinCards
import norralin.NorraLin
import norralin.NorraLinResource

// The members that the transit pass landing screen reads under other names than their classes give them.

internal val NorraLinResource.logoUrl get() = pictureLargeUrl

internal fun NorraLinLandingFragment.addNorraLinCards(fragment: NorraLinLandingFragment) = fragment.addNorraLinCards()

internal val AppSettings.baseUrls get() = getBaseUrls()

/** After a change is saved, the linked pass and its state are read again. */
internal fun NorraLinLandingViewModel.handleDataLoaded() = loadNorraLin()

/** Confirmed from a pass card: the linked pass is removed and the profile read again. */
internal fun NorraLinLandingViewModel.handleConfirmation() = refreshVerification()

internal val NorraLin.validationState get() = state
