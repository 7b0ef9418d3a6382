package app.ui.main;

import android.webkit.WebView;

import androidx.annotation.Nullable;

import kotlin.Unit;

/** Function reference for [WebView.onPause]. */
public final class WebViewPauseAction extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function1 {
  /** Singleton — stateless, reusable across any WebView. */
  public static final WebViewPauseAction instance=
    new WebViewPauseAction(1, WebView.class, "onPause", "onPause()V", 0);

  /**
   * p1 must be a WebView. Null throws NullPointerException, and any other type throws
   * ClassCastException.
   */
  @Nullable
  @Override
  public Object invoke(@Nullable Object p1) {
   ((WebView)p1).onPause();
   return Unit.INSTANCE;
  }

  /**
   * Arguments go straight to FunctionReferenceImpl. The shared instance passes no receiver.
   */
  public WebViewPauseAction(int p1, Class p2, String p3, String p4, int p5) {
    super(p1, p2, p3, p4, p5);
  }
}
