/** Stand-in for XXPermissions' permission names: the Android permissions this app asks for. */
package com.hjq.permissions

import android.Manifest

object Permission {
    const val READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE
    const val WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE
    const val CAMERA = Manifest.permission.CAMERA
    const val ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION
    const val ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION
    const val READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE
}
