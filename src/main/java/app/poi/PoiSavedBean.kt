/*
 * PoiBean subtype adding no fields, keeping the parent's parcel format.
 */
package app.poi

import android.annotation.SuppressLint

@SuppressLint("ParcelCreator")
class PoiSavedBean: PoiBean()
