package com.zebra.adc.decoder;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the scanner SDK's BarCodeReader, which no registry serves: the members that
 * ScannerManager325 calls, over a scan engine whose window a run holds a barcode before with
 * {@link #holdBarcode}. While a decode is on (startDecode until it delivers or stopDecode,
 * startHandsFreeDecode until stopDecode), the reader hands the held barcode's bytes to its decode
 * callback, once for each barcode held, on the looper of the thread that opened it (the main looper
 * when that thread has none).
 */
public class BarCodeReader {
  public interface DecodeCallback {
    void onDecodeComplete(int symbology, int length, byte[] data, BarCodeReader reader);

    void onEvent(int event, int info, byte[] data, BarCodeReader reader);
  }

  public interface ErrorCallback {
    void onError(int error, BarCodeReader reader);
  }

  /** The reader that has the engine open, or null. */
  public static volatile BarCodeReader openReader;

  private static String heldBarcode;

  public final int cameraId;

  /** Each parameter set, by its number, in the order set. */
  public final Map<Integer, Integer> parameters = new LinkedHashMap<>();

  public SurfaceTexture previewTexture;

  private final Handler handler;

  private DecodeCallback decodeCallback;

  private boolean decoding;

  private boolean handsFree;

  private BarCodeReader(int cameraId) {
    this.cameraId = cameraId;
    Looper looper = Looper.myLooper();
    handler = new Handler(looper != null ? looper : Looper.getMainLooper());
  }

  public static BarCodeReader open(int cameraId, Context context) {
    openReader = new BarCodeReader(cameraId);
    return openReader;
  }

  /** Holds a barcode before the engine's window until a decode takes it. */
  public static synchronized void holdBarcode(String barcode) {
    heldBarcode = barcode;
    BarCodeReader reader = openReader;
    if (reader != null) {
      reader.deliver();
    }
  }

  public void setDecodeCallback(DecodeCallback callback) {
    decodeCallback = callback;
  }

  public void setErrorCallback(ErrorCallback callback) {
  }

  public synchronized int setParameter(int param, int value) {
    parameters.put(param, value);
    return 0;
  }

  public void setPreviewTexture(SurfaceTexture texture) {
    previewTexture = texture;
  }

  /** The engine knows no numbered property: -1 for each. */
  public int getNumProperty(int property) {
    return -1;
  }

  public int startDecode() {
    return start(false);
  }

  public int startHandsFreeDecode(int mode) {
    return start(true);
  }

  public synchronized void stopDecode() {
    decoding = false;
  }

  public synchronized void release() {
    decoding = false;
    if (openReader == this) {
      openReader = null;
    }
  }

  private int start(boolean handsFree) {
    synchronized (this) {
      decoding = true;
      this.handsFree = handsFree;
    }
    deliver();
    return 0;
  }

  private void deliver() {
    handler.post(() -> {
      byte[] data;
      synchronized (BarCodeReader.class) {
        synchronized (this) {
          if (!decoding || heldBarcode == null || decodeCallback == null) {
            return;
          }
          data = heldBarcode.getBytes();
          heldBarcode = null;
          decoding = handsFree;
        }
      }
      decodeCallback.onDecodeComplete(0, data.length, data, this);
    });
  }
}
