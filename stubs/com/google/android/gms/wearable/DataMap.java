// Remplacant de Google Play services (absent ici) : une Wearable Data Layer en memoire, dans le processus.
package com.google.android.gms.wearable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Valeurs typees par cle ; une cle absente se lit 0, false ou null. */
public class DataMap {
    private final Map<String, Object> valeurs = new HashMap<>();

    public void putString(String key, String value) {
        valeurs.put(key, value);
    }

    /**
     * Here getString and getFloat throw ClassCastException on a key holding another type, whereas
     * the real DataMap logs and returns null or 0.
     */
    public String getString(String key) {
        return (String) valeurs.get(key);
    }

    public void putInt(String key, int value) {
        valeurs.put(key, value);
    }

    public void putFloat(String key, float value) {
        valeurs.put(key, value);
    }

    public float getFloat(String key) {
        Object value = valeurs.get(key);
        return value == null ? 0f : (Float) value;
    }

    public void putBoolean(String key, boolean value) {
        valeurs.put(key, value);
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(valeurs.get(key));
    }

    public void putAsset(String key, Asset value) {
        valeurs.put(key, value);
    }

    public Asset getAsset(String key) {
        return (Asset) valeurs.get(key);
    }

    public void putDataMapArrayList(String key, ArrayList<DataMap> value) {
        valeurs.put(key, new ArrayList<>(value));
    }

    @SuppressWarnings("unchecked")
    public ArrayList<DataMap> getDataMapArrayList(String key) {
        return (ArrayList<DataMap>) valeurs.get(key);
    }
}
