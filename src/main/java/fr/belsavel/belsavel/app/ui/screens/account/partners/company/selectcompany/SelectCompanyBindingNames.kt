package fr.belsavel.belsavel.app.ui.screens.account.partners.company.selectcompany

import app.ui.binding.RecyclerFormBinding

/*
 * The company picker reads its search field under this name.
 */
val RecyclerFormBinding.searchInput get() = field
