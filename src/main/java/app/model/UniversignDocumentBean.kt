/*
 * An immutable data class holding a document kind, an action URL and a transaction id, parcelled
 * as three strings. Equality and copy come from the data class.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class UniversignDocumentBean(val kind: DocumentKind,
                                  val actionUrl: String,
                                  val transactionId: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    class DocumentCreator : Parcelable.Creator<UniversignDocumentBean> {
        /**
         * Reads kind, URL and transaction id in the order writeToParcel writes them. The kind is
         * resolved by constant name through valueOf, which throws IllegalArgumentException for an
         * unknown name.
         */
        override fun createFromParcel(parcel: Parcel): UniversignDocumentBean {
            return UniversignDocumentBean(
                    DocumentKind.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<UniversignDocumentBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(kind.name)
        out.writeString(actionUrl)
        out.writeString(transactionId)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = DocumentCreator()
    }

    enum class DocumentKind {
        cee_sworn_statement
    }
}
