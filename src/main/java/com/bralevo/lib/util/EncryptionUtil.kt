package com.bralevo.lib.util

import android.util.Base64
import java.security.MessageDigest

object EncryptionUtil {
    /** 32 lowercase hex digits. */
    fun md5Encode(text: String) = MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    /** URL-safe Base64 of the UTF-8 text, without padding. */
    fun bralevoEncode(text: String) = Base64.encodeToString(text.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}
