/*
 * Stand-in for Google Play services' Api: an API that a GoogleApiClient can add, with the builder
 * and key of the client that the client keeps for it.
 */
package com.google.android.gms.common.api;

import android.content.Context;

public final class Api<O> {
    private final String mName;
    private final zza<?, O> mClientBuilder;
    private final zzf<?> mClientKey;

    public <C extends zzb> Api(String name, zza<C, O> clientBuilder, zzf<C> clientKey) {
        mName = name;
        mClientBuilder = clientBuilder;
        mClientKey = clientKey;
    }

    // The client of a connected API.
    public interface zzb {
    }

    // Builds an API's client from the options given to addApi.
    public interface zza<C extends zzb, O> {
        C zza(Context context, O options);
    }

    // The key under which a GoogleApiClient keeps an API's client.
    public static final class zzf<C extends zzb> {
    }

    zzf<?> getClientKey() {
        return mClientKey;
    }

    // null for an API that needs no client of its own.
    zzb buildClient(Context context, Object options) {
        return mClientBuilder == null ? null : mClientBuilder.zza(context, (O) options);
    }

    @Override
    public String toString() {
        return mName;
    }
}
