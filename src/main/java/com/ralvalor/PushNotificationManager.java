package com.ralvalor;

import E2.e_2;

import O2.l_2;

/**
 * Cross-platform push-notification registration.
 * `getToken` suspends until the platform hands back a device token.
 */
public interface PushNotificationManager {
    /**
     * Suspends until a token arrives through the continuation.
     */
    Object getToken(e_2 continuation);

    void requestPermission(l_2 listener);
}
