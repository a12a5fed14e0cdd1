/*
 * Reads a USB serial port on its own thread until stopped, passing each chunk to the listener.
 * Reads time out after 200 ms, so a stop set by the owner is noticed within about one timeout.
 */
package app.serial

import com.hoho.android.usbserial.driver.UsbSerialPort

/**
 * 串口数据读取任务
 * state: 0 未开始, 2 读取中, 3 停止; the owner moves 2 to 3 under this object's lock.
 */
class SerialInputReader(
    private val port: UsbSerialPort,
    private val listener: UsbReadListener
) : Runnable {
    @Volatile
    var state: Int = 0

    override fun run() {
        synchronized(this) { state = 2 }
        val buffer = ByteArray(BUFFER_SIZE)
        try {
            while (state == 2) {
                val len = port.read(buffer, READ_TIMEOUT_MS)
                // copyOf hands the listener its own array because buffer is reused on the next
                // read; state is checked again so that no data is delivered after a stop.
                if (len > 0 && state == 2) listener.onReadData(buffer.copyOf(len))
            }
        } catch (e: Exception) {
            // A read that fails after a stop request comes from closing the port.
            if (state == 2) listener.onError(e)
        }
    }

    companion object {
        private const val BUFFER_SIZE = 4096
        private const val READ_TIMEOUT_MS = 200
    }
}
