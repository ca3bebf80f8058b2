/*
 * Gets the advertising id by binding straight to the Play services identifier service and talking
 * to its binder with raw Parcels. getAdvertisingIdInfo checks the thread and the Play Store
 * package, then binds and waits on the connection's one-slot queue, which the binder callback
 * fills from another thread. readId then makes one transaction and reads the id string from the
 * reply. Once binding succeeds, the service is unbound on every path, including timeouts and
 * errors.
 */
package com.box.lib_apidata.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the Google advertising id from Google Play services' identifier service, without the
 * Play services library. Blocks: call it off the main thread.
 */
public class AdIdUtil {

    /**
     * Upper bound for the wait on the queue; after this many seconds the call gives up with an
     * IOException.
     */
    private static final long CONNECT_TIMEOUT_SECONDS = 10;

    public static final class AdInfo {
        private final String id;

        AdInfo(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * Throws when Play services is missing, does not answer in time, or this is the main thread.
     */
    public static AdInfo getAdvertisingIdInfo(Context context) throws Exception {
        // ServiceConnection callbacks are delivered on the main thread, so blocking here on the
        // queue would stall until the timeout.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        // Throws NameNotFoundException when this package is not installed, so the method fails
        // before any binding is tried.
        context.getPackageManager().getPackageInfo("com.android.vending", 0);

        AdvertisingConnection connection = new AdvertisingConnection();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // A false result means nothing was bound, so the method throws here, outside the try that
        // unbinds.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IOException("Google Play connection failed");
        }
        try {
            // Blocks until onServiceConnected offers the binder; null means the timeout ran out.
            IBinder binder = connection.queue.poll(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            if (binder == null) {
                throw new IOException("Google Play connection timed out");
            }
            return new AdInfo(readId(binder));
        } finally {
            context.unbindService(connection);
        }
    }

    /**
     * One binder call: an interface token, transaction code 1 and no arguments; the reply's first
     * string is returned as the id.
     */
    private static String readId(IBinder binder) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            binder.transact(1, data, reply, 0);
            // Rethrows an exception the service wrote into the reply, so a remote failure surfaces
            // here instead of as a wrong string.
            reply.readException();
            return reply.readString();
        } finally {
            // Runs in finally so both pooled parcels are returned even when the transaction
            // throws.
            reply.recycle();
            data.recycle();
        }
    }

    private static final class AdvertisingConnection implements ServiceConnection {
        /**
         * Capacity 1: the first binder fills it, and offer drops any later one without blocking.
         */
        final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<>(1);

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service != null) {
                // Null binders are never queued, so poll yields either a real binder or null on
                // timeout.
                queue.offer(service);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
