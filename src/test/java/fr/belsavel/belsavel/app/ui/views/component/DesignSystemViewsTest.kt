/*
 * Tests views from the design-system layout inflated under AppTheme. These are the text and button
 * fields, the primary button's theme tint, and the toggle grid. The toggle grid lays toggles out
 * two per row, pads a short last row with an invisible filler, and keeps at most one toggle
 * checked across all rows.
 */
package fr.belsavel.belsavel.app.ui.views.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import app.ui.binding.ToggleGroupsBinding
import fr.belsavel.belsavel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DesignSystemViewsTest {
    /**
     * Inflating with AppTheme lets theme styles such as the primary button style resolve, as the
     * tint assertion below needs.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val binding = ToggleGroupsBinding.inflate(LayoutInflater.from(context), null, false)

    @Test
    fun layoutShowsTextsAndThemeStyles() {
        binding.titleView.text = "Add money"
        binding.bodyView.text = "Choose an amount"
        binding.primaryButton.text = "Confirm"
        binding.primaryButton.isEnabled = false

        assertEquals("Add money", binding.titleView.text.toString())
        assertEquals("Choose an amount", binding.bodyView.text.toString())
        assertEquals("Confirm", binding.primaryButton.text.toString())
        assertFalse(binding.primaryButton.isEnabled)
        // The primary button takes its fill from the theme's BelsavelPrimaryButtonStyle.
        assertEquals(ContextCompat.getColor(context, R.color.belsavel_blue),
            binding.primaryButton.backgroundTintList!!.defaultColor)
    }

    @Test
    fun gridKeepsOneCheckedToggleAcrossItsRows() {
        val grid = binding.toggleGridGroup
        // Five toggles labelled 5 € to 25 €.
        val toggles = (1..5).map { BelsavelButton(context).apply { text = "${it * 5} €" } }
        grid.addToggles(toggles)

        // Two a row: 5 toggles make 3 rows, the last padded with an invisible filler.
        assertEquals(3, grid.childCount)
        // Row index 2 holds only toggle 4, plus the filler.
        val lastRow = grid.getChildAt(2) as ViewGroup
        assertEquals(2, lastRow.childCount)
        assertEquals(View.INVISIBLE, lastRow.getChildAt(1).visibility)

        // Toggle 3 sits in the second row, whose first toggle is index 2. The asserted offsets, 2
        // here and 0 for toggle 0, equal that first index.
        grid.checkToggle(3)
        assertTrue(toggles[3].isChecked)
        assertEquals(2, grid.getOffset())

        grid.checkToggle(0)
        assertTrue(toggles[0].isChecked)
        // Checking a toggle in another row unchecks the one checked before.
        assertFalse(toggles[3].isChecked)
        assertEquals(0, grid.getOffset())
        assertEquals(1, toggles.count { it.isChecked })
    }
}
