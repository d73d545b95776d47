/*
 * Holds one match as a mutable bean that Android can pass between components as a Parcel and that
 * adapters can show as a DisplayableItem. Route figures are derived on demand by walking stepsList
 * in list order, where the first step whose travel mode is carpooling splits the trip into before
 * and after. The state helpers read matchState together with matchWith, so one state gives
 * different answers depending on which participant matchWith names. writeToParcel and
 * readFromParcel must handle the fields in the same order, and CREATOR rebuilds an instance
 * through the Parcel constructor, which calls readFromParcel.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.adapter.DisplayableItem
import app.data.models.TransactionBean
import app.model.AddressBean
import app.model.ride.RideBean
import java.util.Date

/**
 * Contain all match infos.
 */
class MatchBean() : Parcelable, DisplayableItem {

    /**
     * Returns the same constant for every match, whatever its state or content.
     */
    override fun getViewType() : Int {
        return 2
    }

    enum class MatchAction {
        seen, ask, accept, edit_pickup_time, edit_pickup_location, edit_dropoff_location, switch_roles, ignore_definitively, cancel_proposal, cancel, start, stop
    }
    enum class MatchChangeReason {
        /**
         * Path has changed
         */
        path,
        /**
         * Time has changed
         */
        time,
        passenger_walk,
        public_transport,
        driver_detour, other, match_ignored;
    }
    enum class MatchState {
        opportunity, not_available /*pas dispo*/,
        waiting_passenger_approval, waiting_driver_approval, validated,
        ignored_definitively, cancelled, started, passenger_stopped, driver_stopped, stopped, finished;
    }

    /** The role a match's tag shows. */
    enum class MatchRole {
        driver, passenger, both
    }

    /**
     * Crosses a Parcel as its constant name and is rebuilt with valueOf, so renaming a constant
     * breaks reading any parcel written under the old name.
     */
    enum class MatchParticipant : Parcelable{
        passenger, driver, cab;

        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
        }
        class ParticipantCreator : Parcelable.Creator<MatchParticipant> {
            override fun createFromParcel(parcel: Parcel): MatchParticipant {
                // A null string fails on the !! and an unknown name makes valueOf throw, so the
                // reading side must know every name the writing side can send.
                return valueOf(parcel.readString()!!)}

