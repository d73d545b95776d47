package verification

import android.widget.ImageButton
import androidx.core.view.ViewCompat
import app.ui.binding.SectionBinding
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTertiaryButton

/** A provider row's buttons, in section_view: link it, linked (opens its menu), and its menu. */
val SectionBinding.linkButton: BelsavelTertiaryButton get() = ViewCompat.requireViewById(root, R.id.section_view_link_button)
val SectionBinding.linkedButton: BelsavelTertiaryButton get() = ViewCompat.requireViewById(root, R.id.section_view_linked_button)
val SectionBinding.menuSSOButton: ImageButton get() = actionButton
