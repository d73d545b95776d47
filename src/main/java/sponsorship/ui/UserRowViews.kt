package sponsorship.ui

import app.data.models.TransactionBean
import app.ui.binding.CircleAvatarCardBinding

// A sponsored user's row views, and the user's values, under the names that the adapter reads them by.
val CircleAvatarCardBinding.nameTextView get() = label
val CircleAvatarCardBinding.pictureImageView get() = avatar
val CircleAvatarCardBinding.companyImageView get() = secondaryAvatar
val TransactionBean.displayName get() = subtitle
val TransactionBean.imageUrl get() = description
val TransactionBean.avatarType get() = gender
