package app.model3

/**
 * A mobility service that a partner offers: its name, its icon and the address it opens.
 */
class AddressRecord(val name: String, val imageUrl: String, val url: String)
