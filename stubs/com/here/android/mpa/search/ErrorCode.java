// Stand-in for the HERE SDK's search ErrorCode (com.here.android.mpa.search).
package com.here.android.mpa.search;

public enum ErrorCode { NONE, NOT_FOUND, SERVICE_UNAVAILABLE, BAD_REQUEST, UNKNOWN }
