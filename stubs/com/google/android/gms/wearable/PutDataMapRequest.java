// Remplacant de Google Play services (absent ici) : une Wearable Data Layer en memoire, dans le processus.
package com.google.android.gms.wearable;

import android.net.Uri;

public class PutDataMapRequest {
    private final Uri uri;
    private final DataMap dataMap = new DataMap();

    private PutDataMapRequest(Uri uri) {
        this.uri = uri;
    }

    public static PutDataMapRequest create(String path) {
        return new PutDataMapRequest(new Uri.Builder().scheme("wear").path(path).build());
    }

    public Uri getUri() {
        return uri;
    }

    public DataMap getDataMap() {
        return dataMap;
    }

    public PutDataRequest asPutDataRequest() {
        return new PutDataRequest(uri, dataMap);
    }
}
