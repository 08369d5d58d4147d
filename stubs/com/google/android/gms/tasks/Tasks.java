// Stand-in for Google Play services (not available here): an in-process Wearable Data Layer.
package com.google.android.gms.tasks;

import java.util.concurrent.ExecutionException;

public final class Tasks {
    private Tasks() {
    }

    public static <T> T await(Task<T> task) throws ExecutionException, InterruptedException {
        return task.resultat;
    }
}
