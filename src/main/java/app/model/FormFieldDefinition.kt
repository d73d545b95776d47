/*
 * Describes one form field, carries the value entered for it, and converts it to and from JSON and
 * a Parcel. The constructor fixes the name, hint, optional description and type. The value is set
 * later and is kept only in the parcel form, not in JSON, so a toJson then fromJson round trip
 * drops it.
 */
package app.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject

class FormFieldDefinition(
    val name: String,
    val hint: String,
    val description: String? = null,
    val type: FormFieldType) : Parcelable {

    /**
     * Not a constructor parameter, so fromJson always leaves it null; writeToParcel writes it
     * last, and the Parcel constructor restores it after the other four values.
     */
    var value: String? = null

    @Suppress("UNCHECKED_CAST")
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readString(),
        source.readValue(FormFieldType::class.java.classLoader) as FormFieldType
    ) {
        value = source.readString()
    }

    override fun describeContents() = 0

    enum class FormFieldType {
        text, email, date, picture
    }

    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("name", name)
        json.put("hint", hint)
        description?.let { json.put("desc", it) }
        // FormFieldType does not override toString, so this writes the constant name, which is the
        // string fromJson passes to valueOf.
        json.put("type", type.toString())
        return json
    }

    override fun toString() =
        "FormFieldDefinition(name='$name', hint='$hint', desc='$description', type=$type, " +
                "value=$value)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(hint)
        dest.writeString(description)
        dest.writeValue(type)
        dest.writeString(value)
    }

    companion object {
        @SuppressLint("ParcelCreator")
        @JvmField
        val CREATOR: Parcelable.Creator<FormFieldDefinition> = object : Parcelable.Creator<FormFieldDefinition> {
            override fun createFromParcel(source: Parcel) = FormFieldDefinition(source)

            override fun newArray(size: Int) = arrayOfNulls<FormFieldDefinition>(size)
        }

        /**
         * A missing name, hint or type throws JSONException, while desc is optional; a type string
         * that matches no constant, such as "Text", throws IllegalArgumentException from valueOf.
         */
        @Throws(JSONException::class)
        fun fromJson(json: JSONObject): FormFieldDefinition = FormFieldDefinition(
            name = json.getString("name"),
            hint = json.getString("hint"),
            description = if (json.has("desc")) json.getString("desc") else null,
            type = json.getString("type").let(FormFieldDefinition.FormFieldType::valueOf)
        )
    }
}
