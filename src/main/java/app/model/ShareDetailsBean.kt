/*
 * Carries optional share details and moves them between Android components as a Parcelable.
 * Equality, hashing and the text form are written by hand over all six fields. writeToParcel
 * writes the fields in one fixed order, the private creator reads them back in that order, and the
 * CREATOR companion passes each call on to that creator.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Each property defaults to null, so any subset can be given, and nulls survive parceling because
 * writeString and readString both carry null.
 */
class ShareDetailsBean(val title: String? = null,
                       val desc: String? = null,
                       val imageUrl: String? = null,
                       val url: String? = null,
                       val kind: String? = null,
                       val pageTitle: String? = null) : Parcelable {

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShareDetailsBean) return false

        return title == other.title &&
                desc == other.desc &&
                imageUrl == other.imageUrl &&
                url == other.url &&
                kind == other.kind &&
                pageTitle == other.pageTitle
    }
    /**
     * Folds each field's hash, or 0 for null, with factor 31 in Int arithmetic: all null gives 0,
     * and only title "a" gives 97 times 31 to the fifth, which wraps to -1517939649.
     */
    override fun hashCode() = ((((((title?.hashCode()?:0)*31+(desc?.hashCode()?:0))*31+
                            (imageUrl?.hashCode()?:0))*31+(url?.hashCode()?:0))*31 +
            (kind?.hashCode()?:0))*31+(pageTitle?.hashCode()?:0))

    override fun toString() = "ShareDetailsBean(title=$title, desc=$desc, imageUrl=$imageUrl, url=$url, kind=$kind, pageTitle=$pageTitle)"
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(desc)
        out.writeString(imageUrl)
        out.writeString(url)
        out.writeString(kind)
        out.writeString(pageTitle)
    }

    /**
     * Reads six strings in constructor order, which must match the order in writeToParcel or the
     * fields arrive swapped.
     */
    private class ShareDetailsCreator : Parcelable.Creator<ShareDetailsBean> {
        override fun createFromParcel(parcel: Parcel) = ShareDetailsBean(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )


        override fun newArray(size: Int): Array<ShareDetailsBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Makes a new ShareDetailsCreator for each call and returns its result.
     */
    companion object CREATOR : Parcelable.Creator<ShareDetailsBean> {
        override fun createFromParcel(parcel: Parcel) = ShareDetailsCreator().createFromParcel(parcel)
        override fun newArray(size: Int) = ShareDetailsCreator().newArray(size)
    }
}
