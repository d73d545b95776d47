package fr.belsavel.belsavel.app.ui.screens.account.frenchdriverbonus.faq

import fr.belsavel.belsavel.app.ui.screens.others.webview.faq.FaqWebFragment

/** The FAQ page at faqUrl. */
internal fun FaqWebFragment.Companion.newInstance(faqUrl: String?) = newInstance(url = faqUrl)
