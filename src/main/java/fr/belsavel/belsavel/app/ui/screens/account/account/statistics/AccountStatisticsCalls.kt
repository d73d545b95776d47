package fr.belsavel.belsavel.app.ui.screens.account.account.statistics

import app.ui.viewmodels.UserProfileViewModel

// The statistics' user and shared picture as the statistics tab reads them.

internal val UserProfileViewModel.user get() = getUser()
internal val UserProfileViewModel.avatar get() = getAvatar()
