// Remplacant de Google Play services (absent ici) : une Wearable Data Layer en memoire, dans le processus.
package com.google.android.gms.tasks;

/** Tache du remplacant : la Data Layer en memoire repond aussitot, la tache est donc toujours finie. */
public class Task<T> {
    final T resultat;

    public Task(T resultat) {
        this.resultat = resultat;
    }
}
