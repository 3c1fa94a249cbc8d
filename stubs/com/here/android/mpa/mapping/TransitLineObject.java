// Stand-in for the HERE SDK's TransitLineObject (com.here.android.mpa.mapping): a transit object shown by the map.
package com.here.android.mpa.mapping;

public class TransitLineObject extends MapProxyObject {
    @Override
    public Type getType() { return Type.TRANSIT_LINE; }
}
