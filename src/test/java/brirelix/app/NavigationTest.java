/*
 * Tests screen-to-screen navigation. Each case opens a screen with one string extra, clicks a
 * view, and checks which activity was started and with what extra, or that the screen finished
 * without starting one. Inner reads "top1" and the other screens read "top". Their player button
 * either closes the screen or opens Player, depending on that value.
 */
package brirelix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The menu, and the bottom bars of every screen. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest
{
	@Before
	public void host() throws Exception
	{
		// Player, and the screens that start it, need the stream and a bindable MusicService.
		Host.serveStation();
		Host.prepare();
	}

	static Activity open(Class<? extends Activity> screen, String extra, String value)
	{
		return Robolectric.buildActivity(screen, new Intent().putExtra(extra, value)).setup().get();
	}

	/** Clicks the view and returns the activity it started, which must be the given screen. */
	static Intent click(Activity activity, int id, Class<?> screen)
	{
		activity.findViewById(id).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void menuOpensEachScreenAndTheWebsite()
	{
		// Each menu entry passes a "top" of "0" to the screen it opens; the donate entry is
		// checked only for its target class.
		assertEquals("0", click(open(Inner.class, "top1", "2"), R.id.recording11, Recording.class).getStringExtra("top"));
		assertEquals("0", click(open(Inner.class, "top1", "2"), R.id.contacts11, Contact_details.class).getStringExtra("top"));
		assertEquals("0", click(open(Inner.class, "top1", "2"), R.id.makearequest11, Makearequest.class).getStringExtra("top"));
		assertEquals("0", click(open(Inner.class, "top1", "2"), R.id.contactsdetails, Followus.class).getStringExtra("top"));
		click(open(Inner.class, "top1", "2"), R.id.donatenow111, webviewdonate.class);

		Activity inner = open(Inner.class, "top1", "2");
		inner.findViewById(R.id.rdpwebsite11).performClick();
		Intent site = shadowOf(inner).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.station.example/", site.getDataString());
	}

	@Test
	public void playerButtonClosesTheScreenOrOpensPlayerByItsExtra()
	{
		// With top1 "2", Inner's player button finishes Inner and starts nothing; with "0", it
		// starts Player with top "0".
		Activity inner = open(Inner.class, "top1", "2");
		inner.findViewById(R.id.player).performClick();
		assertTrue(inner.isFinishing());
		assertNull(shadowOf(inner).getNextStartedActivity());
		assertEquals("0", click(open(Inner.class, "top1", "0"), R.id.player, Player.class).getStringExtra("top"));

		for (Class<? extends Activity> screen : new Class[] { Contact_details.class, Followus.class, Makearequest.class, Recording.class })
		{
			Activity closing = open(screen, "top", "0");
			closing.findViewById(R.id.player).performClick();
			assertTrue(closing.isFinishing());
			assertNull(shadowOf(closing).getNextStartedActivity());
			// The content screens follow the same pattern: top "0" closes the screen, while top
			// "8" starts Player with top "2".
			assertEquals("2", click(open(screen, "top", "8"), R.id.player, Player.class).getStringExtra("top"));
		}
	}

	@Test
	public void listenOpensTheMenuAndContactsOpensFollowus()
	{
		for (Class<? extends Activity> screen : new Class[] { Player.class, Contact_details.class, Followus.class, Makearequest.class, Recording.class })
		{
			// From every screen, listen opens Inner with top1 "2"; Followus is left out of the
			// contacts check.
			assertEquals("2", click(open(screen, "top", "0"), R.id.listen, Inner.class).getStringExtra("top1"));
			if (screen != Followus.class)
				assertEquals("0", click(open(screen, "top", "0"), R.id.contactsdetails, Followus.class).getStringExtra("top"));
		}
		// Recording opened with top "2" passes "8" on to Followus instead of "0".
		assertEquals("8", click(open(Recording.class, "top", "2"), R.id.contactsdetails, Followus.class).getStringExtra("top"));
		for (Class<? extends Activity> screen : new Class[] { Player.class, Contact_details.class, Followus.class })
			assertEquals("2", click(open(screen, "top", "0"), R.id.cancel11, Inner.class).getStringExtra("top1"));
	}
}
