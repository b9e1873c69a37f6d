package com.qualario.essentials.utils

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context

/** A paired device and its battery level in percent. */
data class BluetoothDeviceBattery(val name: String, val address: String, val level: Int)

object BluetoothBatteryUtils {
    /** The bonded devices that report a battery level. */
    @SuppressLint("MissingPermission")
    fun getPairedDevicesBattery(context: Context): List<BluetoothDeviceBattery> {
        val adapter = context.getSystemService(BluetoothManager::class.java)?.adapter ?: return emptyList()
        return adapter.bondedDevices.orEmpty().mapNotNull { device ->
            val level = batteryLevel(device)
            if (level < 0) null else BluetoothDeviceBattery(device.name ?: device.address, device.address, level)
        }
    }

    // BluetoothDevice.getBatteryLevel() is hidden from the SDK; -1 means unknown.
    private fun batteryLevel(device: BluetoothDevice): Int = try {
        device.javaClass.getMethod("getBatteryLevel").invoke(device) as Int
    } catch (e: Exception) {
        -1
    }
}
