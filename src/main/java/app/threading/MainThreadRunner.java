package app.threading;

import android.os.Handler;
import android.os.Looper;

import app.concurrent.FunctionRunnable;
import app.providers.DefaultProvider;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Utility untuk menjalankan {@link Function0} selalu di main thread.
 */
public abstract class MainThreadRunner {

  public static final Lazy mainHandler = LazyKt.lazy(new DefaultProvider(3));

  /**
   * Jalankan [block] di main thread.
   * Jika sudah di main thread → langsung jalankan.
   * Jika belum → post via Handler ke main Looper.
   */
  public static void runOnMainThread(final Function0 block) {
    Object mainLooper;
    try {
      mainLooper = Looper.getMainLooper();
    } catch (Throwable e) {
      mainLooper = ResultKt.createFailure(e);
    }
    // A failed result is treated as having no main looper.
    final Looper looper = (Looper) (mainLooper instanceof Result.Failure ? null : mainLooper);
    // With no main looper the block runs at once on the calling thread.
    if (looper == null) {
      block.invoke();
      return;
    }

    Object myLooper;
    try {
      myLooper = Looper.myLooper();
    } catch (Throwable e) {
      myLooper = ResultKt.createFailure(e);
    }

    // Already on the main looper, so the block runs synchronously and its effects are in place
    // before this method returns.
    if (Intrinsics.areEqual((Looper) (myLooper instanceof Result.Failure ? null : myLooper), looper)) {
      block.invoke();
    } else {
      final Handler handler = (Handler) mainHandler.getValue();
      if (handler != null) {
        final FunctionRunnable runnable = new FunctionRunnable(2, block);
        handler.post(runnable);
      } else {
        // Without a handler the block runs on the current thread, which here is not the main
        // thread.
        block.invoke();
      }
    }
  }
}
