package com.ralvalor.di

import org.koin.core.context.startKoin
import org.koin.dsl.KoinAppDeclaration
import org.koin.dsl.module

val appModule = module {
}

/** Starts Koin once for the app with [block] (the Android context) and the app's modules. */
fun configureKoin(block: KoinAppDeclaration = {}) = startKoin {
    block()
    modules(appModule, platformModule)
}
