// Remplacant de Google Play services (absent ici) : une Wearable Data Layer en memoire, dans le processus.
package com.google.android.gms.wearable;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.List;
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

    /** Les elements poses sous le chemin de l'uri : aucun, ou le dernier pose. */
    public synchronized Task<DataItemBuffer> getDataItems(Uri uri) {
        DataItem item = items.get(uri.getPath());
        return new Task<>(new DataItemBuffer(item == null ? List.of() : List.of(item)));
    }
}
