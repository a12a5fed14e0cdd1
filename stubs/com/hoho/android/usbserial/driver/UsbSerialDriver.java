/* Stub: stand-in for the usb-serial-for-android driver library's driver: the ports it found. */
package com.hoho.android.usbserial.driver;

import java.util.Collections;
import java.util.List;

public class UsbSerialDriver {

    private final List<UsbSerialPort> ports;

    UsbSerialDriver(UsbSerialPort port) {
        this.ports = Collections.singletonList(port);
    }

    public List<UsbSerialPort> getPorts() {
        return ports;
    }
}
