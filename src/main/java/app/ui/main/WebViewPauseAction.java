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
   * webView must be a WebView. Null throws NullPointerException, and any other type throws
   * ClassCastException.
   */
  @Nullable
  @Override
  public Object invoke(@Nullable Object webView) {
   ((WebView)webView).onPause();
   return Unit.INSTANCE;
  }

  /**
   * Arguments go straight to FunctionReferenceImpl. The shared instance passes no receiver.
   */
  public WebViewPauseAction(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }
}
