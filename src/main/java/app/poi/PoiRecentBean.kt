/*
 * PoiBean subtype adding no state, behavior or parcel fields.
 */
package app.poi

class PoiRecentBean: PoiBean()
