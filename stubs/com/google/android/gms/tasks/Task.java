// Remplacant de Google Play services (absent ici) : une Wearable Data Layer en memoire, dans le processus.
package com.google.android.gms.tasks;

/**
 * Tache du remplacant : la Data Layer en memoire repond aussitot, la tache est donc toujours finie,
 * avec son resultat ou son echec.
 */
public class Task<T> {
    final T resultat;
    final Exception echec;

    public Task(T resultat) {
        this.resultat = resultat;
        this.echec = null;
    }

    public Task(Exception echec) {
        this.resultat = null;
        this.echec = echec;
    }
}
