package app.social

import android.content.Context
import android.net.Uri
import android.view.View
import app.config.AppSettings
import com.google.android.material.button.MaterialButton
import fr.belsavel.belsavel.R
import java.util.Locale

/**
 * The sign-in choices of the start screen: the app's own login, the in-app token provider, and
 * each web provider that the server or a link asked to show (AppSettings' show token providers),
 * the last one clicked first. A web provider signs in at "<base url>/sso/<id>/" and ends on
 * "/sso/<id>/callback" of the same host.
 */
object SsoButtonFactory {
    fun loadProviders(
        context: Context, settingsStore: AppSettings, checkDelivery: Boolean, checkOptions: Boolean
    ): List<CustomizationProvider> {
        val providers = mutableListOf<CustomizationProvider>(DefaultCustomizationProvider())
        // checkOptions adds the in-app option, checkDelivery the web providers the server delivered.
        if (checkOptions) providers.add(DefaultTokenProvider())
        if (checkDelivery) {
            val last = settingsStore.getLastTokenProviderClicked()
            settingsStore.getShowTokenProviders().sortedBy { it != last }
                .filter { it != DefaultTokenProvider.ID && it != DefaultCustomizationProvider.ID }
                .forEach { providers.add(webProvider(settingsStore, it)) }
        }
        return providers
    }

    fun toSocialProviders(providers: List<CustomizationProvider>): List<SocialProvider> =
        providers.filterIsInstance<SocialProvider>()

    fun createButton(context: Context, provider: SocialProvider): MaterialButton =
        MaterialButton(context).apply {
            id = View.generateViewId()
            text = context.getString(R.string.sso_button, provider.getName())
            setIconResource(provider.getIconRes())
        }

    fun buildSsoUrl(settingsStore: AppSettings, provider: SocialProvider): String =
        settingsStore.getBaseUrls()[1] + "/sso/" + provider.getId() + "/"

    private fun webProvider(settingsStore: AppSettings, id: String): SocialProvider {
        val name = id.replaceFirstChar { it.titlecase(Locale.getDefault()) }
        val host = Uri.parse(settingsStore.getBaseUrls()[1]).host ?: ""
        return SocialProvider(id, name, R.drawable.ic_avatar, host, "/sso/$id/callback")
    }
}
