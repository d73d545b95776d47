package app.config

/**
 * The backend environments: each entry is a name and the base URL that API paths are appended to.
 * The first is the default of AppSettings.getBaseUrls(); preprod, dev-alex and dev-sam are the
 * ones AppSettings.isDevelopmentEnvironment names. A run points the base_url setting elsewhere.
 */
object BaseUrlConfig {
    val urls: Array<Array<String>> = arrayOf(
        arrayOf("prod", "https://api.example.com"),
        arrayOf("preprod", "https://preprod.api.example.com"),
        arrayOf("dev-alex", "https://dev-alex.api.example.com"),
        arrayOf("dev-sam", "https://dev-sam.api.example.com")
    )
}
