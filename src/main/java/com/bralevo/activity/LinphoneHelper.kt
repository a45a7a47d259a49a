/*
 * exit stops MainService through the application context; the service's onDestroy then clears
 * getInstance.
 */
package com.bralevo.activity

import android.content.Intent
import com.bralevo.MainService
import com.bralevo.lib.BaseApplication

object LinphoneHelper {
    fun exit() {
        BaseApplication.appContext.stopService(Intent(BaseApplication.appContext, MainService::class.java))
    }
}
