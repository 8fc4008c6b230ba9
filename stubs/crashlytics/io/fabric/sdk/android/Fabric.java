/*
 * Stand-in for Fabric, the crash-reporting service that HomeActivity starts (not served by any
 * registry). It starts nothing and reports nothing anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
