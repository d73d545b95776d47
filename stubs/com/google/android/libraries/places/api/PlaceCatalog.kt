// Stand-in for the Places SDK (not served): the places that the replacement client knows, with
// their address parts (street number, route, locality, postal code, country) and coordinates.
package com.google.android.libraries.places.api

internal class CatalogPlace(
    val id: String,
    val streetNumber: String,
    val route: String,
    val locality: String,
    val postalCode: String,
    val country: String,
    val countryCode: String,
    val latitude: Double,
    val longitude: Double,
) {
    val fullText: String
        get() = "$streetNumber $route, $postalCode $locality, $country"
}

internal object PlaceCatalog {
    val places = listOf(
        CatalogPlace("stub-paris-rivoli", "99", "Rue de Rivoli", "Paris", "75001", "France", "FR", 48.8606, 2.3376),
        CatalogPlace("stub-paris-lyon", "20", "Boulevard Diderot", "Paris", "75012", "France", "FR", 48.8443, 2.3744),
        CatalogPlace("stub-paris-defense", "1", "Parvis de la Défense", "Puteaux", "92800", "France", "FR", 48.8918, 2.2380),
        CatalogPlace("stub-versailles", "1", "Place d'Armes", "Versailles", "78000", "France", "FR", 48.8049, 2.1204),
        CatalogPlace("stub-lyon-bellecour", "2", "Place Bellecour", "Lyon", "69002", "France", "FR", 45.7578, 4.8320),
        CatalogPlace("stub-lyon-partdieu", "5", "Place Charles Béraudier", "Lyon", "69003", "France", "FR", 45.7606, 4.8594),
        CatalogPlace("stub-toulouse-capitole", "1", "Place du Capitole", "Toulouse", "31000", "France", "FR", 43.6045, 1.4440),
        CatalogPlace("stub-blagnac", "1", "Rond-Point Maurice Bellonte", "Blagnac", "31700", "France", "FR", 43.6321, 1.3710),
        CatalogPlace("stub-nantes", "1", "Place Royale", "Nantes", "44000", "France", "FR", 47.2141, -1.5593),
        CatalogPlace("stub-lille", "10", "Rue Faidherbe", "Lille", "59000", "France", "FR", 50.6372, 3.0668),
        CatalogPlace("stub-bordeaux", "1", "Place de la Bourse", "Bordeaux", "33000", "France", "FR", 44.8412, -0.5700),
        CatalogPlace("stub-marseille", "1", "Quai du Port", "Marseille", "13002", "France", "FR", 43.2965, 5.3698),
        CatalogPlace("stub-bruxelles", "1", "Grand-Place", "Bruxelles", "1000", "Belgique", "BE", 50.8467, 4.3525),
    )
}
