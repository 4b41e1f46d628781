package com.ralvalor.data.remote;

public final class RealtimeClient_androidKt {
    /**
     * Every call returns a new AndroidRealtimeClient instance.
     */
    public static final RealtimeClient createRealtimeClient() {
        return new AndroidRealtimeClient();
    }
}
