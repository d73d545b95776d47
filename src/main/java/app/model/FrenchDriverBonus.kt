/*
 * Holds a driver's bonus eligibility, ride count, per-bonus states and sworn-statement state, and
 * moves them through a Parcel. writeToParcel and FrenchDriverBonusCreator.createFromParcel must
 * keep one field order. The boolean travels as an int, the deadline as a nullable Serializable,
 * and each enum by its name.
 */
package app.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class FrenchDriverBonus(
    val isEligible: Boolean,
    val notEligibleReason: String,
    val ridesCount: Int,
    val ridesCountDeadline: Date?,
    val bonusOneState: BonusState,
    val bonusTwoState: BonusState,
    val swornStatement: StatementState
) : Parcelable {
    enum class BonusState {
        validated, warning, waiting, not_eligible, none
    }

    enum class StatementState {
        not_available, missing, validation_asked, validated
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, _flags: Int) {
        // Written as 1 or 0; the reader treats any nonzero int as true.
        out.writeInt(if (isEligible) 1 else 0)
        out.writeString(notEligibleReason)
        out.writeInt(ridesCount)
        // A null deadline is written and read back as null, which is why the reader casts to
        // Date?.
        out.writeSerializable(ridesCountDeadline)
        out.writeString(bonusOneState.name)
        out.writeString(bonusTwoState.name)
        out.writeString(swornStatement.name)
    }

    companion object {

        @SuppressLint("ParcelCreator")
        @JvmField
        val CREATOR = FrenchDriverBonusCreator()
    }

    class FrenchDriverBonusCreator : Parcelable.Creator<FrenchDriverBonus> {
        override fun createFromParcel(parcel: Parcel) =
            FrenchDriverBonus(
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readSerializable() as Date?,
                BonusState.valueOf(parcel.readString()!!),
                BonusState.valueOf(parcel.readString()!!),
                StatementState.valueOf(parcel.readString()!!)
            )

        override fun newArray(size: Int) = arrayOfNulls<FrenchDriverBonus>(size)
    }
}
