/*
 * Application base class. onCreate publishes the instance and initialises KeyValueStore. setupSdk
 * replaces the AppConfig that getConfig returns.
 */
package com.calrotec.common

import android.app.Application
import android.content.Context
import app.login.KeyValueStore
import configuration.AppConfig

/**
 * Application base: keeps the singleton, opens the key-value store and holds the config the app
 * hands to setupSdk.
 */
open class CommonApplication : Application() {
    /**
     * Holds a default AppConfig until setupSdk replaces it.
     */
    private var config: AppConfig = AppConfig()

    val context: Context
        get() = this

    override fun onCreate() {
        super.onCreate()
        // Any read of instance before this line throws UninitializedPropertyAccessException,
        // because the property is lateinit.
        instance = this
        KeyValueStore.getInstance().init(this)
    }

    fun setupSdk(config: AppConfig) {
        this.config = config
    }

    fun getConfig(): AppConfig = config

    companion object {
        /**
         * The JVM getter for instance would otherwise be getInstance, which clashes with the
         * getInstance function below.
         */
        @get:JvmName("instanceRef")
        lateinit var instance: CommonApplication

        val context: Context
            get() = instance

        fun getInstance(): CommonApplication = instance
    }
}
