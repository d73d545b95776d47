package norralin

import app.model.FormFieldDefinition
import org.json.JSONArray

/**
 * A transit pass provider that a user can link: one entry of /transit_pass_resources/, kept in
 * transit_pass_resource_table. A form provider asks for requiredFields; a webview provider signs
 * in at webviewUrl and comes back to webviewRedirectUri.
 */
class NorraLinResource {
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

    enum class AuthMethod { form, webview }

    companion object {
        /** The fields of a JSON array as FormFieldDefinition.toJson writes them. */
        fun decode(json: String?): MutableList<FormFieldDefinition> {
            val array = JSONArray(json ?: "[]")
            return (0 until array.length()).mapTo(mutableListOf()) { FormFieldDefinition.fromJson(array.getJSONObject(it)) }
        }

        fun encode(fields: List<FormFieldDefinition>): String = JSONArray(fields.map { it.toJson() }).toString()
    }
}
