package app.home

import app.model2.MatchBean

// The match tile reads MatchBean's state checks as properties.
internal val MatchBean.isWaitingForOtherApproval: Boolean get() = isWaitingForOtherApproval()
internal val MatchBean.isWaitingForMyApproval: Boolean get() = isWaitingForMyApproval()
internal val MatchBean.isInRide: Boolean get() = isInRide()
internal val MatchBean.isStopped: Boolean get() = isStopped()
