package fr.belsavel.belsavel.app.ui.views

import app.ui.binding.FormTimeSwitchBinding

// A day row's title and switches under the names the regular ride time view gives them.

internal val FormTimeSwitchBinding.title get() = titleView
internal val FormTimeSwitchBinding.startSwitch get() = startTimeSwitch
internal val FormTimeSwitchBinding.endSwitch get() = endTimeSwitch
