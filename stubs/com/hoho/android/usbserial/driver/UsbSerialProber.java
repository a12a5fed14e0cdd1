/*
 * Stub: stand-in for the usb-serial-for-android driver library's prober (no registry serves it).
 * Called members only: a device with an interface that has a bulk IN endpoint gets a driver with
 * one port on that interface; any other device gets none.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

public class UsbSerialProber {

    private static final UsbSerialProber DEFAULT = new UsbSerialProber();

    public static UsbSerialProber getDefaultProber() {
        return DEFAULT;
    }

    /**
     * Takes any device with a bulk IN endpoint; the library's default prober matches vendor and
     * product IDs against known drivers.
     */
    public UsbSerialDriver probeDevice(UsbDevice device) {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface iface = device.getInterface(i);
            for (int e = 0; e < iface.getEndpointCount(); e++) {
                UsbEndpoint ep = iface.getEndpoint(e);
                if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK
                        && ep.getDirection() == UsbConstants.USB_DIR_IN) {
                    return new UsbSerialDriver(new UsbSerialPort(device, iface));
                }
            }
        }
        return null;
    }
}
