/*
 * Shows the donation page in a WebView with JavaScript and automatic image loading turned on.
 * MyBrowser loads any link the page opens into the same view rather than handing it to an outside
 * browser.
 */
package brirelix.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class webviewdonate extends Activity
{
	private WebView wv1;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_technologyonewebview);

		// webview code
		wv1 = (WebView) findViewById(R.id.webView);

		// Without this client, tapped links would be handed to the system instead of staying in
		// this view.
		wv1.setWebViewClient(new MyBrowser());
		wv1.getSettings().setLoadsImagesAutomatically(true);
		wv1.getSettings().setJavaScriptEnabled(true);

		wv1.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		wv1.loadUrl("https://station.example/donate-now/");

	}

	private class MyBrowser extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			view.loadUrl(url);
			return true;
		}

	}
}
