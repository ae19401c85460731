package com.google.android.gms.common.api;

/**
 * Stands in for Google Play services' Api, the key of an API added to a GoogleApiClient
 * (Play services are not rebuilt here). It carries nothing.
 */
public final class Api<O> {
}
