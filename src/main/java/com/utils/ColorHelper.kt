/*
 * Resolves a color resource through ContextCompat, which works across API levels.
 */
package com.utils

import android.content.Context
import android.support.v4.content.ContextCompat

object ColorHelper {
    fun getColor(context: Context, colorResId: Int) = ContextCompat.getColor(context, colorResId)
}
