/*
 * Holds timeline recording state in memory: lists of events, markers and timeline data, JSON
 * arrays of frames and metadata, a label and a duration. Callers fill it through the add and set
 * methods and empty it through the clear and reset methods. The getters hand back the live fields
 * themselves, so changes made through them show up here. toJson merges events and markers into one
 * array, while countVisibleFrames and uniqueTimelineKeys read the stored timelines.
 */
package app.debuglog

import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class TimelineRecorder : TimelineSink{

    private val events = ArrayList<TimelineEvent?>()
    private val markers = ArrayList<TimelineEvent?>()

    private val timelines = ArrayList<TimelineData?>()
    private var label : String? = null
    private var duration = 0f
    private var frames = JSONArray()
    private var metadata = JSONArray()

    override fun clearEvents() {
        events.clear()
    }

    override fun getEvents() = events

    override fun addTimeline(timelineData: TimelineData) {
        timelines.add(timelineData)
    }

    override fun clearTimelines() {
        timelines.clear()
    }

    override fun lastTimelineName(): String {
        // Gives the name of the most recently added timeline, or an empty string when there are
        // none; a null last entry throws.
        return if (timelines.isNotEmpty()) timelines[timelines.size - 1]!!.name else ""
    }

    override fun addEvent(event: TimelineEvent?) {
        events.add(event)
    }

    override fun addMarker(marker: TimelineEvent?) {
        markers.add(marker)
    }

    override fun clearMarkers() {
        markers.clear()
    }

    override fun resetFrames() {
        frames = JSONArray()
    }

    override fun resetMetadata() {
        metadata = JSONArray()
    }

    override fun getFrames(): JSONArray {
        return frames
    }

    override fun addFrame(frame: JSONObject?) {
        frames.put(frame)
    }

    override fun getMetadata(): JSONArray {
        return metadata
    }

    override fun addMetadata(frame: JSONObject?) {
        metadata.put(frame)
    }

    override fun getLabel(): String? {
        return label
    }

    override fun setLabel(label: String?) {
        this.label = label
    }

    override fun getDuration(): Float {
        return duration
    }

    override fun setDuration(duration: Float) {
        this.duration = duration
    }

    override fun getTimelines(): ArrayList<TimelineData?> {
        return timelines
    }

    fun uniqueTimelineKeys(): HashSet<ApiClient> {
        val keys = HashSet<ApiClient>()
        // Builds one key per timeline from its name; whether equal names merge depends on
        // ApiClient's equality.
        for (value in timelines) keys.add(ApiClient(value!!.name))
        return keys
    }

    fun countVisibleFrames(): Int {
        var count = 0
        for (timeline in timelines) {
            for (f in timeline!!.frames) {
                // Frames of types 2, 3, 4, 5 and 10 are skipped, and any other type counts; for
                // example, types [1, 3, 7] give 2.
                if (f.type != 10 && f.type != 3 && f.type != 4 && f.type != 5 && f.type != 2)
                    count++
            }
        }
        return count
    }

    fun toJson(): JSONArray {
        val array = JSONArray()
        appendEvents(events, array)
        // Events come first and markers follow, each in insertion order.
        appendEvents(markers, array)
        return array
    }

    private fun appendEvents(list: ArrayList<TimelineEvent?>?, array: JSONArray) {
        try {
            for (event in list!!) {
                val obj = JSONObject()
                obj.put("name", event!!.name)
                // Rounds to three decimals through text, and the English locale keeps a dot so
                // toFloat can parse it; for example, 1.23456 becomes 1.235.
                obj.put("time", String.format(Locale.ENGLISH, "%.3f", event.time).toFloat())
                obj.put("screen", event.screen)
                if (event.isInternal)
                    obj.put("internal", true)
                if (event.params != null) obj.put("params", JSONObject(event.params))
                array.put(obj)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
