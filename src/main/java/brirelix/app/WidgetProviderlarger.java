/*
 * App widget provider for the large widget: on each update it gives every listed widget instance
 * the widget_large layout, whose button opens the Splash screen.
 */
package brirelix.app;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

/**
 * Implementation of App Widget functionality.
 */

public class WidgetProviderlarger extends AppWidgetProvider
{

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
	{
		for (int i = 0; i < appWidgetIds.length; i++)
		{
			int appWidgetId = appWidgetIds[i];
			Intent intent = new Intent(context, Splash.class);
			// Request code 0 and an equal intent for every instance yield one shared
			// PendingIntent, so all buttons launch Splash alike.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_large);
			views.setOnClickPendingIntent(R.id.button, pendingIntent);
			appWidgetManager.updateAppWidget(appWidgetId, views);
		}

	}
}
