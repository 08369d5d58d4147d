// Stand-in for Google Play services (not available here): an in-process Wearable Data Layer.
package com.google.android.gms.tasks;

/** A task of the stand-in: the in-process Data Layer answers at once, so it is always complete. */
public class Task<T> {
    final T resultat;

    public Task(T resultat) {
        this.resultat = resultat;
    }
}
