package fr.belsavel.belsavel.app.ui.screens.account.sponsorship.mysponsorsuccess

import android.content.Context
import app.data.models.TransactionBean

// The sponsor's members under the names that the celebration screen reads them by.

/** The avatar placeholder follows the gender. */
internal val TransactionBean.placeholderType get() = gender
internal val TransactionBean.label get() = name
/** The rank badge: its label and its drawable. */
internal fun TransactionBean.drawableFor(context: Context) = getRankBadge(context)
