// Stand-in for the HERE SDK's DiscoveryResult (com.here.android.mpa.search): one item a search found.
package com.here.android.mpa.search;

public abstract class DiscoveryResult {
    public enum ResultType { PLACE, DISCOVERY, UNKNOWN }

    public abstract ResultType getResultType();
}
