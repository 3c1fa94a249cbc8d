// Stand-in for the HERE SDK's search Category (com.here.android.mpa.search): the kind of a place.
package com.here.android.mpa.search;

public class Category {
    private final String id;
    private final String name;

    public Category(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() { return id; }

    public String getName() { return name; }
}
