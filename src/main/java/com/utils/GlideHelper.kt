/*
 * Glide image loading scoped by Glide.with to the given context: two plain loads, by URL or by
 * resource, and a circular variant for resources.
 */
package com.utils

import android.content.Context
import android.graphics.Bitmap
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget

object GlideHelper {

    /** Shows the drawable cut to a circle. */
    fun setRoundPicture(context: Context, imageView: ImageView, resId: Int) {
        // asBitmap makes Glide deliver a Bitmap, which setResource wraps in a circular
        // RoundedBitmapDrawable instead of showing it square.
        Glide.with(context).load(resId).asBitmap().into(object : BitmapImageViewTarget(imageView) {
            override fun setResource(resource: Bitmap?) =
                    view.setImageDrawable(RoundedBitmapDrawableFactory.create(view.resources, resource).apply { isCircular = true })
        })
    }

    fun loadImage(context: Context, imageView: ImageView, url: String?) {
        Glide.with(context).load(url).into(imageView)
    }

    fun loadImage(context: Context, imageView: ImageView, resId: Int) {
        Glide.with(context).load(resId).into(imageView)
    }
}
