package fr.belsavel.belsavel.app.ui.views.component

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import fr.belsavel.belsavel.R

class BelsavelTipsButton : MaterialButton {

    /**
     * Only the inflation constructor exists; styling comes from the belsavel_tipsbutton theme
     * attribute.
     */
    constructor(context: Context, attrs: AttributeSet?): super(
        context, attrs, R.attr.belsavel_tipsbutton
    )

}
