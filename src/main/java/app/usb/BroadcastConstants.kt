/*
 * Action and extra names that the USB sender and its receivers must share exactly. A changed
 * string makes broadcasts go unreceived without any error.
 */
package app.usb

/** UsbSerialManager 发送的本地广播（数据在 extra "data" 中，字节数组） */
object BroadcastConstants {
    const val ACTION_USB_CONNECTED = "com.mivotix.tvns.usb_connected"
    const val ACTION_USB_DISCONNECTED = "com.mivotix.tvns.usb_disconnected"
    const val ACTION_USB_PERMISSION_DENIED = "com.mivotix.tvns.usb_permission_denied"
    const val ACTION_USB_DATA_RECEIVED = "com.mivotix.tvns.usb_data_received"
    const val ACTION_USB_ERROR = "com.mivotix.tvns.usb_error"
    const val EXTRA_DATA = "data"
}
