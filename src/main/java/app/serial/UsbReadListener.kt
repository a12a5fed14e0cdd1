/*
 * Receives data chunks and a terminating read error, both on the reading thread.
 */
package app.serial

/** 串口读取回调（在读取线程上调用） */
interface UsbReadListener {
    fun onReadData(data: ByteArray)
    fun onError(e: Exception)
}
