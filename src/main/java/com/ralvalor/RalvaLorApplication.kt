package com.ralvalor

import android.app.Application
import com.ralvalor.di.configureKoin
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.stopKoin

class RalvaLorApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        configureKoin { androidContext(this@RalvaLorApplication) }
    }

    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }
}
