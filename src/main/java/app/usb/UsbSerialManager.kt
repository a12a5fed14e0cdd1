/*
 * Finds an attached stimulator among the USB devices, asks for permission when needed, opens its
 * first serial port and streams what it reads out as local broadcasts. connectStimulator either
 * connects at once or requests permission, and UsbPermissionReceiver calls connectDevice when
 * permission is granted. connectDevice flags any earlier reader to stop and closes the old port
 * before opening the new one, so port, connectedDevice and readThread describe one link at a time.
 * Reads run on a single-thread executor, and each outcome goes out through LocalBroadcastManager
 * with its bytes under the EXTRA_DATA key. release is the last call: the executor accepts no new
 * readers afterwards.
 */
package app.usb

import app.serial.SerialInputReader
import app.serial.UsbReadListener
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.mivotix.tvns.MainActivity
import com.hoho.android.usbserial.driver.UsbSerialPort
import com.hoho.android.usbserial.driver.UsbSerialProber
import java.io.IOException
import java.util.concurrent.Executors

/**
 * USB 设备管理
 * 检测/连接/读取数据
 */
class UsbSerialManager(private val context: MainActivity) {
    private val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
    /**
     * With one worker thread, a newly submitted reader waits until the previous reader's task
     * returns.
     */
    private val executor = Executors.newSingleThreadExecutor()

    private var port: UsbSerialPort? = null // 当前使用的USB串口设备
    private var connectedDevice: UsbDevice? = null
    /**
     * Last fallback in the permission receiver when the intent carries no device.
     */
    private var pendingDevice: UsbDevice? = null // 用于存储待处理的USB设备
    private var readThread: SerialInputReader? = null // 串口数据读取

    // 默认波特率
    val defaultBaudRate = 4800
    /**
     * Read only inside connectDevice, so a change applies to the next connection, not the open
     * one.
     */
    var baudRate: Int = defaultBaudRate.toInt()

    // ======== 对外 API ========

    private val proc = UsbPermissionReceiver()

