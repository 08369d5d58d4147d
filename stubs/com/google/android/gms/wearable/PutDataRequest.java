// Remplacant de Google Play services (absent ici) : une Wearable Data Layer en memoire, dans le processus.
package com.google.android.gms.wearable;

import android.net.Uri;

/** Un element de donnees a poser : son chemin et sa DataMap. */
public class PutDataRequest extends DataItem {

    PutDataRequest(Uri uri, DataMap dataMap) {
        super(uri, dataMap);
    }
}
