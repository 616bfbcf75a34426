/*
 * Stand-in for Google Cloud Messaging (com.google.android.gms.gcm), the push service, which no
 * registry here serves. It hands out a registration id made from the app's package and the
 * sender id.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;

public class GoogleCloudMessaging {
    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context.getApplicationContext());
    }

    /** Blocks like the real call, so it is called off the main thread. */
    public String register(String... senderIds) throws IOException {
        // Unlike the real call, this one accepts the main thread.
        if (senderIds.length == 0 || senderIds[0] == null || senderIds[0].isEmpty()) {
            throw new IOException("INVALID_SENDER");
        }
        return context.getPackageName() + ":" + String.join(",", senderIds);
    }
}
