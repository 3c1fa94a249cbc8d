// Stand-in for the HERE SDK's RouteOptions (com.here.android.mpa.routing): vehicle and road choices of a route.
package com.here.android.mpa.routing;

import java.util.EnumSet;

public class RouteOptions {
    public enum TransportMode {
        CAR, PEDESTRIAN, PUBLIC_TRANSPORT, TRUCK, SCOOTER, BICYCLE, UNDEFINED;

        /** The mode of the given ordinal; an unknown id gives UNDEFINED. */
        public static TransportMode getMode(int id) {
            return id >= 0 && id < values().length ? values()[id] : UNDEFINED;
        }
    }

    public enum Type {
        FASTEST, SHORTEST, BALANCED
    }

    public enum HazardousGoodType {
        EXPLOSIVE, GAS, FLAMMABLE, COMBUSTIBLE, ORGANIC, POISON, RADIOACTIVE, CORROSIVE, POISONOUS_INHALATION,
        HARMFUL_TO_WATER, OTHER;

        /** The type of the given ordinal; an unknown id gives OTHER. */
        public static HazardousGoodType getType(int id) {
            return id >= 0 && id < values().length ? values()[id] : OTHER;
        }
    }

    private TransportMode transportMode = TransportMode.CAR;
    private Type routeType = Type.FASTEST;
    private int routeCount = 1;
    private boolean highwaysAllowed = true;
    private boolean tollRoadsAllowed = true;
    private boolean ferriesAllowed = true;
    private boolean tunnelsAllowed = true;
    private boolean dirtRoadsAllowed = true;
    private boolean parksAllowed = true;
    private boolean carShuttleTrainsAllowed = true;
    private float truckHeight;
    private float truckWidth;
    private float truckLength;
    private float truckLimitedWeight;
    private float truckWeightPerAxle;
    private int truckTrailersCount;
    private EnumSet<HazardousGoodType> truckShippedHazardousGoods = EnumSet.noneOf(HazardousGoodType.class);

    public RouteOptions setTransportMode(TransportMode mode) {
        transportMode = mode;
        return this;
    }

    public TransportMode getTransportMode() { return transportMode; }

    public RouteOptions setRouteType(Type type) {
        routeType = type;
        return this;
    }

    public Type getRouteType() { return routeType; }

    public RouteOptions setRouteCount(int count) {
        routeCount = count;
        return this;
    }

    public RouteOptions setHighwaysAllowed(boolean allowed) { highwaysAllowed = allowed; return this; }
    public RouteOptions setTollRoadsAllowed(boolean allowed) { tollRoadsAllowed = allowed; return this; }
    public RouteOptions setFerriesAllowed(boolean allowed) { ferriesAllowed = allowed; return this; }
    public RouteOptions setTunnelsAllowed(boolean allowed) { tunnelsAllowed = allowed; return this; }
    public RouteOptions setDirtRoadsAllowed(boolean allowed) { dirtRoadsAllowed = allowed; return this; }
    public RouteOptions setParksAllowed(boolean allowed) { parksAllowed = allowed; return this; }
    public RouteOptions setCarShuttleTrainsAllowed(boolean allowed) { carShuttleTrainsAllowed = allowed; return this; }
    public RouteOptions setTruckHeight(float v) { truckHeight = v; return this; }
    public RouteOptions setTruckWidth(float v) { truckWidth = v; return this; }
    public RouteOptions setTruckLength(float v) { truckLength = v; return this; }
    public RouteOptions setTruckLimitedWeight(float v) { truckLimitedWeight = v; return this; }
    public RouteOptions setTruckWeightPerAxle(float v) { truckWeightPerAxle = v; return this; }
    public RouteOptions setTruckTrailersCount(int v) { truckTrailersCount = v; return this; }

    public RouteOptions setTruckShippedHazardousGoods(EnumSet<HazardousGoodType> goods) {
        truckShippedHazardousGoods = goods == null ? EnumSet.noneOf(HazardousGoodType.class) : EnumSet.copyOf(goods);
        return this;
    }

    public EnumSet<HazardousGoodType> getTruckShippedHazardousGoods() { return EnumSet.copyOf(truckShippedHazardousGoods); }

    /** Speed the route's travel time is counted with, in metres per second. */
    double averageSpeed() {
        if (transportMode == TransportMode.PEDESTRIAN) return 1.4;
        if (transportMode == TransportMode.TRUCK) return 50 / 3.6;
        return 60 / 3.6;
    }
}
