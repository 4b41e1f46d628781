/*
 * Wraps a captured Function1 block into one of seven library callback shapes, chosen by $id at
 * construction. Each call casts the argument to the type its id expects: KoinApplication,
 * SSEConfig, WebSockets.Config, HttpRequestBuilder, CodecInput or Throwable. It then passes the
 * block and the argument to a static helper and returns that helper's result. Ids 0 to 5 are
 * matched exactly, and every other value is handled as the Throwable case.
 */
package com.ralvalor.di;

import http.CodecInput;

import io.ktor.client.plugins.api.MonitoringEvent;
import io.ktor.client.plugins.sse.BuildersKt;
import io.ktor.client.plugins.sse.SSEConfig;
import io.ktor.client.plugins.websocket.WebSockets;
import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.http.CodecsKt;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.internal.ExceptionsConstructorKt;

import org.koin.core.KoinApplication;

/** Wraps a block into one of several library callbacks; {@code $id} selects which one runs. */
public final class KtorConfigFunction implements Function1 {
    public final int $id;
    public final Function1 block;

    public KtorConfigFunction(Function1 block, int i) {
        this.$id = i;
        this.block = block;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.$id) {
            case 0:
                // Id 0 feeds the block into the app module's Koin setup through configureKoin.
                KoinApplication koinApplication = (KoinApplication) arg;
                return AppModuleKt.configureKoin(this.block, koinApplication);
            case 1:
                // Only id 1 skips the cast, so any argument type reaches this helper unchecked.
                return MonitoringEvent.a(this.block, arg);
            case 2:
                SSEConfig sseConfig = (SSEConfig) arg;
                return BuildersKt.j(this.block, sseConfig);
            case 3:
                WebSockets.Config options = (WebSockets.Config) arg;
                return io.ktor.client.plugins.websocket.BuildersKt.k(this.block, options);
            case 4:
                HttpRequestBuilder httpRequestBuilder = (HttpRequestBuilder) arg;
                return io.ktor.client.plugins.websocket.BuildersKt.q(this.block, httpRequestBuilder);
            case 5:
                CodecInput codecInput = (CodecInput) arg;
                return CodecsKt.a(this.block, codecInput);
            default:
                // Ids above 5 and negative ids end here, and an argument that is not a Throwable
                // fails with ClassCastException.
                Throwable it = (Throwable) arg;
                return ExceptionsConstructorKt.b(this.block, it);
        }
    }

}
