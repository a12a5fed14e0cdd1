/*
 * Stub: stand-in for the usb-serial-for-android driver library's serial port (no registry serves
 * it). Called members only, over Android's own UsbDeviceConnection: open claims the interface,
 * setParameters sends the CDC SET_LINE_CODING request, read takes one bulk IN packet through a
 * UsbRequest.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbRequest;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeoutException;

public class UsbSerialPort {

    public static final int STOPBITS_1 = 1;
    public static final int PARITY_NONE = 0;

    private static final int SET_LINE_CODING = 0x20;
    private static final int REQUEST_TYPE_CLASS_OUT = 0x21;
    private static final int CONTROL_TIMEOUT_MS = 5000;

    private final UsbDevice device;
    private final UsbInterface iface;
    private UsbDeviceConnection connection;
    private UsbEndpoint readEndpoint;
    private UsbRequest readRequest;

    UsbSerialPort(UsbDevice device, UsbInterface iface) {
        this.device = device;
        this.iface = iface;
    }

    public void open(UsbDeviceConnection connection) throws IOException {
        if (this.connection != null) throw new IOException("Already open");
        if (!connection.claimInterface(iface, true)) throw new IOException("Could not claim interface " + iface.getId());
        for (int e = 0; e < iface.getEndpointCount(); e++) {
            UsbEndpoint ep = iface.getEndpoint(e);
            if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && ep.getDirection() == UsbConstants.USB_DIR_IN) {
                readEndpoint = ep;
            }
        }
        if (readEndpoint == null) throw new IOException("No bulk IN endpoint on " + device.getDeviceName());
        UsbRequest request = new UsbRequest();
        if (!request.initialize(connection, readEndpoint)) throw new IOException("Could not set up the read request");
        this.readRequest = request;
        this.connection = connection;
    }

    public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
        if (connection == null) throw new IOException("Not open");
        // Only one stop bit and no parity pass here, any other value throwing
        // IllegalArgumentException; the library's CDC port also encodes 1.5 or 2 stop bits and
        // odd, even, mark or space parity.
        if (stopBits != STOPBITS_1 || parity != PARITY_NONE) {
            throw new IllegalArgumentException("Unsupported stop bits or parity");
        }
        // line coding: baud rate (little endian), stop bits 0 = one, parity 0 = none, data bits
        byte[] coding = {(byte) baudRate, (byte) (baudRate >> 8), (byte) (baudRate >> 16), (byte) (baudRate >> 24),
                0, 0, (byte) dataBits};
        int sent = connection.controlTransfer(REQUEST_TYPE_CLASS_OUT, SET_LINE_CODING, 0, iface.getId(),
                coding, coding.length, CONTROL_TIMEOUT_MS);
        if (sent != coding.length) throw new IOException("Setting line coding failed: " + sent);
    }

    /** Reads one packet into dest; returns the byte count, 0 when nothing came within timeout ms. */
    public int read(byte[] dest, int timeout) throws IOException {
        UsbDeviceConnection conn = connection;
        if (conn == null) throw new IOException("Not open");
        ByteBuffer buffer = ByteBuffer.wrap(dest, 0, Math.min(dest.length, readEndpoint.getMaxPacketSize()));
        if (!readRequest.queue(buffer)) throw new IOException("Queueing the USB read failed");
        try {
            if ((timeout > 0 ? conn.requestWait(timeout) : conn.requestWait()) == null) {
                throw new IOException("Waiting for the USB read failed");
            }
        } catch (TimeoutException e) {
            readRequest.cancel();
            return 0;
        }
        return buffer.position();
    }

    public void close() throws IOException {
        UsbDeviceConnection conn = connection;
        if (conn == null) throw new IOException("Already closed");
        connection = null;
        readRequest.close();
        conn.releaseInterface(iface);
        conn.close();
    }
}
