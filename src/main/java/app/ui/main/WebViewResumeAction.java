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
   * webView must be a WebView. Null throws NullPointerException, and any other type throws
   * ClassCastException.
   */
  @Nullable
  @Override
  public Object invoke(@Nullable Object webView) {
   ((WebView)webView).onResume();
   return Unit.INSTANCE;
  }

  /**
   * Arguments go straight to FunctionReferenceImpl. The shared instance passes no receiver.
   */
  public WebViewResumeAction(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }
}
