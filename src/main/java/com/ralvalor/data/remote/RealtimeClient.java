package com.ralvalor.data.remote;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Realtime push channel: connects with auth, joins channels and reports messages and reconnects. */
public interface RealtimeClient {
    /**
     * Takes the server URL, access token and device id, which the connection is expected to use
     * for auth.
     */
    void ensureConnected(String serverUrl, String accessToken, String deviceId);
    void disconnect();
    boolean isConnected();
    void joinChannel(String channel);
    /**
     * The callback receives each incoming message.
     */
    void setOnMessage(Function1 callback);
    /**
     * The callback runs when the client reconnects.
     */
    void setOnReconnect(Function0 callback);
}
