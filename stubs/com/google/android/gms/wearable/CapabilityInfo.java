// Remplacant de Google Play services (absent ici) : une Wearable Data Layer en memoire, dans le processus.
package com.google.android.gms.wearable;

import java.util.Set;

public class CapabilityInfo {
    private final Set<Node> nodes;

    CapabilityInfo(Set<Node> nodes) {
        this.nodes = nodes;
    }

    public Set<Node> getNodes() {
        return nodes;
    }
}
