// Stand-in for the HERE SDK's TransitStopObject (com.here.android.mpa.mapping): a transit object shown by the map.
package com.here.android.mpa.mapping;

public class TransitStopObject extends MapProxyObject {
    @Override
    public Type getType() { return Type.TRANSIT_STOP; }
}
