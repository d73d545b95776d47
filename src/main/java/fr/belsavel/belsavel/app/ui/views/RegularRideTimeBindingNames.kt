package fr.belsavel.belsavel.app.ui.views

import app.ui.binding.FormTimeSwitchBinding

/*
 * A regular ride's day row reads its binding under these names.
 */
val FormTimeSwitchBinding.title get() = titleView
val FormTimeSwitchBinding.startSwitch get() = startTimeSwitch
val FormTimeSwitchBinding.endSwitch get() = endTimeSwitch
