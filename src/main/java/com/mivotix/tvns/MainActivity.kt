/*
 * Stimulator screen. UsbSerialManager does the USB work and reports through local broadcasts,
 * which usbReceiver turns into status and data text. The receiver is registered before the manager
 * is created and connectStimulator first runs, so events from that first attempt are not lost.
 * onDestroy unregisters first, then releases the manager.
 */
package com.mivotix.tvns

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.usb.BroadcastConstants
import app.usb.UsbSerialManager
import com.mivotix.brainrelax.R

/** 刺激器页面：连接 USB 刺激器并显示连接状态与收到的数据 */
class MainActivity : AppCompatActivity() {

    private lateinit var usbSerialManager: UsbSerialManager
    private lateinit var tvStatus: TextView
    private lateinit var tvData: TextView

    /**
     * LocalBroadcastManager delivers on the main thread, so this receiver can set views directly.
     */
    private val usbReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // EXTRA_DATA holds a text message for connect and error events and raw bytes for
            // received data. When it is absent, an empty string is shown.
            val data = intent.getByteArrayExtra(BroadcastConstants.EXTRA_DATA)
            when (intent.action) {
                BroadcastConstants.ACTION_USB_CONNECTED ->
                    tvStatus.text = getString(R.string.stim_status_connected, data?.toString(Charsets.UTF_8) ?: "")
                BroadcastConstants.ACTION_USB_DISCONNECTED -> tvStatus.setText(R.string.stim_status_disconnected)
                BroadcastConstants.ACTION_USB_PERMISSION_DENIED -> tvStatus.setText(R.string.stim_status_permission_denied)
                BroadcastConstants.ACTION_USB_DATA_RECEIVED ->
                    tvData.text = getString(R.string.stim_data_received, data?.joinToString(" ") { "%02X".format(it) } ?: "")
                BroadcastConstants.ACTION_USB_ERROR ->
                    tvStatus.text = getString(R.string.stim_status_error, data?.toString(Charsets.UTF_8) ?: "")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stimulator)
        // Throws if the layout lacks the id, rather than leaving the lateinit fields unset.
        tvStatus = ActivityCompat.requireViewById(this, R.id.tvStimStatus)
        tvData = ActivityCompat.requireViewById(this, R.id.tvStimData)

        val filter = IntentFilter().apply {
            addAction(BroadcastConstants.ACTION_USB_CONNECTED)
            addAction(BroadcastConstants.ACTION_USB_DISCONNECTED)
            addAction(BroadcastConstants.ACTION_USB_PERMISSION_DENIED)
            addAction(BroadcastConstants.ACTION_USB_DATA_RECEIVED)
            addAction(BroadcastConstants.ACTION_USB_ERROR)
        }
        // Registered before any connect attempt, so even the first status broadcast reaches the
        // screen.
        LocalBroadcastManager.getInstance(this).registerReceiver(usbReceiver, filter)

        usbSerialManager = UsbSerialManager(this)
        ActivityCompat.requireViewById<Button>(this, R.id.btnStimConnect).setOnClickListener { usbSerialManager.connectStimulator() }
        // Connects once automatically when the screen opens. The button repeats the same call.
        usbSerialManager.connectStimulator()
    }

    override fun onDestroy() {
        // Unregistering first stops the receiver from touching views while the manager is
        // released.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(usbReceiver)
        usbSerialManager.release()
        super.onDestroy()
    }
}
