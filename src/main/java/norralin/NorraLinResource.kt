package norralin

import android.os.Parcel
import android.os.Parcelable
import app.model.FormFieldDefinition
import org.json.JSONArray

/**
 * A transit pass provider that a user can link: one entry of /transit_pass_resources/, kept in
 * transit_pass_resource_table. A form provider asks for requiredFields; a webview provider signs
 * in at webviewUrl and comes back to webviewRedirectUri. The edit screens get it as an intent
 * extra and read name, webviewUrl, webviewRedirectUri and requiredFields as title, url,
 * redirectUri and formFields.
 */
class NorraLinResource : Parcelable {
    var id: String? = null
    var name: String? = null
    var pictureLargeUrl: String? = null
    var tileColor: String? = null
    var requiredFields: MutableList<FormFieldDefinition> = mutableListOf()
    var authMethod: AuthMethod? = null
    var webviewUrl: String? = null
    var webviewRedirectUri: String? = null
    var hasFreePricingOffer: Boolean = false
    var isAutoConnection: Boolean = false

    var title: String?
        get() = name
        set(value) { name = value }
    val url: String? get() = webviewUrl
    val redirectUri: String? get() = webviewRedirectUri
    val formFields: ArrayList<FormFieldDefinition> get() = ArrayList(requiredFields)

    /** The sample cards of the landing screen's debug menu set these under their own names. */
    var iconUrl: String?
        get() = pictureLargeUrl
        set(value) { pictureLargeUrl = value }
    var color: String?
        get() = tileColor
        set(value) { tileColor = value }
    var requiresConfirmation: Boolean
        get() = isAutoConnection
        set(value) { isAutoConnection = value }
    var formDefinition: MutableList<FormFieldDefinition>
        get() = requiredFields
        set(value) { requiredFields = value }
    var showStatus: Boolean = true

    /** A form definition given as the JSON array of its fields. */
    object FormDefinition {
        fun fromJson(json: String): MutableList<FormFieldDefinition> = decode(json)
    }

    enum class AuthMethod { form, webview }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        listOf(id, name, pictureLargeUrl, tileColor, encode(requiredFields), authMethod?.name,
            webviewUrl, webviewRedirectUri).forEach { dest.writeString(it) }
        dest.writeInt(if (hasFreePricingOffer) 1 else 0)
        dest.writeInt(if (isAutoConnection) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NorraLinResource> {
            override fun createFromParcel(source: Parcel) = NorraLinResource().apply {
                id = source.readString()
                name = source.readString()
                pictureLargeUrl = source.readString()
                tileColor = source.readString()
                requiredFields = decode(source.readString())
                authMethod = source.readString()?.let { AuthMethod.valueOf(it) }
                webviewUrl = source.readString()
                webviewRedirectUri = source.readString()
                hasFreePricingOffer = source.readInt() == 1
                isAutoConnection = source.readInt() == 1
            }

            override fun newArray(size: Int) = arrayOfNulls<NorraLinResource>(size)
        }

        /** The fields of a JSON array as FormFieldDefinition.toJson writes them. */
        fun decode(json: String?): MutableList<FormFieldDefinition> {
            val array = JSONArray(json ?: "[]")
            return (0 until array.length()).mapTo(mutableListOf()) { FormFieldDefinition.fromJson(array.getJSONObject(it)) }
        }

        fun encode(fields: List<FormFieldDefinition>): String = JSONArray(fields.map { it.toJson() }).toString()
    }
}
