package com.ralvalor

import androidx.test.core.app.ApplicationProvider
import com.ralvalor.crypto.CryptoWallet
import com.ralvalor.data.remote.BackendAuthenticator
import com.ralvalor.di.appModule
import com.ralvalor.di.platformModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.dsl.koinApplication
import org.koin.dsl.module

/** The app's Koin container, as RalvaLorApplication starts it: the first user. */
fun firstUser(): Koin = GlobalContext.get()

/** A second user in the same JVM: the app's modules again, with a storage of its own. */
fun secondUser(): Koin = koinApplication {
    // This application is not started globally, so it never replaces the first user's
    // GlobalContext.
    androidContext(ApplicationProvider.getApplicationContext())
    // Listed last so its SecureStorage replaces the app's, giving this user empty storage of its
    // own.
    modules(appModule, platformModule, module { single<SecureStorage> { MemoryStorage() } })
}.koin

private class MemoryStorage : SecureStorage {
    private val map = java.util.concurrent.ConcurrentHashMap<String, String>()
    /**
     * Returns null for a key never put or already removed.
     */
    override fun get(key: String): String? = map[key]
    override fun put(key: String, value: String) { map[key] = value }
    override fun remove(key: String) { map.remove(key) }
    override fun clear() = map.clear()
}

/** Creates a wallet and stores its addresses as the create-wallet screen does; returns the phrase. */
fun Koin.createWallet(): String {
    val wallet = get<CryptoWallet>()
    val mnemonic = wallet.generateMnemonic()
    val accounts = wallet.deriveAccounts(mnemonic)
    // Only the two addresses are stored here.
    get<SecureStorage>().put("evm_address", accounts.evmNative)
    get<SecureStorage>().put("cosmos_address", accounts.cosmos)
    return mnemonic
}

/** A new wallet signed in to the backend (the stand-in registers it); returns the user id. */
suspend fun Koin.signUp(): String {
    // check throws if authentication returns false. user_id must be stored by then, or the !!
    // fails.
    check(get<BackendAuthenticator>().authenticate(createWallet(), isPrivateKey = false))
    return get<SecureStorage>().get("user_id")!!
}
