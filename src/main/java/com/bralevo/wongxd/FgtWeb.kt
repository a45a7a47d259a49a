/*
 * Shows a web page inside a fragment. newInstance stores the title, inline HTML and an optional
 * URL in the arguments bundle, which lazy fields read back. When the view first initialises, a
 * blank URL renders the HTML text and any other value loads the address.
 */
package com.bralevo.wongxd

import android.os.Bundle
import android.webkit.WebView
import com.ntsshop.jushengzhuan.R

/**
 * 用于显示网页
 */
class FgtWeb : FgtTemp() {

    companion object {
        fun newInstance(title:  String, content:String , url: String = "") =
                FgtWeb().apply {
                    arguments = Bundle().apply {
                        putString("title" , title )
                        putString("content" , content)
                        putString("url" , url)
                    }
                }
    }

    override fun layoutRes() = R.layout.fgt_web

    /**
     * Placeholder text fills in when a key is missing, and a missing url becomes empty.
     */
    val title by lazy { arguments().getString("title") ?: "标题丢失" }
    val content by lazy { arguments().getString("content") ?: "内容丢失" }
    val url by lazy { arguments().getString("url") ?: "" }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)


        initToolbar(title)
        // An omitted url defaults to "", so this branch renders the content string as HTML with no
        // base URL.
        if (url.isBlank()) {

            view!!.findViewById<WebView>(R.id.web).loadDataWithBaseURL(
                    null, content, "text/html", "utf-8", null

            )
        } else {
            view!!.findViewById<WebView>(R.id.web).loadUrl(url)

        }
    }


}
