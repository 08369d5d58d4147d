// Stand-in for Google Play services (not available here): an in-process Wearable Data Layer.
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Nodes that advertise a capability. No watch is connected here, so a capability has no node
 * until addReachableNode announces one, as a watch coming in reach would.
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