    /**
     * If registration fails, it is only logged, and permission results then never reach
     * UsbPermissionReceiver.
     */
    init {
        // 注册权限BroadcastReceiver
        try {
            // From TIRAMISU on, registerReceiver needs an export flag. The result comes through
            // this app's own PendingIntent, so the receiver is registered as not exported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(proc, IntentFilter(ACTION_USB_PERMISSION), Context.RECEIVER_NOT_EXPORTED)
            } else {
                context.registerReceiver(proc, IntentFilter(ACTION_USB_PERMISSION))
            }
        } catch (t: Throwable) {
            Log.e(TAG, "init 失败,USB 权限 receiver 未注册", t)
        }
    }

    /** The activity calls this when it is destroyed: the receiver, reader, port and executor go. */
    fun release() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // for example after a failed init or a second release.
        try { context.unregisterReceiver(proc) } catch (_: IllegalArgumentException) {}
        stopReader()
        try { port?.close() } catch (_: Exception) {}
        port = null
        connectedDevice = null
        // shutdown does not interrupt a task that is already running; it only refuses new
        // submissions.
        executor.shutdown()
    }

    fun connectStimulator() {
        val devices = listUsbDevices()
        // Takes the first device flagged as a stimulator. If there is none, it returns without any
        // broadcast.
        val stim = devices.firstOrNull { it.isStimulator }?.device ?: return

        // If the permission check throws, it counts as no permission, which leads to a permission
        // request.
        val hasPerm = try { usbManager.hasPermission(stim) } catch (_: Exception) { false }
        if (hasPerm) {
            pendingDevice = null
            connectDevice(stim)
        } else {
            pendingDevice = null
            requestPermission(stim)
        }
    }

    /**
     * Never throws. If enumeration fails, the failure is logged and the devices collected so far
     * are returned, possibly none.
     */
    fun listUsbDevices(): ArrayList<UsbDeviceInfo> {
        val list = ArrayList<UsbDeviceInfo>()
        try {
            val map = usbManager.deviceList
            // A device counts as a stimulator if it has the fixed VID/PID pair or if its product
            // name matches, ignoring case; either test alone is enough.
            for (dev in map.values) {
                // 判断刺激器
                var isStim = false
                // 先试 VID/PID
                if (dev.vendorId == 0x067B && dev.productId == 0x2303) isStim = true
                // 再试产品名
                val pname = dev.productName
                if (pname != null && pname.equals("Neuro Stimulator", ignoreCase = true)) isStim = true

                var manufacturerName: String? = null
                // Any exception from the getter leaves the manufacturer name null, and the device
                // is still listed.
                try { manufacturerName = dev.manufacturerName } catch (_: Exception) {}

                list.add(
                    UsbDeviceInfo(
                        device = dev,
                        vendorId = dev.vendorId,
                        productId = dev.productId,
                        productName = dev.productName,
                        manufacturerName = manufacturerName,
                        isStimulator = isStim
                    )
                )
            }
        } catch (t: Throwable) {
            Log.e(TAG, "枚举 USB 设备失败", t)
        }
        return list
    }

    // ======== USB 连接 ========

    /** 连接到指定设备（串口探测 + 打开 + 启动读线程） */
    private fun connectDevice(device: UsbDevice) {
        // 1) 探测可用串口驱动
        var detectedPort: UsbSerialPort? = null
        try {
            // probeDevice may return null when no driver matches. Only the first port is used, so
            // a multi-port adapter always connects on port 0.
            val drivers = UsbSerialProber.getDefaultProber().probeDevice(device)
            val ports = drivers?.ports
            if (ports != null) {
                detectedPort = ports.firstOrNull()
            }
        } catch (e: Exception) {
            Log.e(TAG, "探测串口驱动失败", e)
        }

        // Every failure in connectDevice is reported as ACTION_USB_DISCONNECTED with null data.
        if (detectedPort == null) {
            Log.e(TAG, "该设备不是串口设备(无 USB-Serial 驱动),无法连接")
            sendBroadcast(ACTION_USB_DISCONNECTED, null)
            return
        }

        // 2) 打开设备连接
        var usbConnection: UsbDeviceConnection? = null
        try {
            // A SecurityException and any other exception are both treated like a null connection.
            usbConnection = usbManager.openDevice(device)
        } catch (e: SecurityException) {
            Log.e(TAG, "没有权限,打开usb连接失败")
            usbConnection = null
        } catch (e: Exception) {
            Log.e(TAG, "打开usb连接异常", e)
            usbConnection = null
        }

        if (usbConnection == null) {
            // 连接失败，广播断开（表示未成功连接）
            sendBroadcast(ACTION_USB_DISCONNECTED, null)
            return
        }

        // The old reader is flagged to stop before its port is closed, and both happen only after
        // the new connection has opened.
        try {
            // 3) 停旧读线程 + 关旧串口
            stopReader()
            if (this.port != null) {
                try { this.port?.close() } catch (ex: Exception) { /* ignore */ }
            }

            // 4) 打开新串口 + 设置波特率
            detectedPort.open(usbConnection)
            // Fixed at 8 data bits, 1 stop bit and no parity. By default this is 4800 baud, 8N1.
            detectedPort.setParameters(baudRate, 8, UsbSerialPort.STOPBITS_1, UsbSerialPort.PARITY_NONE)

            // 5) 缓存
            this.port = detectedPort
            this.connectedDevice = device

            // 6) 启动读线程
            startReader()

            // 7) 广播连接成功（带上VID/PID）
            val vidPid = String.format("VID=0x%04X PID=0x%04X", device.vendorId, device.productId)
            sendBroadcast(ACTION_USB_CONNECTED, vidPid.toByteArray(Charsets.UTF_8))

        } catch (ioException: IOException) {
            Log.e(TAG, "Error setting up device: ${ioException.message}", ioException)
            // Only the new port is closed here. The old one was already closed, so after a failure
            // no port remains open.
            try { detectedPort.close() } catch (ex: IOException) { /* ignore */ }
            this.port = null
            this.connectedDevice = null
            sendBroadcast(ACTION_USB_DISCONNECTED, null)
        } catch (ex: Exception) {
            Log.e(TAG, "串口设置异常", ex)
            try { detectedPort.close() } catch (_: Exception) { /* ignore */ }
            this.port = null
            this.connectedDevice = null
            sendBroadcast(ACTION_USB_DISCONNECTED, null)
        }
    }

    private fun requestPermission(device: UsbDevice) {
        // Pinning the package makes the intent explicit, so the permission result is delivered
        // only to this app.
        val intent = Intent(ACTION_USB_PERMISSION).setPackage(context.packageName)
        val pi: PendingIntent? = try {
            // Using deviceId as the request code gives each device its own PendingIntent.
            // FLAG_MUTABLE lets the system fill in EXTRA_DEVICE and EXTRA_PERMISSION_GRANTED.
            PendingIntent.getBroadcast(
                context,
                device.deviceId,
                intent,
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        } catch (e: Exception) {
            Log.e(TAG, "PendingIntent 创建失败", e)
            null
        }
        // If the PendingIntent cannot be created, no permission request is made and nothing is
        // broadcast.
        if (pi != null) {
            try {
                usbManager.requestPermission(device, pi)
            } catch (e: Exception) {
                Log.e(TAG, "申请USB权限失败", e)
                sendBroadcast(ACTION_USB_PERMISSION_DENIED, null)
            }
        }
    }

    // ======== Receiver ========
    private inner class UsbPermissionReceiver : BroadcastReceiver() {
        /**
         * Suppresses the deprecation warning for the untyped getParcelableExtra used below.
         */
        @Suppress("DEPRECATION")
        override fun onReceive(ctx: Context, intent: Intent) {
            when (intent.action) {
                ACTION_USB_PERMISSION -> {
                    val device = try { intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE) } catch (_: Exception) { null }
                    val granted = try { intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false) } catch (_: Exception) { false }
                    // 授权结果（true = 被授权，false = 被拒绝）
                    if (granted) {
                        // Prefers the device named in the intent, then the connected device, then
                        // pendingDevice.
                        val dev = device ?: connectedDevice ?: pendingDevice
                        if (dev != null) {
                            // Permission is checked again before connecting. A mismatch is
                            // reported as denied.
                            val hasPerm = try { usbManager.hasPermission(dev) } catch (_: Exception) { false }
                            if (hasPerm) {
                                connectDevice(dev)
                            } else {
                                sendBroadcast(ACTION_USB_PERMISSION_DENIED, null)
                            }
                        } else {
                            Log.w(TAG, "permission granted 但 device == null，无法继续 connectDevice")
                        }
                    } else {
                        sendBroadcast(ACTION_USB_PERMISSION_DENIED, null)
                    }
                }
            }
        }
    }

    // ======== 串口读取线程 ========
    private val readListener = object : UsbReadListener {
        // Each chunk is broadcast as is. LocalBroadcastManager delivers it to receivers on the
        // main thread.
        override fun onReadData(data: ByteArray) {
            sendBroadcast(BroadcastConstants.ACTION_USB_DATA_RECEIVED, data)
        }
        override fun onError(e: Exception) {
            // 可根据过滤 e.message 再决定是否断开
            sendBroadcast(BroadcastConstants.ACTION_USB_ERROR, e.toString().toByteArray())
        }
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    private fun startReader() {
        // Without a cached port, no reader is started and readThread keeps its value.
        val p = port ?: return
        try {
            // 创建串口数据读取线程
            val reader = SerialInputReader(p, readListener)

            // 提交到线程池执行
            executor.submit(reader)

            // readThread is recorded only after submit succeeds. A RejectedExecutionException
            // after release lands in the catch below.
            readThread = reader
        } catch (ex: Exception) {
            Log.e(TAG, "初始化USB读取失败", ex)
            readThread = null
        }
    }

    /**
     * Locks on the reader object while changing its state. Only a reader in state 2 moves to 3;
     * any other state is left as it is.
     */
    private fun stopReader() {
        readThread?.let { reader ->
            synchronized(reader) {
                // 停止读取线程：状态为 2 时置为 3
                if (reader.state == 2) {
                    reader.state = 3
                }
            }
        }
        // The reference is dropped whatever the reader's state was, so the manager no longer
        // tracks it.
        readThread = null
    }

    // ======== 通用 ========
    private fun sendBroadcast(action: String, data: ByteArray?) {
        // 发送本地广播
        val intent = Intent(action).putExtra(EXTRA_DATA, data)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

    }

    /**
     * ACTION_USB_PERMISSION has to be the same string in the IntentFilter and in the
     * PendingIntent's intent, or permission results are not received.
     */
    companion object {
        private const val TAG = "StimUsbManagement"
        private const val ACTION_USB_PERMISSION = "com.mivotix.tvns.GRANT_USB"
        private const val ACTION_USB_CONNECTED = "com.mivotix.tvns.usb_connected"
        private const val ACTION_USB_DISCONNECTED = "com.mivotix.tvns.usb_disconnected"
        private const val ACTION_USB_PERMISSION_DENIED = "com.mivotix.tvns.usb_permission_denied"
        private const val EXTRA_DATA = "data"
    }

}
