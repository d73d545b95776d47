/*
 * Reports whether any of three Flutter runtime classes can be found. The check stops at the first
 * class found.
 */
package flutter

import app.gesture.occlusion.ClassPresenceChecker

object FlutterDetector {

    /**
     * Lets Java call it as a static method on FlutterDetector.
     */
    @JvmStatic
    fun isFlutterPresent() =
        ClassPresenceChecker.isClassPresent("io.flutter.app.FlutterApplication") ||
                ClassPresenceChecker.isClassPresent("io.flutter.embedding.android.FlutterView") ||
                ClassPresenceChecker.isClassPresent("io.flutter.embedding.engine.FlutterJNI")
}
