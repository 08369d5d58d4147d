// Stand-in for Google Play services (not available here): an in-process Wearable Data Layer.
package com.google.android.gms.wearable;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

/** The shared data items, one per path; putting an item replaces the one at its path. */
public class DataClient {
    private final Map<String, DataItem> items = new HashMap<>();

    DataClient() {
    }

    public synchronized Task<DataItem> putDataItem(PutDataRequest request) {
        DataItem item = new DataItem(request.getUri(), request.dataMap);
        items.put(request.getUri().getPath(), item);
        return new Task<>(item);
    }

    public synchronized Task<DataItem> getDataItem(Uri uri) {
        return new Task<>(items.get(uri.getPath()));
    }
}
