// Remplacant de Google Play services (absent ici) : une Wearable Data Layer en memoire, dans le processus.
package com.google.android.gms.wearable;

public class Asset {
    private final byte[] data;

    private Asset(byte[] data) {
        this.data = data;
    }

    public static Asset createFromBytes(byte[] data) {
        return new Asset(data.clone());
    }

    public byte[] getData() {
        return data.clone();
    }
}
