package fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validatecontactinfo

import android.content.Context
import app.config.AppSettings
import app.data.models.UserProfile
import app.social.DefaultTokenProvider
import app.social.SsoButtonFactory
import app.social.SocialProvider
import app.ui.binding.ScrollSectionsBinding

/** The contact-information screen's views, in scroll_sections, under the names the screen reads. */
internal val ScrollSectionsBinding.identityDocumentsMenuButton get() = imageButton
internal val ScrollSectionsBinding.menuEmailButton get() = firstButton
internal val ScrollSectionsBinding.menuPhoneButton get() = secondButton

/** A verified phone number. */
internal val UserProfile.isActive get() = active
/** A verified email address. */
internal val UserProfile.isAvailable get() = available

internal val SocialProvider.displayName: String get() = name
internal val SocialProvider.label: String get() = name

internal val ScrollSectionsBinding.root get() = rootView

/** Every sign-in provider the account may show: the in-app one and the web ones the server named. */
internal fun SsoButtonFactory.availableProviders(context: Context, settingsStore: AppSettings): List<SocialProvider> =
    toSocialProviders(loadProviders(context, settingsStore, checkDelivery = true, checkOptions = true))

/** loadProviders already puts the last one clicked first. */
internal fun SsoButtonFactory.orderProviders(providers: List<SocialProvider>) = providers

internal fun SsoButtonFactory.isProviderEnabled(context: Context, settingsStore: AppSettings, provider: SocialProvider) =
    provider.id == DefaultTokenProvider.ID || settingsStore.getShowTokenProviders().contains(provider.id)

internal fun DefaultTokenProvider.Companion.requestToken(context: Context, onToken: (String) -> Unit) =
    fetchToken(context, onToken)
