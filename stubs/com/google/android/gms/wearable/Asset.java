// Stand-in for Google Play services (not available here): an in-process Wearable Data Layer.
package com.google.android.gms.wearable;

public class Asset {
    private final byte[] data;

    private Asset(byte[] data) {
        this.data = data;
    }

    public static Asset createFromBytes(byte[] data) {
        return new Asset(data.clone());
    }
}
