/*
 * Holds a titled list of form field definitions that can be parceled between Android components or
 * turned into a JSON array string and back. parseItems and toJson convert only the list, not the
 * title. The parcel path keeps both the title and the list.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable
import app.model.FormFieldDefinition
import org.json.JSONArray

class ItemList() : Parcelable {

    var title: String? = null
    var items: ArrayList<FormFieldDefinition> = ArrayList()

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<ItemList> {
            override fun createFromParcel(source: Parcel): ItemList = ItemList(source)

            override fun newArray(size: Int): Array<ItemList?> = arrayOfNulls(size)
        }

        // Builds each element with FormFieldDefinition.fromJson. Input "[]" yields an empty list.
        // Malformed JSON, or an element that is not an object, makes org.json throw JSONException.
        fun parseItems(json: String): ArrayList<FormFieldDefinition> {
            val items: ArrayList<FormFieldDefinition> = ArrayList()

            val jsonArray = JSONArray(json)

            for (i in 0 until jsonArray.length()) {
                items.add(FormFieldDefinition.fromJson(jsonArray.getJSONObject(i)))
            }

            return items
        }
    }

    /**
     * Inverse of parseItems: serializes each item in order into a JSON array string. The title is
     * not written.
     */
    fun toJson(): String {
        val jsonArray = JSONArray()
        for (item in this.items) {
            jsonArray.put(item.toJson())
        }
        return jsonArray.toString()
    }

    override fun describeContents(): Int = 0

    constructor(source: Parcel) : this() {
        items = ArrayList()
        readFromParcel(source)
    }

    fun readFromParcel(source: Parcel) {
        title = source.readString()
        items = ArrayList()
        // Reads into a fresh list, so items left from an earlier read are discarded rather than
        // appended to.
        source.readTypedList(items, FormFieldDefinition.CREATOR)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeTypedList(items)
    }
}
