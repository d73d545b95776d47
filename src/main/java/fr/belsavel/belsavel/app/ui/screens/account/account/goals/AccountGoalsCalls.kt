package fr.belsavel.belsavel.app.ui.screens.account.account.goals

import app.goals.UserGoalsViewModel

/** The user's goals, which the view model publishes as goalsFlow. */
internal val UserGoalsViewModel.goals get() = goalsFlow
