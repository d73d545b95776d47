/*
 * Parses a JSON array of named options, each of which may hold a nested sub_categories array, into
 * a tree of options. It can also serialize one level of an option's children back to JSON.
 */
package app.model

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

data class GalraTraOption(
    val name: String,
    val displayedText: String,
    val subcategories: List<GalraTraOption>?
) {
    companion object {
        @Throws(JSONException::class)
        fun fromJson(json: String): List<GalraTraOption>? {
            val jsonArray = JSONArray(json)

            // An empty array yields null rather than an empty list, so callers see null both for a
            // missing level and for an empty one.
            val list = if (jsonArray.length() > 0) {
                mutableListOf<GalraTraOption>()
            } else {
                null
            }

            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                list?.add(
                    GalraTraOption(
                        jsonObject.getString("name"),
                        jsonObject.getString("displayed_text"),
                        if (jsonObject.has("sub_categories")) {
                            fromJson(jsonObject.getString("sub_categories"))
                        } else {
                            null
                        }
                    )
                )
            }

            return list
        }
    }

    /**
     * Writes only the name and displayed_text of the direct subcategories, so deeper levels are
     * not included. A null subcategory list gives "[]".
     */
    fun toJson(): String {
        val jsonArray = JSONArray()
        subcategories?.forEach {
            val jsonObject = JSONObject()
            jsonObject.put("name", it.name)
            jsonObject.put("displayed_text", it.displayedText)
            jsonArray.put(jsonObject)
        }
        return jsonArray.toString()
    }
}
