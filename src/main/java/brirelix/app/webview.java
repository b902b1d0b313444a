/*
 * Activity that shows the web-view layout under an action bar; no page is loaded in onCreate.
 */
package brirelix.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class webview extends Activity
{
	private WebView wv1;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_technologyonewebview);

	}

	/**
	 * Keeps followed links inside the WebView by loading each URL into the same view and returning
	 * true, so the system does not open it elsewhere.
	 */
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
