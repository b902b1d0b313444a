/*
 * Broadcast receiver that, for each broadcast, prints a marker line with its
 * ACTION_WATCHDOG_OF_SERVICE field to standard output and compares the intent's action with that
 * field.
 */
package brirelix.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WatchDogServiceReceiver extends BroadcastReceiver
{
	private String	ACTION_WATCHDOG_OF_SERVICE;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		System.out.println( "-------WatchDogServiceReceiver----ACTION_WATCHDOG_OF_SERVICE---------------" + ACTION_WATCHDOG_OF_SERVICE );
		intent.getAction().equals( ACTION_WATCHDOG_OF_SERVICE );
	}

}
