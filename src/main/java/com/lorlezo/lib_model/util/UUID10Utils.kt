package com.lorlezo.lib_model.util

import java.net.NetworkInterface

object UUID10Utils {
    /**
     * The hardware address of wlan0, else of the first interface that has one, as
     * xx:xx:xx:xx:xx:xx; 02:00:00:00:00:00 when there is none.
     */
    fun getMacAddress(): String {
        val interfaces = NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
        val address = (interfaces.filter { it.name == "wlan0" } + interfaces)
            .firstNotNullOfOrNull { it.hardwareAddress?.takeIf { bytes -> bytes.isNotEmpty() } }
            ?: return "02:00:00:00:00:00"
        return address.joinToString(":") { "%02x".format(it) }
    }
}
