/*
 * Toggle group whose buttons keep the same rounded corners on every side, instead of rounding only
 * the outer corners of the first and last button. The standard measure pass assigns each button
 * its corner shape. This onMeasure then rebuilds the shape of every child that is not GONE, using
 * mdc_btn_corner_radius on all four corners.
 */
package fr.belsavel.belsavel.app.ui.views.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import fr.belsavel.belsavel.R

class BelsavelButtonToggleGroup
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
    ) : MaterialButtonToggleGroup(context, attrs) {
        override fun onMeasure(
            widthMeasureSpec: Int,
            heightMeasureSpec: Int,
        ) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)

            for (index in 0 until childCount) {
                val child = getChildAt(index)

                // Every child is cast to MaterialButton, so adding any other view type throws
                // here.
                if ((child as MaterialButton).visibility == View.GONE) {
                    continue
                }

                child.shapeAppearanceModel =
                    child.shapeAppearanceModel
                        .toBuilder()
                        .apply {
                            val dimen =
                                this@BelsavelButtonToggleGroup.resources.getDimension(
                                    R.dimen.mdc_btn_corner_radius,
                                )
                            this.setTopLeftCornerSize(dimen)
                                .setTopRightCornerSize(dimen)
                                .setBottomRightCornerSize(dimen)
                                .setBottomLeftCornerSize(dimen)
                        }.build()
            }
        }
    }
