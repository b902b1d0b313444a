/*
 * Checks both home-screen widget providers against a table of provider class, layout and
 * widget-info XML. Each receiver's manifest metadata must point at its info XML. The widget
 * created from the layout must show a "LISTEN LIVE" button that starts Splash when clicked.
 */
package brirelix.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest
{
	@Test
	public void eachWidgetHasItsLayoutWithAButtonThatOpensSplash() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// Each row holds the provider class, its widget layout and the info resource expected in
		// its metadata.
		Object[][] providers = { { WidgetProvidersmall.class, R.layout.widget_small, R.xml.widget_small_info },
				{ WidgetProviderlarger.class, R.layout.widget_large, R.xml.widget_large_info } };
		for (Object[] provider : providers)
		{
			@SuppressWarnings("unchecked")
			Class<? extends AppWidgetProvider> type = (Class<? extends AppWidgetProvider>) provider[0];
			// 128 is PackageManager.GET_META_DATA; without it the receiver info comes back with no
			// metaData to read.
			assertEquals(provider[2], app.getPackageManager().getReceiverInfo(new ComponentName(app, type), 128).metaData
					.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
			// createWidget makes a widget instance of the provider with that layout, and
			// getViewFor gives its inflated view to find the button in.
			TextView button = widgets.getViewFor(widgets.createWidget(type, (Integer) provider[1])).findViewById(R.id.button);
			assertEquals("LISTEN LIVE", button.getText().toString());
			button.performClick();
			assertEquals(Splash.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
