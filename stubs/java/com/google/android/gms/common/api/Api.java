// Stand-in for Google Play services' Api: a token naming an API (and its options type) for
// GoogleApiClient.Builder.addApi().
package com.google.android.gms.common.api;

public final class Api<O> {
}
