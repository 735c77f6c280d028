// A plain stand-in for Fabric's Kit, written for this project.
package io.fabric.sdk.android;

public abstract class Kit {
}
