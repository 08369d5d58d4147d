// Stand-in for Google Play services (not available here): an in-process Wearable Data Layer.
package com.google.android.gms.wearable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Typed values by key; a missing key reads as 0, false or null. */
public class DataMap {
    private final Map<String, Object> valeurs = new HashMap<>();

    public void putString(String key, String value) {
        valeurs.put(key, value);
    }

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

    public void putDataMapArrayList(String key, ArrayList<DataMap> value) {
        valeurs.put(key, new ArrayList<>(value));
    }

    @SuppressWarnings("unchecked")
    public ArrayList<DataMap> getDataMapArrayList(String key) {
        return (ArrayList<DataMap>) valeurs.get(key);
    }
}
