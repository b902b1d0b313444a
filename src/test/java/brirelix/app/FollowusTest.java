/*
 * Robolectric tests of the follow-us screen. Each click opens a fresh Followus and returns the
 * intent it started, so a test can check the page links, the WhatsApp and SMS shares of the app's
 * store link, and the toast shown when WhatsApp cannot be started.
 */
package brirelix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FollowusTest
{
	Intent click(int id)
	{
		Activity screen = Robolectric.buildActivity(Followus.class, new Intent().putExtra("top", "0")).setup().get();
		screen.findViewById(id).performClick();
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void opensThePagesAndSharesTheAppByWhatsAppAndSms()
	{
		assertEquals("http://www.facebook.com/samplestation", click(R.id.facebook1).getDataString());
		assertEquals("http://www.twitter.com/samplestation", click(R.id.twitter1).getDataString());
		Intent whatsapp = click(R.id.whatapp1);
		assertEquals("com.whatsapp", whatsapp.getPackage());
		assertTrue(whatsapp.getStringExtra(Intent.EXTRA_TEXT).contains("id=brirelix.app"));

		// The SMS number comes from the SessionManager preference "send". It is stored before
		// click opens the screen, so the screen reads it on creation.
		new SessionManager(RuntimeEnvironment.getApplication()).editor.putString("send", "5550100999").commit();
		Intent sms = click(R.id.sms1);
		assertEquals("sms:5550100999", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").contains("id=brirelix.app"));
	}

	@Test
	public void whatsAppAbsentShowsAToast()
	{
		// With activity checking on, the WhatsApp intent resolves to nothing and the screen shows
		// its toast instead of starting an activity.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click(R.id.whatapp1);
		assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
	}
}
