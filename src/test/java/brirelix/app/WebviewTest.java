/*
 * Opens the two web-view activities. For webviewdonate it checks the first URL loaded, that
 * JavaScript is enabled and that links stay inside the view. For webview it only checks that its
 * layout has the webView.
 */
package brirelix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebviewTest
{
	@Test
	public void donateLoadsThePageWithJavaScriptAndKeepsLinksInTheView()
	{
		WebView view = Robolectric.buildActivity(webviewdonate.class).setup().get().findViewById(R.id.webView);
		assertEquals("https://station.example/donate-now/", shadowOf(view).getLastLoadedUrl());
		assertTrue(view.getSettings().getJavaScriptEnabled());
		// The client returns true for a link and loads it into the same view, as the next assert
		// shows, instead of leaving it to another app.
		assertTrue(view.getWebViewClient().shouldOverrideUrlLoading(view, "https://station.example/thanks/"));
		assertEquals("https://station.example/thanks/", shadowOf(view).getLastLoadedUrl());
	}

	@Test
	public void webviewOpensWithItsLayout()
	{
		assertNotNull(Robolectric.buildActivity(webview.class).setup().get().findViewById(R.id.webView));
	}
}
