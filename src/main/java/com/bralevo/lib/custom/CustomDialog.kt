/*
 * Titleless dialog over a layout resource. The no-title feature is requested before
 * setContentView, because window features can't be requested once content is added.
 * setOnItemClickListener attaches its listener to the view that getView finds by id.
 */
package com.bralevo.lib.custom

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window

/** A dialog showing the given layout. */
class CustomDialog(context: Context, layoutResId: Int) : Dialog(context) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(layoutResId)
    }

    fun setGravity(gravity: Int) {
        window?.setGravity(gravity)
    }

    fun getView(id: Int): View = findViewById(id)

    fun setOnItemClickListener(id: Int, listener: View.OnClickListener) = getView(id).setOnClickListener(listener)
}
