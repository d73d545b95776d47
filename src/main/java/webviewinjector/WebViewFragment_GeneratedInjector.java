package webviewinjector;

import fr.belsavel.belsavel.app.ui.screens.others.webview.WebViewFragment;

/**
 * Hilt_WebViewFragment casts its component to this to inject a WebViewFragment.
 */
public interface WebViewFragment_GeneratedInjector {
  void inject(WebViewFragment fragment);
}
