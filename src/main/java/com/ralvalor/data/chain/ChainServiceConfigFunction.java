/*
 * Turns one of two CryptosChainService setup steps into a Function1 so it can be passed to a Ktor
 * builder. The constructor fixes the step through $id. For 0, the argument is cast to
 * HttpClientConfig and sent to configureHttp. Any other id treats it as a
 * ContentNegotiationConfig. Each call passes the captured service with the argument and returns
 * that method's result.
 */
package com.ralvalor.data.chain;

import io.ktor.client.HttpClientConfig;
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig;

import kotlin.jvm.functions.Function1;

/** Configuration block for the chain service's HTTP client; {@code $id} selects which one runs. */
public final class ChainServiceConfigFunction implements Function1 {
    public final int $id;
    public final CryptosChainService service;

    public ChainServiceConfigFunction(CryptosChainService cryptosChainService, int i) {
        this.$id = i;
        this.service = cryptosChainService;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.$id) {
            case 0:
                HttpClientConfig httpClientConfig = (HttpClientConfig) arg;
                return CryptosChainService.configureHttp(this.service, httpClientConfig);
            // Every id other than 0 lands here, so an HttpClientConfig passed with such an id
            // fails with ClassCastException.
            default:
                ContentNegotiationConfig contentNegotiationConfig = (ContentNegotiationConfig) arg;
                return CryptosChainService.configureContentNegotiation(this.service, contentNegotiationConfig);
        }
    }

}
