// Stand-in for the Fabric SDK (retired, not served).
package io.fabric.sdk.android;

public abstract class Kit {}
