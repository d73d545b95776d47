/*
 * Lays out toggle buttons in rows of itemsPerGroup, with each row its own single-selection toggle
 * group, while the whole grid acts as one selection. addToggles fills rows in order, opens a new
 * row when the last one is full, and pads a short final row with an invisible filler. Every row
 * gets a listener that unchecks the previously selected row and records which row and button are
 * now checked. getOffset and checkToggle convert between that row-based state and a flat toggle
 * index. setListener must run before addToggles, since only rows created afterwards receive the
 * external listener.
 */
package fr.belsavel.belsavel.app.ui.views.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.get
import com.google.android.material.button.MaterialButtonToggleGroup
import fr.belsavel.belsavel.R

class BelsavelButtonToggleGridGroup(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs) {
    private var listener: MaterialButtonToggleGroup.OnButtonCheckedListener? = null
    /**
     * Row index of the current selection; it starts at row 0 before anything is checked.
     */
    private var selectedGroupIndex = 0
    /**
     * Holds the checked button's view id, as written by the selection listener, which is the value
     * uncheck expects.
     */
    private var selectedChildIndex = 0
    private var itemsPerGroup = 2

    init {
        val attributes =
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.BelsavelButtonToggleGridGroup,
                0,
                0,
            )
        try {
            // When itemsPerGroup is absent, rows hold 2 buttons.
            itemsPerGroup = attributes.getInt(R.styleable.BelsavelButtonToggleGridGroup_itemsPerGroup, 2)
        } finally {
            attributes.recycle()
        }
    }

    // Pads the last row with an invisible button so its items keep the row width
    private fun addFillerToLastGroup(childCount: Int) {
        // The filler is added only when the grid has more than one row, so a lone short row keeps
        // its buttons spread over the full width.
        if (this.childCount > 1) {
            // This is the remainder of the count passed in. For example, 5 toggles with 2 per row
            // leaves 1, so the filler gets weight 1 and the last button stays half width like the
            // others.
            val groupNumber = childCount % this.itemsPerGroup

            if (groupNumber != 0) {
                val fillerView = BelsavelButton(context)
                fillerView.visibility = View.INVISIBLE
                fillerView.layoutParams =
                    LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT,
                        (this.itemsPerGroup - groupNumber).toFloat(),
                    )
                val lastToggleGroup = getChildAt(this.childCount - 1)

                (lastToggleGroup as BelsavelButtonToggleGroup).addView(fillerView)
            }
        }
    }

    private fun createToggleGroup(): BelsavelButtonToggleGroup {
        val layoutParams =
            LayoutParams(
                ViewGroup.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT,
                ),
            )

        layoutParams.setMargins(
            0,
            if (childCount == 0) {
                0
            } else {
                resources.getDimensionPixelSize(R.dimen.space_sm)
            },
            0,
            0,
        )

        return BelsavelButtonToggleGroup(context).apply {
            this.layoutParams = layoutParams
            this.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            // Each row allows one checked button and refuses to uncheck it, so a row's selection
            // only moves to another button or is cleared by the grid listener.
            this.isSingleSelection = true
            this.isSelectionRequired = true
            this.dividerDrawable =
                AppCompatResources.getDrawable(
                    this.context,
                    R.drawable.belsavel_button_toggle_group_divider,
                )
        }
    }

    // Keeps a single checked button across all the rows
    private fun attachSelectionListener(toggleGroup: BelsavelButtonToggleGroup) {
        toggleGroup.addOnButtonCheckedListener(
            { group, checkedId, isChecked ->

                if (isChecked) {
                    val previousSelectedGroup = get(selectedGroupIndex) as BelsavelButtonToggleGroup

                    // Only a different row needs clearing, because single selection already swaps
                    // buttons within one row. Unchecking fires that row's listeners with isChecked
                    // false, which this lambda ignores.
                    if (previousSelectedGroup != group) {
                        previousSelectedGroup.apply {
                            // Selection required has to be lifted for the uncheck to go through,
                            // then restored so the user cannot clear the row.
                            this.isSelectionRequired = false
                            this.uncheck(selectedChildIndex)
                            this.isSelectionRequired = true
                        }
                    }

                    selectedGroupIndex = indexOfChild(toggleGroup)
                    selectedChildIndex = checkedId
                }
            },
        )
    }

    fun setListener(listener: MaterialButtonToggleGroup.OnButtonCheckedListener) {
        this.listener = listener
    }

    fun addToggles(toggles: List<BelsavelButton>) {
        toggles.forEach { toggle ->
            toggle.layoutParams =
                LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT,
                    1f,
                )
            // This is null only when the grid is empty, and in that case the first condition opens
            // a row.
            val lastToggleGroup = getChildAt(childCount - 1) as BelsavelButtonToggleGroup?

            if (this.childCount == 0 ||
                (
                    lastToggleGroup != null &&
                        lastToggleGroup.childCount >= this.itemsPerGroup
                )
            ) {
                createToggleGroup().apply toggleGroup@{
                    this.addView(toggle)
                    this@BelsavelButtonToggleGridGroup.addView(this@toggleGroup)
                    // The grid's own listener is added before the external one, so its indices are
                    // already updated when the row notifies listeners in the order they were
                    // added.
                    this@BelsavelButtonToggleGridGroup.attachSelectionListener(this@toggleGroup)
                    this@BelsavelButtonToggleGridGroup.listener?.let { this.addOnButtonCheckedListener(it) }
                }
            } else {
                lastToggleGroup?.addView(toggle)
            }
        }
        this.addFillerToLastGroup(toggles.size)
    }

    fun checkToggle(toggleIndex: Int) {
        // Converts a flat index to a row and a position. For example, index 5 with 2 per row is
        // row 2, position 1. Filler buttons count as positions, and an index past the last row
        // throws.
        val groupIndex = toggleIndex / itemsPerGroup
        val itemIndex = toggleIndex % itemsPerGroup
        val toggleGroup = get(groupIndex) as BelsavelButtonToggleGroup
        val toggleButton = toggleGroup.get(itemIndex)

        toggleGroup.check(toggleButton.id)
    }

    /**
     * Flat index of the first button in the selected row; for example, row 2 with 2 per row gives
     * 4, and adding the position within the row gives the button's flat index.
     */
    fun getOffset() = selectedGroupIndex * itemsPerGroup
}
