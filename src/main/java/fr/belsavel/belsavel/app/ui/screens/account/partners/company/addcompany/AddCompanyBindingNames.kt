package fr.belsavel.belsavel.app.ui.screens.account.partners.company.addcompany

import app.ui.binding.FormScrollBinding

/*
 * The add-company form reads its company field and legal text under these names.
 */
val FormScrollBinding.GraphicPayment.companyField get() = firstField
val FormScrollBinding.GraphicPayment.infoLegalTextView get() = label
