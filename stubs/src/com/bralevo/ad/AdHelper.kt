/** Stand-in for the ad service's configuration update; the ad service is not rebuilt here. */
package com.bralevo.ad

import android.util.Log

object AdHelper {
    @JvmStatic
    fun updateAdConfig() {
        Log.i("AdHelper", "updateAdConfig")
    }
}
