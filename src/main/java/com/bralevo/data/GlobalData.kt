/*
 * App-wide snapshot built once by init: the screen's pixel size, the ANDROID_ID (empty when that
 * setting is null) and an AppInfoUtil. Calling getInstance before init throws, because instance is
 * lateinit.
 */
package com.bralevo.data

import android.content.Context
import android.provider.Settings
import com.bralevo.lib.util.AppInfoUtil

class GlobalData private constructor(context: Context) {

    class ScreenData(val screenWidth: Int, val screenHeight: Int)

    class DeviceData(val uniqueSign: String)

    /**
     * Read once at init, so a later rotation doesn't change these numbers.
     */
    val screenData = context.resources.displayMetrics.run { ScreenData(widthPixels, heightPixels) }
    val deviceData = DeviceData(Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "")
    val appInfoUtil: AppInfoUtil = AppInfoUtil.getInstance()

    companion object {
        private lateinit var instance: GlobalData

        @JvmStatic
        fun init(context: Context) {
            instance = GlobalData(context)
        }

        @JvmStatic
        fun getInstance() = instance
    }
}
