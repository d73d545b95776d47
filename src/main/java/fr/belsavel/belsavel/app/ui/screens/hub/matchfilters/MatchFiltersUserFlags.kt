package fr.belsavel.belsavel.app.ui.screens.hub.matchfilters

import app.data.models.UserMeBean
import com.google.android.material.button.MaterialButtonToggleGroup

/*
 * The user's match filter flags under the names the filters screen reads: the same-gender,
 * favourite-users and public-transport preferences that UserMeBean keeps as emailVerified,
 * premium and identityVerified (see the profile parser).
 */
internal val UserMeBean.isEmailVerified get() = emailVerified
internal val UserMeBean.isPremium get() = premium
internal val UserMeBean.isIdentityVerified get() = identityVerified

/** Checks the button of that id: the toggle group call under the name the screen uses. */
internal fun MaterialButtonToggleGroup.e(id: Int) = check(id)
