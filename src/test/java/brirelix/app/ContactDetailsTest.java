/*
 * Robolectric tests of the contact screen. Each test opens Contact_details with a "top" extra of
 * "0", clicks one of its contact views and checks the intent it starts, the dialog it shows, or
 * the toast it raises when nothing can handle the intent.
 */
package brirelix.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactDetailsTest
{
	Activity open()
	{
		// setup drives the activity through create, start and resume, so its click listeners are
		// wired before a test clicks.
		return Robolectric.buildActivity(Contact_details.class, new Intent().putExtra("top", "0")).setup().get();
	}

	Intent click(Activity screen, int id)
	{
		screen.findViewById(id).performClick();
		// Returns and removes the oldest activity intent started since the last call, or null if
		// there is none.
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void phoneOffersCallAndSmsToTheStation()
	{
		Activity screen = open();
		screen.findViewById(R.id.mobileno1).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The phone dialog has three items; item 0 starts a call and item 1 an SMS to the same
		// number.
		assertEquals(3, dialog.getListView().getAdapter().getCount());
		shadowOf(dialog).clickOnItem(0);
		Intent call = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:5550100123", call.getDataString());
		shadowOf(dialog).clickOnItem(1);
		assertEquals("sms:5550100123", shadowOf(screen).getNextStartedActivity().getDataString());
	}

	@Test
	public void skypeCallsThroughSkypeElseItsStorePageElseAToast()
	{
		assertEquals("market://details?id=com.skype.raider", click(open(), R.id.skype1).getDataString());

		// With checkActivities(true), starting an activity that nothing resolves fails, which
		// drives the toast fallback. It is switched off again so the next launch succeeds.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click(open(), R.id.skype1);
		assertEquals("Please install skype", ShadowToast.getTextOfLatestToast());
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

		PackageInfo skype = new PackageInfo();
		skype.packageName = "com.skype.raider";
		// Once the Skype package is installed, the click targets Skype's Main activity with a
		// skype: call URI instead of the store page.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(skype);
		Intent call = click(open(), R.id.skype1);
		assertEquals("skype:samplestation?call", call.getDataString());
		assertEquals("com.skype.raider.Main", call.getComponent().getClassName());
	}

	@Test
	public void emailOpensAChooserAddressedToTheStationOrAToastWithoutClient()
	{
		Intent chooser = click(open(), R.id.email1);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the actual email intent inside EXTRA_INTENT.
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { "info@station.example" }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));

		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click(open(), R.id.email1);
		assertEquals("No email client installed.", ShadowToast.getTextOfLatestToast());
	}
}
