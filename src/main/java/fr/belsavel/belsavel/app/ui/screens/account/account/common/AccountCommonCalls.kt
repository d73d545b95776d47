package fr.belsavel.belsavel.app.ui.screens.account.account.common

import app.data.models.UserMeBean

// The members that the account tab reads under other names than their classes give them.

internal val UserMeBean.territoryContacts get() = getTerritoryContacts()
