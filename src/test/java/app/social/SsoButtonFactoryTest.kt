/*
 * Checks how SsoButtonFactory turns AppSettings into the start screen's sign-in providers, with
 * and without its delivery and option checks. It also checks how a web provider's start URL,
 * callback host and path, and token keys are built from the second base URL and the provider's id.
 */
package app.social

import app.config.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The start screen's sign-in choices, and where a web provider's sign-in starts and ends. */
@RunWith(RobolectricTestRunner::class)
class SsoButtonFactoryTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun deliveredProvidersFollowTheAppsOwnWithTheLastClickedFirst() {
        val settings = AppSettings(app)
        settings.addShowTokenProvider("acme")
        // Both providers are added in this order, and the click on "other" then puts it ahead of
        // "acme".
        settings.addShowTokenProvider("other")
        settings.setLastTokenProviderClicked("other")

        val providers = SsoButtonFactory.loadProviders(app, settings, checkDelivery = true, checkOptions = true)

        // The two built-in ids lead the list. toSocialProviders drops the customization entry, and
        // with both checks off only that entry remains.
        assertEquals(listOf(DefaultCustomizationProvider.ID, DefaultTokenProvider.ID, "other", "acme"), providers.map { it.id })
        assertEquals(listOf(DefaultTokenProvider.ID, "other", "acme"), SsoButtonFactory.toSocialProviders(providers).map { it.id })
        assertEquals(listOf(DefaultCustomizationProvider.ID), SsoButtonFactory.loadProviders(app, settings, false, false).map { it.id })
    }

    @Test
    fun webProviderStartsAndEndsOnTheBackendAndCarriesItsTokenUnderOneKey() {
        val settings = AppSettings(app)
        settings.addShowTokenProvider("acme")
        // The sign-in URL and the callback host are both built on the second base URL.
        val base = settings.getBaseUrls()[1]

        val acme = SsoButtonFactory.toSocialProviders(SsoButtonFactory.loadProviders(app, settings, true, false)).single()

        assertEquals("$base/sso/acme/", SsoButtonFactory.buildSsoUrl(settings, acme))
        assertEquals(android.net.Uri.parse(base).host, acme.host)
        assertEquals("/sso/acme/callback", acme.path)
        // The web page's query parameter, the result intent's extra and the backend's field agree.
        assertEquals("acme_token", acme.tokenParam)
        assertEquals(acme.tokenParam, acme.extraKey)
        assertEquals(acme.tokenParam, acme.tokenKey)
    }
}
