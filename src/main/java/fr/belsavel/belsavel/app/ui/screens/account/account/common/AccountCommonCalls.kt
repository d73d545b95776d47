package fr.belsavel.belsavel.app.ui.screens.account.account.common

import app.data.models.UserMeBean
import kotlinx.coroutines.Dispatchers

// The members that the account tab reads under other names than their classes give them.

internal val UserMeBean.territoryContacts get() = getTerritoryContacts()

/** The dispatcher for blocking work, under its shrunk name. */
internal fun Dispatchers.b() = IO
