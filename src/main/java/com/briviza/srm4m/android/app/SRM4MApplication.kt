package com.briviza.srm4m.android.app

import android.app.Application
import android.content.Context

/**
 * The application: keeps its context for the classes that have none at hand, then starts Koin
 * and the notification channel.
 */
class SRM4MApplication : Application() {

    companion object {
        /**
         * The application context, set in onCreate before any activity exists.
         */
        lateinit var context: Context
    }

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        initialize()
    }
}
