package app.usb

import android.hardware.usb.UsbDevice

/** USB 设备信息（listUsbDevices 的一项） */
data class UsbDeviceInfo(
    val device: UsbDevice,
    val vendorId: Int,
    val productId: Int,
    val productName: String?,
    val manufacturerName: String?,
    val isStimulator: Boolean
)
