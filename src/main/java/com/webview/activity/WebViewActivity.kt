/*
 * onCreate builds a WebView in code as the whole content view, with no layout. startBrowser sends
 * only the url, so a page opened that way gets a null title. clearWebViewCache deletes the app's
 * private webview directory and everything in it.
 */
package com.webview.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import com.bralevo.lib.BaseApplication

/** Shows the page of the extra "url", titled by the extra "title". */
class WebViewActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("title")
        setContentView(WebView(this).apply { loadUrl(intent.getStringExtra("url") ?: "") })
    }

    companion object {
        @JvmStatic
        fun startBrowser(context: Context, url: String) =
                context.startActivity(Intent(context, WebViewActivity::class.java).putExtra("url", url))

        @JvmStatic
        fun clearWebViewCache() {
            BaseApplication.appContext.getDir("webview", Context.MODE_PRIVATE).deleteRecursively()
        }
    }
}
