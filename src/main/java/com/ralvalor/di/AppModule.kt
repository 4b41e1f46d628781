package com.ralvalor.di

import com.ralvalor.BuildKonfig
import com.ralvalor.browser.CryptosNameResolver
import com.ralvalor.browser.DefaultWalletGateway
import com.ralvalor.browser.TrustEngine
import com.ralvalor.browser.UrlResolver
import com.ralvalor.browser.WalletGateway
import com.ralvalor.data.chain.CryptosChainService
import com.ralvalor.data.chain.KnownChains
import com.ralvalor.data.remote.BackendAuthenticator
import com.ralvalor.data.remote.HermesApiClient
import com.ralvalor.data.remote.MessageSyncService
import com.ralvalor.data.remote.SecureTokenStore
import com.ralvalor.data.remote.TokenStore
import com.ralvalor.data.remote.createHttpClient
import com.ralvalor.data.remote.createRealtimeClient
import com.ralvalor.e2e.E2EKeyStore
import com.ralvalor.e2e.E2ESessionManager
import com.ralvalor.e2e.GroupSessionManager
import com.ralvalor.e2e.createE2ECrypto
import com.ralvalor.shielded.data.ProverService
import com.ralvalor.shielded.data.ShieldedApiService
import com.ralvalor.shielded.data.ShieldedCrypto
import com.ralvalor.shielded.data.ShieldedRepository
import com.ralvalor.shielded.data.createShieldedCrypto
import com.ralvalor.shielded.ui.ShieldedWalletViewModel
import com.ralvalor.ui.screens.browser.BrowserViewModel
import com.ralvalor.ui.screens.wallet.BridgeViewModel
import com.ralvalor.ui.screens.wallet.SendViewModel
import com.ralvalor.ui.screens.wallet.WalletViewModel
import io.ktor.client.HttpClient
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import com.ralvalor.ui.screens.unlock.UnlockViewModel
import com.ralvalor.ui.screens.verification.ProjectVerificationViewModel
import com.ralvalor.ui.screens.chats.ChatDetailViewModel
import com.ralvalor.ui.screens.chats.ChatsViewModel
import com.ralvalor.ui.screens.chats.NewChatViewModel
import com.ralvalor.ui.screens.wallet.WalletAuthViewModel
import com.ralvalor.ui.screens.ai.AIAssistantViewModel
import com.ralvalor.ui.screens.channels.ChannelChatViewModel
import com.ralvalor.ui.screens.channels.ChannelDetailViewModel
import com.ralvalor.ui.screens.channels.ChannelManageViewModel
import com.ralvalor.ui.screens.channels.ChannelsViewModel
import com.ralvalor.ui.screens.channels.CreateCommunityViewModel
import org.koin.core.context.startKoin
import org.koin.core.module.dsl.viewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.KoinAppDeclaration
import org.koin.dsl.module

/**
 * A new module on each read: Koin keeps a single's instance in its module, so each Koin
 * application (the app's, or a second user's in a test) gets singletons of its own.
 */
val appModule get() = module {
    single { createHttpClient() }
    single<TokenStore> { SecureTokenStore(get()) }
    single { HermesApiClient(BuildKonfig.BASE_URL, get(), get()) }
    single { createE2ECrypto() }
    single { E2EKeyStore(get(), get()) }
    single { E2ESessionManager(get(), get(), get(), get()) }
    single { GroupSessionManager(get(), get(), get(), get()) }
    single { BackendAuthenticator(get(), get(), get(), get()) }
    single { createRealtimeClient() }
    single { MessageSyncService(get(), get(), get(), get(), get()) }
    single<ShieldedCrypto> { createShieldedCrypto() }
    single { ShieldedApiService(shieldedHttpClient(get()), KnownChains.hermesTestnet.restApi!!) }
    single { ShieldedRepository(get(), get(), get()) }
    single { ProverService(shieldedHttpClient(get()), "https://prover-testnet-hermes.cryptos.com") }
    single { CryptosChainService(get()) }
    viewModelOf(::WalletViewModel)
    viewModelOf(::SendViewModel)
    viewModelOf(::BridgeViewModel)
    // The in-app browser, as the wallet's Swap tab opens it, on the default network.
    single { UrlResolver(CryptosNameResolver(get())) }
    single { TrustEngine() }
    single<WalletGateway> { KnownChains.default.let { DefaultWalletGateway(get(), get(), it.evmRpc!!, "0x" + it.evmChainId!!.toString(16)) } }
    viewModel { BrowserViewModel(get(), get(), get()) }
    viewModelOf(::WalletAuthViewModel)
    viewModelOf(::UnlockViewModel)
    viewModelOf(::ProjectVerificationViewModel)
    viewModelOf(::ChatsViewModel)
    viewModelOf(::NewChatViewModel)
    viewModelOf(::ChatDetailViewModel)
    viewModelOf(::ShieldedWalletViewModel)
    viewModelOf(::ChannelsViewModel)
    viewModelOf(::CreateCommunityViewModel)
    viewModelOf(::ChannelDetailViewModel)
    viewModelOf(::ChannelChatViewModel)
    viewModelOf(::ChannelManageViewModel)
    viewModelOf(::AIAssistantViewModel)
}

/** The shielded REST and prover calls decode their JSON bodies through the client. */
private fun shieldedHttpClient(client: HttpClient) =
    client.config { install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) } }

/** Starts Koin once for the app with [block] (the Android context) and the app's modules. */
fun configureKoin(block: KoinAppDeclaration = {}) = startKoin {
    block()
    modules(appModule, platformModule)
}
