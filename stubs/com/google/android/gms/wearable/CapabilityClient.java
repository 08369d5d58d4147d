// Remplacant de Google Play services (absent ici) : une Wearable Data Layer en memoire, dans le processus.
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Noeuds qui annoncent une capacite. Aucune montre n'est connectee ici : une capacite n'a pas de
 * noeud tant que addReachableNode n'en annonce pas un, comme une montre qui arrive a portee.
 */
public class CapabilityClient {
    public static final int FILTER_REACHABLE = 1;

    public interface OnCapabilityChangedListener {
        void onCapabilityChanged(CapabilityInfo capabilityInfo);
    }

    private final Map<String, Set<Node>> nodes = new HashMap<>();
    private final Map<String, Set<OnCapabilityChangedListener>> listeners = new HashMap<>();

    CapabilityClient() {
    }

    public synchronized Task<CapabilityInfo> getCapability(String name, int filter) {
        return new Task<>(info(name));
    }

    public synchronized void addListener(OnCapabilityChangedListener listener, String name) {
        listeners.computeIfAbsent(name, n -> new LinkedHashSet<>()).add(listener);
    }

    public synchronized void removeListener(OnCapabilityChangedListener listener, String name) {
        listeners.getOrDefault(name, new LinkedHashSet<>()).remove(listener);
    }

    public void addReachableNode(String name, Node node) {
        List<OnCapabilityChangedListener> avertis;
        CapabilityInfo info;
        synchronized (this) {
            nodes.computeIfAbsent(name, n -> new LinkedHashSet<>()).add(node);
            avertis = new ArrayList<>(listeners.getOrDefault(name, new LinkedHashSet<>()));
            info = info(name);
        }
        for (OnCapabilityChangedListener listener : avertis) {
            listener.onCapabilityChanged(info);
        }
    }

    private CapabilityInfo info(String name) {
        return new CapabilityInfo(new LinkedHashSet<>(nodes.getOrDefault(name, new LinkedHashSet<>())));
    }
}
