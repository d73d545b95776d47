// Stand-in for the analytics SDK's server zone (com.amplitude:analytics-core, not served by the
// registry): part of the Amplitude stand-in, which sends nothing.
package com.amplitude.core

enum class ServerZone {
    US, EU
}
