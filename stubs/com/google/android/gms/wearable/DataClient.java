// Remplacant de Google Play services (absent ici) : une Wearable Data Layer en memoire, dans le processus.
package com.google.android.gms.wearable;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

/** Elements de donnees partages, un par chemin ; en poser un remplace celui de son chemin. */
public class DataClient {
    private final Map<String, DataItem> items = new HashMap<>();

    DataClient() {
    }

    public synchronized Task<DataItem> putDataItem(PutDataRequest request) {
        items.put(request.getUri().getPath(), request);
        return new Task<>(request);
    }

    public synchronized Task<DataItem> getDataItem(Uri uri) {
        return new Task<>(items.get(uri.getPath()));
    }
}
