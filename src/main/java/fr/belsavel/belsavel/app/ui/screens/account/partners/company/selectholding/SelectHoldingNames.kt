package fr.belsavel.belsavel.app.ui.screens.account.partners.company.selectholding



/*
 * The holding picker reads its adapter's items and search text under these names.
 */
fun SelectHoldingAdapter.getAllItems() = allItems
fun SelectHoldingAdapter.getSearchText() = searchText
