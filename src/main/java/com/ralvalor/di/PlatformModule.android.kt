/*
 * Registers the Android implementations of the platform interfaces as Koin singletons, each built
 * by a private factory that receives the resolving scope and the injection parameters. Storage and
 * platform actions read the Android context, so Koin must be started with androidContext, and the
 * push manager resolves SecureStorage from the same scope.
 */
package com.ralvalor.di

import com.ralvalor.AndroidPlatformActions
import com.ralvalor.AndroidPushNotificationManager
import com.ralvalor.AndroidSecureStorage
import com.ralvalor.PlatformActions
import com.ralvalor.PlatformCrypto
import com.ralvalor.PushNotificationManager
import com.ralvalor.SecureStorage
import com.ralvalor.crypto.CryptoWallet
import com.ralvalor.crypto.createCryptoWallet
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

val platformModule: Module = module {
    single<SecureStorage> { createSecureStorage(this, it) }
    single<PushNotificationManager> { createPushNotificationManager(this, it) }
    single<PlatformActions> { createPlatformActions(this, it) }
    // The two-argument call resolves to the private factory below, which then calls the imported
    // no-argument createCryptoWallet.
    single<CryptoWallet> { createCryptoWallet(this, it) }
    single<PlatformCrypto> { createPlatformCrypto(this, it) }
}

private fun createSecureStorage(scope: Scope, params: ParametersHolder): SecureStorage =
    AndroidSecureStorage(scope.androidContext())

/**
 * Gets the single SecureStorage instance registered above rather than building its own.
 */
private fun createPushNotificationManager(scope: Scope, params: ParametersHolder): PushNotificationManager =
    AndroidPushNotificationManager(scope.get<SecureStorage>())

private fun createPlatformActions(scope: Scope, params: ParametersHolder): PlatformActions =
    AndroidPlatformActions(scope.androidContext())

private fun createCryptoWallet(scope: Scope, params: ParametersHolder): CryptoWallet =
    createCryptoWallet()

private fun createPlatformCrypto(scope: Scope, params: ParametersHolder): PlatformCrypto =
    PlatformCrypto()
