/*
 * Stand-in for Google Play services' GoogleApiClient. The services are always there: connect()
 * posts onConnected on the main looper and the client is connecting until it runs. It keeps the
 * client built for each added API.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the real client, it never binds to Google Play services: connect() only sets two flags,
 * so isConnected() turns true once the posted task runs on the main looper.
 */
public class GoogleApiClient {
    private final Context mContext;
    private final List<ConnectionCallbacks> mConnectionCallbacks;
    private final Map<Api.zzf<?>, Api.zzb> mClients = new HashMap<Api.zzf<?>, Api.zzb>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mConnecting = false;
    private boolean mConnected = false;

    public interface ConnectionCallbacks {
        void onConnected(Bundle bundle);

        /**
         * Never called in this stub, whereas the real client calls it when its connection to
         * Google Play services is lost.
         */
        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private GoogleApiClient(Builder builder) {
        mContext = builder.mContext;
        mConnectionCallbacks = builder.mConnectionCallbacks;
        for (Map.Entry<Api<?>, Object> api : builder.mApis.entrySet()) {
            Api.zzb client = api.getKey().buildClient(mContext, api.getValue());
            if (client != null) {
                mClients.put(api.getKey().getClientKey(), client);
            }
        }
    }

    public Context getContext() {
        return mContext;
    }

    // The client built for the API added under this key, or null.
    public <C extends Api.zzb> C zza(Api.zzf<C> key) {
        return (C) mClients.get(key);
    }

    public void connect() {
        if (mConnected || mConnecting) {
            return;
        }
        mConnecting = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A disconnect before this runs cancels the connection.
                if (!mConnecting) {
                    return;
                }
                mConnecting = false;
                mConnected = true;
                for (ConnectionCallbacks callbacks : mConnectionCallbacks) {
                    callbacks.onConnected(null);
                }
            }
        });
    }

    public void reconnect() {
        disconnect();
        connect();
    }

    public void disconnect() {
        mConnecting = false;
        mConnected = false;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public boolean isConnecting() {
        return mConnecting;
    }

    public static final class Builder {
        private final Context mContext;
        private final Map<Api<?>, Object> mApis = new HashMap<Api<?>, Object>();
        private final List<ConnectionCallbacks> mConnectionCallbacks = new ArrayList<ConnectionCallbacks>();

        public Builder(Context context) {
            mContext = context;
        }

        public Builder addApi(Api<?> api) {
            mApis.put(api, null);
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            mApis.put(api, options);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            mConnectionCallbacks.add(callbacks);
            return this;
        }

        // A connection never fails here, so the listener is never called.
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
