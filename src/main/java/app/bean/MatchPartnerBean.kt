/*
 * Wraps a nullable PartnerBean as a displayable item of view type 3. It crosses a Parcel by
 * nesting the partner's own parcel form: writeToParcel writes it and readFromParcel, reached
 * through CREATOR, reads it back.
 */
package app.bean

import android.os.Parcel
import android.os.Parcelable
import app.model3.PartnerBean
import app.adapter.DisplayableItem

class MatchPartnerBean : Parcelable, DisplayableItem {

    /**
     * Changed only by the constructors and readFromParcel; the no-argument constructor leaves it
     * null.
     */
    var partner: PartnerBean? = null
        private set

    constructor() {}

    constructor(source: Parcel) {
        readFromParcel(source)
    }

    constructor(partnerBean: PartnerBean) {
        partner = partnerBean

    }

    override fun getViewType() = 3

    fun readFromParcel(source: Parcel) {
        // PartnerBean's class loader is needed to rebuild the nested object; a null partner
        // written by writeToParcel reads back as null.
        partner = source.readParcelable(PartnerBean::class.java.classLoader)

    }



    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(partner, flags)

    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MatchPartnerBean> = object : Parcelable.Creator<MatchPartnerBean> {
            override fun createFromParcel(source: Parcel): MatchPartnerBean = MatchPartnerBean(source)
            override fun newArray(size: Int): Array<MatchPartnerBean?> = arrayOfNulls(size)
        }
    }
}
