package com.lorlezo.lib_model.util

import java.security.MessageDigest

object Md5Util {
    /** The lower-case hex MD5 of the text's UTF-8 bytes. */
    fun MD5Encode(text: String): String {
        return MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
    }
}
