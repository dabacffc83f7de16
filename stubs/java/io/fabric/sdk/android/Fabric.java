// Stand-in for the Fabric SDK (retired, not served): starts no kit.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
