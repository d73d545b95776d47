package fr.belsavel.belsavel.app.ui.screens.account.sponsorship.sponsorship

import app.data.models.TransactionBean
import app.ui.binding.ScrollScreenBinding

// The members that the sponsorship screen reads under other names than their classes give them.

internal val ScrollScreenBinding.nameTextView get() = extraLargeLabel
internal val ScrollScreenBinding.pictureImageView get() = avatarImage
internal val ScrollScreenBinding.companyImageView get() = secondaryAvatar
internal val ScrollScreenBinding.descriptionTextView get() = bodyView

/** The picture's address, which the user parser keeps in description. */
internal val TransactionBean.photoUrl get() = description
internal val TransactionBean.rideRole get() = role

internal val SponsorshipFragment.uxCamManager get() = recordSessionUtils
