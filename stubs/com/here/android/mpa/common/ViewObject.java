// Stand-in for the HERE SDK's ViewObject (com.here.android.mpa.common): anything the user can select on the map.
package com.here.android.mpa.common;

public abstract class ViewObject {
    public enum Type { USER_OBJECT, PROXY_OBJECT, UNKNOWN_OBJECT }

    public abstract Type getBaseType();
}
