/*
 * Stand-in for the Crashlytics kit (see io.fabric.sdk.android.Fabric in this folder). Crash
 * reports are not sent anywhere.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
