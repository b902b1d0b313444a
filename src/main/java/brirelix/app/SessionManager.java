package brirelix.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Wraps the "AndroidExamplePref" preferences; one editor, made in the constructor, serves every
 * write.
 */
public class SessionManager
{
	// Shared Preferences
	public SharedPreferences			share;

	// Editor for Shared preferences
	public SharedPreferences.Editor		editor;

	// Context
	Context								_context;

	// Shared pref mode
	int									PRIVATE_MODE			= Context.MODE_PRIVATE;

	// Sharedpref file name
	private static final String			PREFER_NAME				= "AndroidExamplePref";

	// All Shared Preferences Keys
	private static final String			IS_USER_LOGIN			= "IsUserLoggedIn";

	// email address (make variable public to access from outside)
	public static final String			KEY_EMAIL				= "email";

	// User name (make variable public to access from outside)
	public static final String			KEY_NAME				= "name";

	/**
	 * These strings are the stored key names; renaming one loses values already saved under the
	 * old name.
	 */
	public static final String			KEY_MOBILE				= "mobileno";

	public static final String			KEY_LAST				= "last";

	public static final String			CARD1					= "ADDCARD";

	public static final String			ACCESS					= "ADDCARD1";

	public static final String			PAUSE					= "ADDCARD3";

	public static final String			PIN						= "ADDCARD2";

	public static final String			hours111				= "ADDCARD4";

	public static final String			update					= "aDDCARD5";

	public static final String			sec						= "aDDCARD6";

	public static final String			value					= "test";

	public static final String			minute					= "keyvalue";

	public static final String			hour					= "value";

	public static final String			fromminute				= "fromkeyvalue";

	public static final String			fromhour				= "fromvalue";

	public static final String			number					= "num1";

	public static final String			currdate				= "currentdate";

	public static final String			currtime				= "currenttime";

	public static final String			array					= "phone";

	public static final String			array111				= "phone111";

	public static final String			locationlat				= "currentloc";

	public static final String			message					= "msg";

	public static final String			unknown					= "know";

	public static final String			unknown1				= "know1";

	public static final String			backtocall				= "back";

	public static final String			hello					= "num22";

	public static final String			send					= "sendto";

	public static final String			send1					= "sendto1";

	public static final String			send2					= "sendto2";

	public static final String			send3					= "sendto3";

	public static final String			send4					= "sendto4";

	public static final String			send5					= "sendto5";

	public static final String			numberuser				= "user";

	public static final String			change					= "change1";

	Context								context;

	SharedPreferences					pref;

	// Constructor
	public SessionManager(Context context)
	{

		this._context = context;
		pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
		editor = pref.edit();

	}

	/**
	 * Create login session
	 */
	public void createUserLoginSession(String name, String email)
	{
		// Storing login value as TRUE
		editor.putBoolean(IS_USER_LOGIN, true);

		// Storing name in pref
		editor.putString(KEY_NAME, name);

		// Storing email in pref
		editor.putString(KEY_EMAIL, email);

		// commit changes
		editor.commit();
	}

	/**
	 * Check login method wil check user login status If false it will redirect
	 * the user and return true, else won't do anything
	 */
	public boolean checkLogin()
	{
		// Check login status
		if (!this.isUserLoggedIn())
		{
			// Returns true when an activity start was issued because no login is stored, false
			// otherwise. The app has no login screen: its first screen, Splash, opens.
			Intent i = new Intent(_context, Splash.class);

			// setFlags below replaces these flags, so only FLAG_ACTIVITY_NEW_TASK stays; it is
			// needed when _context is not an Activity.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			// Start in a new task
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			_context.startActivity(i);

			return true;
		}
		return false;
	}

	/**
	 * Get stored session data
	 */
	public HashMap<String, String> getUserDetails()
	{
		// A name or email that was never stored maps to null.
		HashMap<String, String> user = new HashMap<String, String>();

		// user name
		user.put(KEY_NAME, pref.getString(KEY_NAME, null));

		// user email id
		user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));

		return user;
	}

	/**
	 * Clear session details
	 */
	public void logoutUser()
	{
		// Clearing all data from Shared Preferences
		editor.clear();
		// commit() writes at once and removes every key, including the login flag.
		editor.commit();

		Intent i = new Intent(_context, Splash.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// Start in a new task
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		_context.startActivity(i);
	}

	// Check for login
	public boolean isUserLoggedIn()
	{
		// Defaults to false when the flag is absent, as after logoutUser.
		return pref.getBoolean(IS_USER_LOGIN, false);
	}

}
