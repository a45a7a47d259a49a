package com.bralevo.util

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri

class UpdateManager(private val context: Context, private val msg: String?, private val url: String?) {

    /** Offers the update; the update button opens its url. Only a cancelable prompt can be put off. */
    fun updatePrompt(cancelable: Boolean) {
        val builder = AlertDialog.Builder(context).setTitle("发现新版本").setMessage(msg).setCancelable(cancelable)
                .setPositiveButton("立即更新") { _, _ -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
        if (cancelable) builder.setNegativeButton("以后再说", null)
        builder.show()
    }
}
