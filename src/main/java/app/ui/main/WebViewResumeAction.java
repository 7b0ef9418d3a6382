package app.ui.main;

import android.webkit.WebView;

import androidx.annotation.Nullable;

import kotlin.Unit;

/** Function reference for [WebView.onResume]. */
public final class WebViewResumeAction extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function1 {
  /** Singleton — stateless, reusable across any WebView. */
  public static final WebViewResumeAction instance =
    new WebViewResumeAction(1, WebView.class, "onResume", "onResume()V", 0);

  /**
   * p1 must be a WebView. Null throws NullPointerException, and any other type throws
   * ClassCastException.
   */
  @Nullable
  @Override
  public Object invoke(@Nullable Object p1) {
   ((WebView)p1).onResume();
   return Unit.INSTANCE;
  }

  /**
   * Arguments go straight to FunctionReferenceImpl. The shared instance passes no receiver.
   */
  public WebViewResumeAction(int p1, Class p2, String p3, String p4, int p5) {
    super(p1, p2, p3, p4, p5);
  }
}
