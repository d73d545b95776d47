package fr.belsavel.belsavel.app.ui.screens.account.moneypot

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.models.UserMeBean

// The members that the money pot screen calls under other names than their classes give them.

internal fun RecyclerView.n(listener: RecyclerView.OnScrollListener) = addOnScrollListener(listener)

internal fun LinearLayoutManager.m() = itemCount
internal fun LinearLayoutManager.Y() = childCount
internal fun LinearLayoutManager.l2() = findFirstVisibleItemPosition()

/** The phone number. */
internal fun UserMeBean.getPhone() = phone
