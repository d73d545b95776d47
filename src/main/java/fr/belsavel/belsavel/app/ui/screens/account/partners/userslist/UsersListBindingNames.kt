package fr.belsavel.belsavel.app.ui.screens.account.partners.userslist

import app.ui.binding.CardProfileBinding

/*
 * The users list reads a member's card under these names.
 */
val CardProfileBinding.nameTextView get() = nameView
val CardProfileBinding.pictureImageView get() = avatarView
val CardProfileBinding.companyImageView get() = avatar2View
