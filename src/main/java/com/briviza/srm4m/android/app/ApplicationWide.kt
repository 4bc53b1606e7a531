/*
 * Extension functions on Application that start Koin with the six app modules and then register a
 * notification channel. initialize is the entry point that runs both, in that order.
 */
package com.briviza.srm4m.android.app

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import com.briviza.srm4m.android.app.decisiontree.decisionTreeModule
import com.briviza.srm4m.android.app.search.searchModule
import com.briviza.srm4m.android.app.synchronisation.synchronisationModule
import com.briviza.srm4m.android.app.unitscreen.unitModule
import com.briviza.srm4m.android.services.servicesModule
import com.briviza.srm4m.android.utils.utilsModule

import org.koin.android.ext.android.startKoin

fun Application.createNotificationChannel() {
    // Notification channels exist only from API 26 (O). On older versions the block is skipped and
    // no channel is registered.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
        val channel = NotificationChannel("my_channel01", "my_channel01", NotificationManager.IMPORTANCE_DEFAULT)
        channel.description = "my_channel01"
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
    }
}

fun Application.initialize() {
    // Starts Koin with these modules so that their definitions can be resolved from this point on.
    // The channel is created after this.
    startKoin(this, listOf(decisionTreeModule,servicesModule,utilsModule,unitModule,synchronisationModule,searchModule))
    createNotificationChannel()
}
