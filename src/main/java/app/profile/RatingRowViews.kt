package app.profile

import app.adapter.DisplayableItem
import app.ui.binding.CardStarsBinding
import fr.belsavel.belsavel.app.ui.views.StarsView

// A rating row's views, the item's view type and the stars' set-up under the names that the adapter uses.
val CardStarsBinding.pictureImageView get() = avatarImage
val CardStarsBinding.nameTextView get() = labelLargeView
val DisplayableItem.itemType get() = viewType
fun StarsView.populate(count: Int) = init(count)
