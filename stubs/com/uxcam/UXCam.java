// Stand-in for the UXCam session-recording SDK (com.uxcam, not served): it records nothing.
package com.uxcam;

import java.util.Map;

public final class UXCam {
    private UXCam() {}

    public static void logEvent(String eventName) {}

    public static void logEvent(String eventName, Map<String, ?> properties) {}

    public static void tagScreenName(String screenName) {}
}
