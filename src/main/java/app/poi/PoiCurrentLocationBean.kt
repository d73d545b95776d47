package app.poi

/**
 * The "where I am" entry of the address list. Adds no state and differs from PoiBean only by its
 * type.
 */
class PoiCurrentLocationBean : PoiBean()
