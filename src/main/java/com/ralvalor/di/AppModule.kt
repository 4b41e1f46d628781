package com.ralvalor.di

import com.ralvalor.data.chain.CryptosChainService
import com.ralvalor.shielded.data.ProverService
import com.ralvalor.shielded.data.ShieldedApiService
import com.ralvalor.shielded.data.ShieldedCrypto
import com.ralvalor.shielded.data.ShieldedRepository
import com.ralvalor.shielded.data.createShieldedCrypto
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import com.ralvalor.ui.screens.wallet.BridgeViewModel
import com.ralvalor.ui.screens.wallet.SendViewModel
import com.ralvalor.ui.screens.wallet.WalletViewModel
import org.koin.core.context.startKoin
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.KoinAppDeclaration
import org.koin.dsl.module

val appModule = module {
    single<ShieldedCrypto> { createShieldedCrypto() }
    single { ShieldedApiService(shieldedHttpClient(), "https://rest-api-testnet-hermes.cryptos.com") }
    single { ShieldedRepository(get(), get(), get()) }
    single { ProverService(shieldedHttpClient(), "https://prover-testnet-hermes.cryptos.com") }
    single { CryptosChainService(HttpClient(OkHttp)) }
    viewModelOf(::WalletViewModel)
    viewModelOf(::SendViewModel)
    viewModelOf(::BridgeViewModel)
}

/** The shielded REST and prover calls decode their JSON bodies through the client. */
private fun shieldedHttpClient() = HttpClient(OkHttp) { install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) } }

/** Starts Koin once for the app with [block] (the Android context) and the app's modules. */
fun configureKoin(block: KoinAppDeclaration = {}) = startKoin {
    block()
    modules(appModule, platformModule)
}
