/*
 * onBind returns null, so clients can start this service but not bind to it. instance is set in
 * onCreate and cleared in onDestroy, so getInstance returns null whenever the service is stopped.
 */
package com.bralevo

import android.app.Service
import android.content.Intent

class MainService : Service() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    override fun onDestroy() {
        instance = null
        super.onDestroy()
    }

    override fun onBind(intent: Intent?) = null

    companion object {
        private var instance: MainService? = null

        /** The running service, or null. */
        @JvmStatic
        fun getInstance() = instance
    }
}
