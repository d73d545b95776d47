package fr.belsavel.belsavel.app.ui.screens.account.partners.company.verifycompany

import app.ui.binding.ScrollLabelBinding

/*
 * The company check reads the company's logo view under this name.
 */
val ScrollLabelBinding.companyImageView get() = imageView
