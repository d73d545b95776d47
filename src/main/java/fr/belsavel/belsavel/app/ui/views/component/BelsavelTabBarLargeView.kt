package fr.belsavel.belsavel.app.ui.views.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import fr.belsavel.belsavel.R

class BelsavelTabBarLargeView : AppCompatTextView {

    /**
     * Only the inflation constructor exists; styling comes from the belsavel_tabbar_large theme
     * attribute.
     */
    constructor(context: Context, attrs: AttributeSet?): super(
            context, attrs, R.attr.belsavel_tabbar_large
    )

}
