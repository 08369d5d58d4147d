// Remplacant de Google Play services (absent ici) : une Wearable Data Layer en memoire, dans le processus.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    private final int code;

    public ConnectionResult(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }
}
