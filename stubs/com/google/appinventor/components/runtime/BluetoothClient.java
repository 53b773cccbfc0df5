// Stand-in for the app-builder component runtime's BluetoothClient: a serial-port (RFCOMM)
// connection to a paired Bluetooth device, on android.bluetooth.
package com.google.appinventor.components.runtime;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.widget.Toast;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BluetoothClient implements Component {
  private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

  private final Form form;
  private BluetoothSocket socket;

  public BluetoothClient(ComponentContainer container) {
    this.form = container.$form();
  }

  /** "address name" of each paired device. */
  public List<String> AddressesAndNames() {
    List<String> addressesAndNames = new ArrayList<>();
    for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
      addressesAndNames.add(device.getAddress() + " " + device.getName());
    }
    return addressesAndNames;
  }

  /** Connects to the address at the start of the text (what follows a space is ignored). */
  public boolean Connect(String address) {
    address = address.split(" ", 2)[0];
    if (!BluetoothAdapter.checkBluetoothAddress(address)) {
      return fail("Not a Bluetooth address: \"" + address + "\"");
    }
    try {
      BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
      BluetoothSocket connecting = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
      connecting.connect();
      socket = connecting;
      return true;
    } catch (IOException e) {
      return fail("Unable to connect to " + address + ": " + e.getMessage());
    }
  }

  public boolean IsConnected() {
    return socket != null && socket.isConnected();
  }

  public void Disconnect() {
    try {
      socket.close();
    } catch (IOException e) {
      fail("Disconnect: " + e.getMessage());
    }
    socket = null;
  }

  /**
   * When nothing is connected, socket is null, so this method and Disconnect throw
   * NullPointerException; App Inventor's BluetoothClient reports a not-connected error instead.
   */
  public void SendText(String text) {
    try {
      socket.getOutputStream().write(text.getBytes(StandardCharsets.UTF_8));
    } catch (IOException e) {
      fail("Unable to send: " + e.getMessage());
    }
  }

  private boolean fail(String message) {
    Toast.makeText(form, message, Toast.LENGTH_LONG).show();
    return false;
  }
}
