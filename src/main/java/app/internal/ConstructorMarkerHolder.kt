/*
 * Declares a class taking a nullable DefaultConstructorMarker argument that it never stores.
 */
package app.internal

import kotlin.jvm.internal.DefaultConstructorMarker

class ConstructorMarkerHolder(marker: DefaultConstructorMarker?)
