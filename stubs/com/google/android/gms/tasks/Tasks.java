// Remplacant de Google Play services (absent ici) : une Wearable Data Layer en memoire, dans le processus.
package com.google.android.gms.tasks;

import java.util.concurrent.ExecutionException;

public final class Tasks {
    private Tasks() {
    }

    /** Le resultat de la tache, ou son echec dans une ExecutionException. */
    public static <T> T await(Task<T> task) throws ExecutionException, InterruptedException {
        if (task.echec != null) {
            throw new ExecutionException(task.echec);
        }
        return task.resultat;
    }
}
