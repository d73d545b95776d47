/*
 * Builds a SegmentIterator over the entire text, index 0 to its length, for the given locale.
 */
package text.segmentation

import java.util.Locale

/**
 * Algorithm for text segmentation.
 */
internal class TextSegmenter(
    locale: Locale,
    text: CharSequence
) {

    private val iterator: SegmentIterator

    init {
        iterator = SegmentIterator(text, 0, text.length, locale)
    }

}
