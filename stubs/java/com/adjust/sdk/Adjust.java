// Stand-in for the Adjust attribution SDK (not served by the registry): accepts the calls the app makes and sends nothing.
package com.adjust.sdk;

public final class Adjust {
    private Adjust() {}

    public static void onCreate(AdjustConfig config) {}

    public static void trackEvent(AdjustEvent event) {}

    public static void onResume() {}

    public static void onPause() {}
}
