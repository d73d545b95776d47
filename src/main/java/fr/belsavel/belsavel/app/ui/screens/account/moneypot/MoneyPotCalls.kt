package fr.belsavel.belsavel.app.ui.screens.account.moneypot

import app.data.models.UserMeBean

// The members that the money pot screen calls under other names than their classes give them.

/** The phone number. */
internal fun UserMeBean.getPhone() = phone
