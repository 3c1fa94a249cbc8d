// Stand-in for the HERE SDK's RoutingError (com.here.android.mpa.routing).
package com.here.android.mpa.routing;

public enum RoutingError { NONE, INVALID_PARAMETERS, ROUTING_CANCELLED, NO_ROUTE_FOUND, OPERATION_NOT_ALLOWED }
