/*
 * Lists the identity document kinds, each with a title string resource, whether a verso side
 * exists and a private header flag that is set only on none. A parcel stores just the constant
 * name, which the creator turns back into the constant.
 */
package app.document

import android.os.Parcel
import android.os.Parcelable
import fr.belsavel.belsavel.R

enum class DocumentType(
    val titleResId: Int,
    val hasVerso: Boolean,
    private val isHeader: Boolean
) : Parcelable {
    none(R.string.na, false, true),
    identity_card(R.string.identity_card, true, false),
    passport(R.string.passport, false, false),
    resident_card(R.string.resident_card, true, false),
    driver_licence(R.string.driver_licence, true, false);

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    class DocumentTypeCreator : Parcelable.Creator<DocumentType> {
        /**
         * Throws if the string read is null or matches no constant name.
         */
        override fun createFromParcel(parcel: Parcel): DocumentType =
            DocumentType.valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<DocumentType?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentType> = DocumentTypeCreator()
    }
}
