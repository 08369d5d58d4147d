// Stand-in for Google Play services (not available here): an in-process Wearable Data Layer.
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
