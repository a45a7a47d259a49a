package com.utils

import android.content.Context
import android.text.style.ClickableSpan
import android.view.View
import com.webview.activity.WebViewActivity

/** Opens its url when the text it spans is tapped. */
class MyClickableSpan(private val context: Context, private val url: String) : ClickableSpan() {
    override fun onClick(widget: View) = WebViewActivity.startBrowser(context, url)
}
