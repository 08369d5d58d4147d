// Remplacant de Google Play services (absent ici) : une Wearable Data Layer en memoire, dans le processus.
package com.google.android.gms.tasks;

import java.util.concurrent.ExecutionException;

public final class Tasks {
    private Tasks() {
    }

    public static <T> T await(Task<T> task) throws ExecutionException, InterruptedException {
        return task.resultat;
    }
}
