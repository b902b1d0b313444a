/*
 * Shows the splash layout for three seconds, then opens Player with the extra top2 set to "4" and
 * finishes, so back from Player does not return here.
 */
package brirelix.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

public class Splash extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_radio);

		int secondsDelayed = 3;

		new Handler().postDelayed(new Runnable()
		{
			public void run()
			{

				Intent i = new Intent(Splash.this, Player.class);
				i.putExtra("top2", "4");
				startActivity(i);
				finish();

			}

		}, secondsDelayed * 1000);

	}

}
