// Remplacant de Google Play services (absent ici) : une Wearable Data Layer en memoire, dans le processus.
package com.google.android.gms.wearable;

import android.content.Context;

public final class Wearable {
    public static final Object API = new Object();
    private static final CapabilityClient capabilityClient = new CapabilityClient();
    private static final DataClient dataClient = new DataClient();

    private Wearable() {
    }

    public static CapabilityClient getCapabilityClient(Context context) {
        return capabilityClient;
    }

    public static DataClient getDataClient(Context context) {
        return dataClient;
    }
}
