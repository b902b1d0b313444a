/*
 * Checks that SessionManager's login state lives in shared preferences. checkLogin returns true
 * and starts Splash while nobody is logged in, and a stored login is seen by a new instance.
 * logoutUser clears every stored key and starts Splash again.
 */
package brirelix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest
{
	Application app = RuntimeEnvironment.getApplication();

	@Test
	public void loginIsStoredReadAndClearedByLogout()
	{
		// As on a device, an intent that no activity in the manifest takes throws.
		shadowOf(app).checkActivities(true);
		SessionManager session = new SessionManager(app);
		assertTrue(session.checkLogin());
		// checkLogin returns true when logged out and launches Splash as its next activity.
		assertEquals(Splash.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		session.createUserLoginSession("Asha", "asha@example.org");
		// Writes an unrelated key straight through the editor, so the logout step can show that
		// keys beyond name and email are cleared too.
		session.editor.putString("send", "5550100999").commit();
		// A fresh instance reads the same preferences, proving the login was committed rather than
		// held in memory.
		SessionManager later = new SessionManager(app);
		assertFalse(later.checkLogin());
		assertEquals("Asha", later.getUserDetails().get(SessionManager.KEY_NAME));
		assertEquals("asha@example.org", later.getUserDetails().get(SessionManager.KEY_EMAIL));
		assertEquals("5550100999", later.pref.getString("send", ""));

		later.logoutUser();
		assertEquals(Splash.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertFalse(later.isUserLoggedIn());
		assertNull(later.getUserDetails().get(SessionManager.KEY_NAME));
		assertEquals("", later.pref.getString("send", ""));
	}
}
