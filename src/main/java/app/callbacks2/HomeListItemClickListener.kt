/*
 * Declares the callbacks a home list raises for taps and changes on its rows: info cards, rides,
 * matches, match invites, links, the header and load-more rows. Every method is abstract, so an
 * implementer must provide each one.
 */
package app.callbacks2

import app.bean.InfoBean
import app.bean.MatchInviteBean
import app.bean.RideStateBean
import app.data.models.UserPartnerBean
import app.home.RideItemViewHolder
import app.model.ride.RideBean
import app.model2.MatchBean

interface HomeListItemClickListener {
    fun onInfoClick(info: InfoBean)

    fun onLoadMoreClick(state: RideStateBean)

    fun onRideTimeChanged(ride: RideBean, holder: RideItemViewHolder)

    fun onInfoCloseClick(info: InfoBean)

    fun onHeaderClick()

    fun onCompanyNotVerifiedClick(partner: UserPartnerBean?)

    fun onMatchClicked(match: MatchBean)

    fun onDeleteRide(ride: RideBean)

    fun onPastTimeSelected()

    fun onRideClick(ride: RideBean?, source: String)

    fun onEditRide(ride: RideBean)

    fun onButtonClick()

    fun onLinkClick(url: String?)

    fun onMatchInviteClick(invite: MatchInviteBean)
}
