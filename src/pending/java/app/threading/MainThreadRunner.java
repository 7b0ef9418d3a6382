package app.threading;

import android.os.Handler;
import android.os.Looper;

import app.concurrent.FunctionRunnable;
import app.providers.DefaultProvider;

import com.google.android.gms.internal.measurement.g5_2;

import pc.j_2;

import zb.h_2;
import zb.k_2;

/**
 * Utility untuk menjalankan {@link oc.a_2} selalu di main thread.
 */
public abstract class MainThreadRunner {

  public static final k_2 mainHandler = new k_2(new DefaultProvider(3));

  /**
   * Jalankan [block] di main thread.
   * Jika sudah di main thread → langsung jalankan.
   * Jika belum → post via Handler ke main Looper.
   */
  public static void runOnMainThread(final oc.a_2 block) {
    Object mainLooper;
    try {
      mainLooper = Looper.getMainLooper();
    } catch (Throwable e) {
      mainLooper = g5_2.l(e);
    }
    // Any h_2 result is treated as having no main looper.
    final Looper looper = (Looper) (mainLooper instanceof h_2 ? null : mainLooper);
    // With no main looper the block runs at once on the calling thread.
    if (looper == null) {
      block.a();
      return;
    }

    Object myLooper;
    try {
      myLooper = Looper.myLooper();
    } catch (Throwable e) {
      myLooper = g5_2.l(e);
    }

    // Already on the main looper, so the block runs synchronously and its effects are in place
    // before this method returns.
    if (j_2.a((Looper) (myLooper instanceof h_2 ? null : myLooper), looper)) {
      block.a();
    } else {
      final Handler handler = (Handler) mainHandler.getValue();
      if (handler != null) {
        final FunctionRunnable runnable = new FunctionRunnable(2, block);
        handler.post(runnable);
      } else {
        // Without a handler the block runs on the current thread, which here is not the main
        // thread.
        block.a();
      }
    }
  }
}
