// Remplacant de Google Play services (absent ici) : une Wearable Data Layer en memoire, dans le processus.
package com.google.android.gms.wearable;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/** Une Data Layer par application, comme sur un appareil : ses noeuds et ses elements de donnees. */
public final class Wearable {
    public static final Object API = new Object();
    private static final Map<Context, CapabilityClient> capabilityClients = new WeakHashMap<>();
    private static final Map<Context, DataClient> dataClients = new WeakHashMap<>();

    private Wearable() {
    }

    public static synchronized CapabilityClient getCapabilityClient(Context context) {
        return capabilityClients.computeIfAbsent(context.getApplicationContext(), c -> new CapabilityClient());
    }

    public static synchronized DataClient getDataClient(Context context) {
        return dataClients.computeIfAbsent(context.getApplicationContext(), c -> new DataClient());
    }
}
