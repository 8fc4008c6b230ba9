/*
 * Stand-in for Fabric's Kit type (see Fabric in this folder): a service that Fabric.with starts.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
