package com.google.android.gms.common;

/**
 * Stands in for Google Play services' ConnectionResult (Play services are not rebuilt here). The
 * stand-in GoogleApiClient never connects, so none is ever made.
 */
public final class ConnectionResult {
}
