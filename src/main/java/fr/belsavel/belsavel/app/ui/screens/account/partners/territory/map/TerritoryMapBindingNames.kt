package fr.belsavel.belsavel.app.ui.screens.account.partners.territory.map

import app.ui.binding.MapMarkerBinding
import fr.belsavel.belsavel.app.ui.views.MapMarkerInfoView

/*
 * The territory map reads its map and marker card under these names.
 */
val MapMarkerBinding.mapView get() = storeMapView
val MapMarkerBinding.mapMarkerInfo get() = mapMarkerInfoView
fun MapMarkerInfoView.setOnClickMapMarkerClickListener(listener: MapMarkerInfoView.MarkerClickListener?) { onClickMapMarkerClickListener = listener }
