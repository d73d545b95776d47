package app.match

import app.model2.MatchBean
import app.ui.binding.TransitRoadmapBinding
import fr.belsavel.belsavel.app.ui.views.roadmap.TransitLineView

// The roadmap's views, the match's ends and the line's reset under the names that the full match row uses.
val TransitRoadmapBinding.pickUpDescTextView get() = subtitleLabel
val TransitRoadmapBinding.dropoffDescTextView get() = timeLabel
val MatchBean.departureAddress get() = getDepartureAddress()
val MatchBean.arrivalAddress get() = getArrivalAddress()
fun TransitLineView.reset() = refreshWidth()
