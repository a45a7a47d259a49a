/*
 * openWebView passes title, an empty string and url to FgtWeb.newInstance, then hands the result
 * to AtyContainer.startFgt.
 */
package com.utils

import android.content.Context
import com.bralevo.wongxd.AtyContainer
import com.bralevo.wongxd.FgtWeb

object TaoShopHelper {
    fun openWebView(context: Context, title: String, url: String) = AtyContainer.startFgt(context, FgtWeb.newInstance(title, "", url))
}
