package fr.belsavel.belsavel.app.ui.screens.hub.matchfilters

import app.data.models.UserMeBean

/*
 * The user's match filter flags under the names the filters screen reads: the same-gender,
 * favourite-users and public-transport preferences that UserMeBean keeps as emailVerified,
 * premium and identityVerified (see the profile parser).
 */
internal val UserMeBean.isEmailVerified get() = emailVerified
internal val UserMeBean.isPremium get() = premium
internal val UserMeBean.isIdentityVerified get() = identityVerified
