package app.callbacks2

import app.bean.InfoBean
import app.bean.MatchInviteBean
import app.bean.RideStateBean
import app.data.models.UserPartnerBean
import app.home.RideItemViewHolder
import app.model.ride.RideBean
import app.model2.MatchBean

/**
 * Unlike DialogListener, every method here is abstract, so implementers must provide all fourteen
 * callbacks.
 */
interface HomeListItemClickListener {
    fun onMessageSent(info: InfoBean)

    fun onConversationOpened(state: RideStateBean)

    /**
     * The row's view holder is passed along so the implementer can update that row directly.
     */
    fun onFileReceived(ride: RideBean, holder: RideItemViewHolder)

    fun onMessageSaved(info: InfoBean)

    fun onDismissed()

    fun onAudioPlayed(partner: UserPartnerBean)

    fun onImageSelected(match: MatchBean)

    fun onTyping(ride: RideBean)

    fun onRefreshed()

    fun onTitleChanged(ride: RideBean, title: String)

    fun onMessageRead(ride: RideBean)

    fun onClosed()

    fun onSearchChanged(query: String)

    fun onStatusChanged(invite: MatchInviteBean)
}
