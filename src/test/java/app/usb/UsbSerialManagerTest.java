/*
 * Runs the stimulator screen against Robolectric's USB shadow and follows the local broadcasts
 * that the USB serial layer sends. setUp registers one receiver for the five USB actions and
 * collects every intent into a list. Each test adds a device to the shadow manager and starts the
 * activity, then uses waitFor to idle the main looper until the wanted broadcast shows up, since
 * the reader thread posts its results there. Screen texts are read with shown and connect payloads
 * are decoded with text. Reflection reaches private fields of the activity and the manager, both
 * to feed bytes into the port's connection and to check that the reader's executor stops on
 * destroy.
 */
package app.usb;

import static android.os.Looper.getMainLooper;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mivotix.brainrelax.R;
import com.mivotix.tvns.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowUsbManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UsbSerialManagerTest {

    /**
     * Copy-on-write so waitFor can iterate it while the receiver keeps adding.
     */
    private final List<Intent> received = new CopyOnWriteArrayList<>();
    private Application app;
    private ShadowUsbManager usb;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        usb = shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE));
        // LocalBroadcastManager keeps a process-wide singleton; clearing it gives each test a
        // fresh instance bound to its own application, with no receivers left from earlier tests.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        IntentFilter filter = new IntentFilter();
        for (String action : new String[] {BroadcastConstants.ACTION_USB_CONNECTED, BroadcastConstants.ACTION_USB_DISCONNECTED,
                BroadcastConstants.ACTION_USB_PERMISSION_DENIED, BroadcastConstants.ACTION_USB_DATA_RECEIVED,
                BroadcastConstants.ACTION_USB_ERROR}) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, filter);
    }

    @Test
    public void stimulatorWithPermissionConnectsAndItsBytesArrive() throws Exception {
        // The second argument grants permission up front, so starting the screen connects without
        // asking.
        usb.addOrUpdateUsbDevice(device("/dev/bus/usb/001/002", 0x067B, 0x2303, "USB-Serial Controller"), true);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = screen.get();

        // The connected broadcast carries the VID and PID as UTF-8 text in EXTRA_DATA, each as
        // four upper-case hex digits.
        assertEquals("VID=0x067B PID=0x2303", text(waitFor(BroadcastConstants.ACTION_USB_CONNECTED)));
        assertEquals("已连接：VID=0x067B PID=0x2303", shown(activity, R.id.tvStimStatus));

        Object manager = ReflectionHelpers.getField(activity, "usbSerialManager");
        // The reader thread reads from this shadow connection, so bytes written here come back as
        // a data broadcast.
        UsbDeviceConnection connection = ReflectionHelpers.getField(ReflectionHelpers.getField(manager, "port"), "connection");
        shadowOf(connection).writeIncomingData(new byte[] {0x55, 0x01, 0x02, (byte) 0xAA});

        Intent data = waitFor(BroadcastConstants.ACTION_USB_DATA_RECEIVED);
        assertArrayEquals(new byte[] {0x55, 0x01, 0x02, (byte) 0xAA}, data.getByteArrayExtra(BroadcastConstants.EXTRA_DATA));
        // The data view shows the same bytes as space-separated upper-case hex.
        assertEquals("收到数据：55 01 02 AA", shown(activity, R.id.tvStimData));

        // leaving the screen stops the reader and closes the port
        screen.destroy();
        // Destroying the screen must shut the reader's executor down; awaitTermination is true
        // only if its work ends within two seconds.
        assertTrue(ReflectionHelpers.<ExecutorService>getField(manager, "executor").awaitTermination(2, TimeUnit.SECONDS));
    }

    @Test
    public void withoutPermissionItAsksAndTheAnswerDecides() throws Exception {
        UsbDevice stim = device("/dev/bus/usb/001/002", 0x067B, 0x2303, null);
        // Without permission nothing connects, so no broadcast may arrive before the answer.
        usb.addOrUpdateUsbDevice(stim, false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertTrue(received.isEmpty());

        // FLAG_NO_CREATE only looks up an existing PendingIntent, so a non-null result proves the
        // screen asked for permission with this action and package, using the device id as request
        // code.
        PendingIntent asked = PendingIntent.getBroadcast(app, stim.getDeviceId(),
                new Intent("com.mivotix.tvns.GRANT_USB").setPackage(app.getPackageName()),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
        assertNotNull(asked);
        // The extras intent fills in the device and the answer, as the system would; a denial
        // yields the denied broadcast and its status text.
        asked.send(app, 0, new Intent().putExtra(UsbManager.EXTRA_DEVICE, stim).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false));
        waitFor(BroadcastConstants.ACTION_USB_PERMISSION_DENIED);
        assertEquals("USB 权限被拒绝", shown(activity, R.id.tvStimStatus));

        // the user allows it on the next request
        usb.addOrUpdateUsbDevice(stim, true);
        // Once the shadow grants permission, a positive answer leads to the same connected
        // broadcast as a granted start.
        asked.send(app, 0, new Intent().putExtra(UsbManager.EXTRA_DEVICE, stim).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        assertEquals("VID=0x067B PID=0x2303", text(waitFor(BroadcastConstants.ACTION_USB_CONNECTED)));
    }

    @Test
    public void otherDevicesAreListedButOnlyAStimulatorIsConnected() {
        // A device that is a stimulator neither by VID/PID nor by product name stays unconnected
        // even with permission.
        usb.addOrUpdateUsbDevice(device("/dev/bus/usb/001/003", 0x1234, 0x5678, "Keyboard"), true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertTrue(received.isEmpty());
        assertEquals("未连接", shown(activity, R.id.tvStimStatus));

        // a stimulator is known by VID/PID or by its product name
        usb.addOrUpdateUsbDevice(device("/dev/bus/usb/001/004", 0x1234, 0x0001, "neuro stimulator"), false);
        // Keyed by product name, so a size of 2 shows that both devices were listed.
        Map<String, Boolean> stimulators = new HashMap<>();
        for (UsbDeviceInfo info : new UsbSerialManager(activity).listUsbDevices()) {
            stimulators.put(info.getProductName(), info.isStimulator());
        }
        assertEquals(2, stimulators.size());
        assertFalse(stimulators.get("Keyboard"));
        assertTrue(stimulators.get("neuro stimulator"));
    }

    /** A device with one vendor interface: bulk IN (4-byte packets) and bulk OUT. */
    private static UsbDevice device(String name, int vendorId, int productId, String product) {
        UsbInterface iface = new UsbInterface(0, 0, null, UsbConstants.USB_CLASS_VENDOR_SPEC, 0, 0);
        // Address 0x81 carries the USB direction bit that makes it IN; 0x02 lacks it and is OUT.
        iface.setEndpoints(new Parcelable[] {
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 4, 0),
                new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration config = new UsbConfiguration(1, null, 0x80, 50);
        config.setInterfaces(new Parcelable[] {iface});
        // The name is the path that UsbManager keys devices by; the product string may be null, as
        // in the permission test.
        return new UsbDevice.Builder(name, vendorId, productId, 0, 0, 0, "Maker", product, "1.0",
                new UsbConfiguration[] {config}, null, false, false, false, false, false).build(new IUsbSerialReader.Default());
    }

    /** Idles the main looper until a local broadcast with the action has arrived (the reader posts from its thread). */
    private Intent waitFor(String action) {
        // Five-second limit; between idles it sleeps 10 ms so the reader thread gets time to post.
        long deadline = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idle();
            for (Intent intent : received) {
                if (action.equals(intent.getAction())) return intent;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The message lists every intent received, to show which broadcasts did arrive.
        throw new AssertionError("no " + action + " broadcast; got " + received);
    }

    private static String text(Intent intent) {
        // Only the connected broadcast's payload is text; data payloads are raw bytes and are
        // compared as arrays.
        return new String(intent.getByteArrayExtra(BroadcastConstants.EXTRA_DATA), UTF_8);
    }

    private static String shown(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
