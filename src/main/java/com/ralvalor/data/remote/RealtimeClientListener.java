/*
 * Bridges Socket.IO emitter callbacks to AndroidRealtimeClient. An instance built with $id 0 sends
 * its event arguments to handleConnectEvent, and every other id sends them to handleMessageEvent.
 * The raw args array is passed through unchanged, together with the captured client.
 */
package com.ralvalor.data.remote;

import io.socket.emitter.Emitter;

/** Socket listener that forwards event arguments to the realtime client; {@code $id} selects the handler. */
public final class RealtimeClientListener implements Emitter.Listener {
    public final int $id;
    public final AndroidRealtimeClient client;

    public RealtimeClientListener(AndroidRealtimeClient androidRealtimeClient, int i) {
        this.$id = i;
        this.client = androidRealtimeClient;
    }

    @Override
    public final void call(Object[] args) {
        switch (this.$id) {
            case 0:
                AndroidRealtimeClient.handleConnectEvent(this.client, args);
                return;
            default:
                AndroidRealtimeClient.handleMessageEvent(this.client, args);
                return;
        }
    }
}
