// Stand-in for the HERE SDK's LocationInfo (com.here.android.mpa.mapping): named fields of a place.
package com.here.android.mpa.mapping;

import java.util.EnumMap;

public class LocationInfo {
    public enum Field { PLACE_NAME, PLACE_CATEGORY, PLACE_PHONE_NUMBER }

    private final EnumMap<Field, String> fields = new EnumMap<>(Field.class);

    public LocationInfo put(Field field, String value) {
        fields.put(field, value);
        return this;
    }

    public String getField(Field field) { return fields.get(field); }
}
