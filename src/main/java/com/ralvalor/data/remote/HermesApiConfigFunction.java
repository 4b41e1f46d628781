/*
 * Puts five HermesApiClient setup steps behind one Function1, picked by the $id fixed at
 * construction, so each can be handed to Ktor as a configuration lambda. Ids 0 and 4 expect a
 * ContentNegotiationConfig, for the authed and plain JSON setup. Id 1 expects a
 * DefaultRequestBuilder. Ids 2 and 3 expect an HttpClientConfig, for the authed and plain client.
 * The argument is cast to the type its id expects and passed with the captured client to the
 * matching static method, whose result is returned.
 */
package com.ralvalor.data.remote;

import io.ktor.client.HttpClientConfig;
import io.ktor.client.plugins.DefaultRequest;
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig;

import kotlin.jvm.functions.Function1;

/** Configuration block for the API client's HTTP clients; {@code $id} selects which one runs. */
public final class HermesApiConfigFunction implements Function1 {
    public final int $id;
    public final HermesApiClient client;

    public HermesApiConfigFunction(HermesApiClient hermesApiClient, int i) {
        this.$id = i;
        this.client = hermesApiClient;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.$id) {
            case 0:
                ContentNegotiationConfig authedJsonConfig = (ContentNegotiationConfig) arg;
                return HermesApiClient.configureAuthedJson(this.client, authedJsonConfig);
            case 1:
                DefaultRequest.DefaultRequestBuilder defaultRequestBuilder = (DefaultRequest.DefaultRequestBuilder) arg;
                return HermesApiClient.configureDefaultRequest(this.client, defaultRequestBuilder);
            case 2:
                HttpClientConfig authedClientConfig = (HttpClientConfig) arg;
                return HermesApiClient.configureAuthedClient(this.client, authedClientConfig);
            case 3:
                HttpClientConfig plainClientConfig = (HttpClientConfig) arg;
                return HermesApiClient.configurePlainClient(this.client, plainClientConfig);
            // Any id above 3, or a negative one, selects the plain JSON setup. The cast throws
            // ClassCastException if the argument is not a ContentNegotiationConfig.
            default:
                ContentNegotiationConfig plainJsonConfig = (ContentNegotiationConfig) arg;
                return HermesApiClient.configurePlainJson(this.client, plainJsonConfig);
        }
    }

}
