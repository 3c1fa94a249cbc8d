// Stand-in for the HERE SDK's DiscoveryResultPage (com.here.android.mpa.search): the items a search found.
package com.here.android.mpa.search;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryResultPage {
    private final List<DiscoveryResult> items;

    public DiscoveryResultPage(List<DiscoveryResult> items) {
        this.items = new ArrayList<>(items);
    }

    public List<DiscoveryResult> getItems() { return new ArrayList<>(items); }
}
