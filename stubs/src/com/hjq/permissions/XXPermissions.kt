/**
 * Stand-in for XXPermissions: checks the Android permissions and requests the missing ones through a
 * headless support fragment, whose result reaches the callback.
 */
package com.hjq.permissions

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat

class XXPermissions private constructor(private val activity: FragmentActivity) {

    private var constant = false
    private var permissions = listOf<String>()

    /** Asks again after a refusal, until granted or refused for good. */
    fun constantRequest() = apply { constant = true }

    fun permission(vararg permissions: String) = apply { this.permissions = permissions.toList() }

    fun request(callback: OnPermission) {
        // With no permissions named, this stub reports all granted, whereas the library then asks
        // for the manifest's permissions.
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            callback.hasPermission(permissions, true)
        } else {
            activity.supportFragmentManager.beginTransaction().add(RequestFragment(permissions, constant, callback), null).commitNow()
        }
    }

    class RequestFragment(private val permissions: List<String>, private val constant: Boolean, private val callback: OnPermission) : Fragment() {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            requestPermissions(permissions.toTypedArray(), 1)
        }

        override fun onRequestPermissionsResult(requestCode: Int, asked: Array<String>, results: IntArray) {
            val denied = asked.filterIndexed { i, _ -> results[i] != PackageManager.PERMISSION_GRANTED }
            val granted = permissions - denied
            if (constant && denied.any { shouldShowRequestPermissionRationale(it) }) {
                requestPermissions(denied.toTypedArray(), 1)
                return
            }
            fragmentManager?.beginTransaction()?.remove(this)?.commit()
            if (granted.isNotEmpty()) callback.hasPermission(granted, denied.isEmpty())
            if (denied.isNotEmpty()) callback.noPermission(denied, denied.none { shouldShowRequestPermissionRationale(it) })
        }
    }

    companion object {
        @JvmStatic
        fun with(activity: FragmentActivity) = XXPermissions(activity)

        @JvmStatic
        fun gotoPermissionSettings(context: Context) {
            // Always opens the generic app-details page here, whereas the library may open a phone
            // maker's own permission page.
            context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName)))
        }
    }
}