            override fun newArray(size: Int): Array<MatchParticipant?> {
                return arrayOfNulls(size)
            }
        }
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<MatchParticipant> = ParticipantCreator()
        }
    }

    /**
     * Parcels the same way as MatchParticipant, by constant name, with the same rule that names
     * must match on both sides.
     */
    enum class MatchIssueType : Parcelable{
        user_problem, carpooler_did_not_show, ticket_check_forgotten, other, ticket_check_failed;
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
        }
        class IssueTypeCreator : Parcelable.Creator<MatchIssueType> {
            override fun createFromParcel(parcel: Parcel): MatchIssueType {
                return valueOf(parcel.readString()!!)}

            override fun newArray(size: Int): Array<MatchIssueType?> {
                return arrayOfNulls(size)
            }
        }
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<MatchIssueType> = IssueTypeCreator()
        }
    }

    var id: String? = null
    var matchState: MatchState? = null
    var rideId: String? = null
    var ride: RideBean? = null
    var matchWith: MatchParticipant? = null
    var matchWithUserId: String? = null
    var matchWithUserBean: TransactionBean? = null
    var matchWithLastUpdateTime: Date? = null
    var expectedPickupTime: Date? = null
    var passengerPrice: Double = 0.0
    var passengerOriginalPrice: Double = 0.0
    var driverBenefit: Double = 0.0
    var currency: String? = null
    var matchingScore: Double = 0.0
    var isSeen: Boolean = false
    var isReminderSent: Boolean = false
    var isStartPairingModeSent: Boolean = false
    var unseenMessageCount: Int = 0
    var lastActionAuthorId: String? = null
    var seatCount: Int = 0
    var isTicketChecked: Boolean = false
    var issueType: MatchIssueType? = null
    var shouldDisplayBarcode: Boolean = false
    var alternativeMatchId: String? = null
    /**
     * Match state of the alternative match to display
     */
    var alternativeMatchState: MatchState? = null
    var seatReservedCount: Int = 0
    var seatReservedCountMax: Int = 0
    var seatReservedExplanation: String? = null
    var pickupNote: String? = null
    var dropoffNote: String? = null
    /**
     * Kept in route order, because every derived duration, address and transit check below depends
     * on where the first carpooling step sits in this list.
     */
    var stepsList: ArrayList<MatchStepBean> = ArrayList()

    /**
     * The primary constructor runs first, so every field has its default before readFromParcel
     * overwrites it.
     */
    constructor(source: Parcel) : this() {
        readFromParcel(source)
    }

    /**
     * Returns the departure of the first carpooling step that has one, or null when no such step
     * exists or the list is empty.
     */
    fun getDepartureAddress(): AddressBean? {
        var departure: AddressBean? = null
        stepsList.forEach {
            if (MatchStepBean.TravelMode.carpooling == it.travelMode && it.departureAddress != null) {
                departure = it.departureAddress
                return departure
            }
        }
        return departure
    }

    fun getArrivalAddress(): AddressBean? {
        var arrival: AddressBean? = null
        stepsList.forEach {
            // Uses the same test as getDepartureAddress, so this picks the same step, and the
            // result is still null when that step has no arrival address.
            if (MatchStepBean.TravelMode.carpooling == it.travelMode && it.departureAddress != null) {
                arrival = it.arrivalAddress
                return arrival
            }
        }
        return arrival
    }

    /**
     * Duration in seconds of the first carpooling step only, or 0 when there is none.
     */
    val carpoolingDuration: Long get() {
        var duration: Long = 0
        stepsList.forEach {
            if (MatchStepBean.TravelMode.carpooling == it.travelMode) {
                duration = it.duration
                return duration
            }
        }
        return duration
    }

    /**
     * Moves the pickup back by the legs before carpooling. Example: pickup at 08:30:00 after a 300
     * s walk and a 600 s transit leg gives 900 s, that is 900000 ms, so 08:15:00. Throws when
     * expectedPickupTime is null.
     */
    val pickupStartTime: Date get() {
        return Date(expectedPickupTime!!.time - (durationBeforeCarpooling * 1000))
    }

    /**
     * Adds up step durations until the first carpooling step, which is not counted. Example:
     * walking 300, transit 600, carpooling 1800 gives 900. With no carpooling step it is the sum
     * of all steps.
     */
    val durationBeforeCarpooling: Long get() {
        var duration: Long = 0
        stepsList.forEach {
            if (MatchStepBean.TravelMode.carpooling == it.travelMode) {
                return duration
            }
            duration += it.duration
        }
        return duration
    }

    /**
     * Adds every step after the first carpooling step, later carpooling steps included. The flag
     * is set after the add, so the first carpooling step itself is left out. Example: walking 120,
     * carpooling 1800, walking 240, transit 600 gives 840. With no carpooling step the result is
     * 0.
     */
    val durationAfterCarpooling: Long get() {
        var duration: Long = 0
        var isCarpoolingFind = false
        stepsList.forEach {
            if (isCarpoolingFind) {
                duration += it.duration
            }
            if (MatchStepBean.TravelMode.carpooling == it.travelMode) {
                isCarpoolingFind = true
            }
        }
        return duration
    }

    /**
     * True as soon as a transit step comes before any carpooling step. Reaching carpooling first
     * gives false, since hasTransit is never set. With no carpooling step, any transit step gives
     * true.
     */
    fun hasTransitBeforeCarpooling(): Boolean {
        var hasTransit = false
        stepsList.forEach {
            if (MatchStepBean.TravelMode.transit == it.travelMode) {
                return true
            } else if (MatchStepBean.TravelMode.carpooling == it.travelMode) {
                return hasTransit
            }
        }
        return hasTransit
    }

    fun hasTransit(): Boolean {
        stepsList.forEach {
            if (MatchStepBean.TravelMode.transit == it.travelMode) {
                return true
            }
        }
        return false
    }

    /**
     * waiting_passenger_approval and passenger -> waiting other approval
     */
    fun isWaitingForOtherApproval(): Boolean {
        // Example: waiting_passenger_approval with matchWith passenger gives true here and false
        // in isWaitingForMyApproval. With matchWith cab or a null state, both give false.
        return (matchState == MatchState.waiting_passenger_approval && matchWith == MatchParticipant.passenger)
                || (matchState == MatchState.waiting_driver_approval && matchWith == MatchParticipant.driver)
    }

    /**
     * Covers the two pairings isWaitingForOtherApproval does not, so for a given state only one of
     * the two can be true.
     */
    fun isWaitingForMyApproval(): Boolean {
        return (matchState == MatchState.waiting_passenger_approval && matchWith == MatchParticipant.driver)
                || (matchState == MatchState.waiting_driver_approval && matchWith == MatchParticipant.passenger)
    }

    /**
     * stopped counts for everyone. A one-sided stop counts only when matchWith names the other
     * side. Example: passenger_stopped with matchWith driver is stopped here, while with matchWith
     * passenger it falls to isInRide.
     */
    fun isStopped(): Boolean {
        return (matchState == MatchState.stopped)
                || (matchState == MatchState.passenger_stopped && matchWith == MatchParticipant.driver)
                || (matchState == MatchState.driver_stopped && matchWith == MatchParticipant.passenger)
    }

    /**
     * started, plus one-sided stops where matchWith names the side that stopped. This is the
     * complement of the one-sided cases in isStopped.
     */
    fun isInRide(): Boolean {
        return (matchState == MatchState.started)
                || (matchState == MatchState.passenger_stopped && matchWith == MatchParticipant.passenger)
                || (matchState == MatchState.driver_stopped && matchWith == MatchParticipant.driver)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order is the wire format and must match readFromParcel field by field. Appending a
     * field means adding it at the end of both methods.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // writeValue also carries null enums, which a plain writeString of the name would not.
        dest.writeValue(matchState)
        dest.writeString(rideId)
        dest.writeParcelable(ride, flags)
        dest.writeValue(matchWith)
        dest.writeString(matchWithUserId)
        dest.writeParcelable(matchWithUserBean, flags)
        // Null dates are written as the current time, so after a round trip these two dates are
        // never null but hold the moment of writing.
        dest.writeLong(matchWithLastUpdateTime?.time ?: System.currentTimeMillis())
        dest.writeLong(expectedPickupTime?.time ?: System.currentTimeMillis())
        dest.writeDouble(passengerPrice)
        dest.writeDouble(passengerOriginalPrice)
        dest.writeDouble(driverBenefit)
        dest.writeString(currency)
        dest.writeDouble(matchingScore)
        // Booleans travel as 1 or 0, and readFromParcel treats only 1 as true.
        dest.writeInt(if (isSeen) 1 else 0)
        dest.writeInt(if (isReminderSent) 1 else 0)
        dest.writeInt(if (isStartPairingModeSent) 1 else 0)
        dest.writeInt(unseenMessageCount)
        dest.writeString(lastActionAuthorId)
        dest.writeInt(seatCount)
        dest.writeInt(if (isTicketChecked) 1 else 0)
        dest.writeInt(if (shouldDisplayBarcode) 1 else 0)
        dest.writeString(alternativeMatchId)
        // The steps go in the middle of the stream, so issueType and alternativeMatchState are
        // read only after all steps are consumed.
        dest.writeTypedList(stepsList)
        dest.writeInt(seatReservedCount)
        dest.writeInt(seatReservedCountMax)
        dest.writeString(seatReservedExplanation)
        dest.writeValue(issueType)
        dest.writeValue(alternativeMatchState)
        dest.writeString(pickupNote)
        dest.writeString(dropoffNote)
    }

    fun readFromParcel(source: Parcel) {
        id = source.readString()
        // The class loader lets readValue resolve the enum type when it rebuilds the value.
        matchState = source.readValue(MatchState::class.java.classLoader) as MatchState?
        rideId = source.readString()
        ride = source.readParcelable(RideBean::class.java.classLoader)
        matchWith = source.readValue(MatchParticipant::class.java.classLoader) as MatchParticipant?
        matchWithUserId = source.readString()
        matchWithUserBean = source.readParcelable(TransactionBean::class.java.classLoader)
        matchWithLastUpdateTime = Date(source.readLong())
        expectedPickupTime = Date(source.readLong())
        passengerPrice = source.readDouble()
        passengerOriginalPrice = source.readDouble()
        driverBenefit = source.readDouble()
        currency = source.readString()
        matchingScore = source.readDouble()
        isSeen = source.readInt() == 1
        isReminderSent = source.readInt() == 1
        isStartPairingModeSent = source.readInt() == 1
        unseenMessageCount = source.readInt()
        lastActionAuthorId = source.readString()
        seatCount = source.readInt()
        isTicketChecked = source.readInt() == 1
        shouldDisplayBarcode = source.readInt() == 1
        alternativeMatchId = source.readString()
        // A fresh list is filled here, so steps read earlier into this object are dropped rather
        // than appended to.
        stepsList = ArrayList()
        source.readTypedList(stepsList, MatchStepBean.CREATOR)
        seatReservedCount = source.readInt()
        seatReservedCountMax = source.readInt()
        seatReservedExplanation = source.readString()
        issueType = source.readValue(MatchIssueType::class.java.classLoader) as MatchIssueType?
        alternativeMatchState = source.readValue(MatchState::class.java.classLoader) as MatchState?
        pickupNote = source.readString()
        dropoffNote = source.readString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MatchBean> = object : Parcelable.Creator<MatchBean> {
            override fun createFromParcel(source: Parcel): MatchBean {
                return MatchBean(source)
            }

            override fun newArray(size: Int): Array<MatchBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun toString(): String {
        // issueType, pickupNote and dropoffNote are not included in this text.
        return "MatchBean(id=$id, matchState=$matchState, rideId=$rideId, ride=$ride, matchWith=$matchWith," +
                " matchWithUserId=$matchWithUserId, matchWithUserBean=$matchWithUserBean, matchWithLastUpdateTime=$matchWithLastUpdateTime," +
                " expectedPickupTime=$expectedPickupTime, passengerPrice=$passengerPrice, passengerOriginalPrice=$passengerOriginalPrice," +
                " driverBenefit=$driverBenefit, currency=$currency, matchingScore=$matchingScore," +
                " isSeen=$isSeen, isReminderSent=$isReminderSent, isStartPairingModeSent=$isStartPairingModeSent," +
                " unseenMessageCount=$unseenMessageCount, lastActionAuthorId=$lastActionAuthorId, seatCount=$seatCount," +
                " isTicketChecked=$isTicketChecked, shouldDisplayBarcode=$shouldDisplayBarcode," +
                " alternativeMatchId=$alternativeMatchId, alternativeMatchState=$alternativeMatchState," +
                " stepsList=$stepsList, seatReservedCount=$seatReservedCount, seatReservedCountMax=$seatReservedCountMax, seatReservedExplanation=$seatReservedExplanation)"
    }
}
