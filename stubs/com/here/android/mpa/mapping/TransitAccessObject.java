// Stand-in for the HERE SDK's TransitAccessObject (com.here.android.mpa.mapping): a transit object shown by the map.
package com.here.android.mpa.mapping;

public class TransitAccessObject extends MapProxyObject {
    @Override
    public Type getType() { return Type.TRANSIT_ACCESS; }
}
