/*
 * Activity that offers ways to reach a fixed contact and buttons that move to other screens.
 * onCreate reads the "top" extra into str, applies the asset font and wires each image to a
 * handler. Navigation handlers start the next activity and then finish this one. The phone button
 * stores a number in a field that the dialog built by selectoption reads later. The Skype button
 * goes through SkypeUri, which uses isSkypeClientInstalled to choose between launching the client
 * and goToMarket, and email goes out through a chooser.
 */
package brirelix.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class Contact_details extends Activity {

	ImageView cancelIMG,player,listenmusic,roundshape,contactsdetails,mobileno,skype,email;
	TextView contacts,mobil,skypecont;
	Typeface typeface;
	SessionManager session;
	/**
	 * Set by the phone button just before selectoption runs, because the dialog's Call and SMS
	 * branches read it only when an item is picked.
	 */
	String number;
	String sendsms="welcome";
	/**
	 * Holds the "top" extra. The player button calls equals on it, so callers must send that
	 * extra.
	 */
	String str;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_contact_details);
		Intent s=getIntent();
		 str=s.getStringExtra("top");
		
		
		contacts=(TextView)findViewById(R.id.cont);
		typeface = Typeface.createFromAsset(this.getAssets(),"Nexa Light.otf");
		contacts.setTypeface(typeface);
	
		cancelIMG=(ImageView)findViewById(R.id.cancel11);
		cancelIMG.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Returns to Inner with "top1" set to "2", which makes Inner's player button just
				// finish. Finishing here keeps this screen off the back stack.
				Intent i=new Intent(Contact_details.this,Inner.class);
				i.putExtra("top1","2");
				startActivity(i);
				Contact_details.this.finish();
				
			}
		});
		player=(ImageView)findViewById(R.id.player);
		player.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With "0", which Inner sends, closing this screen is all the button does. Any
				// other value opens Player with "top" "2" first.
				if(str.equals("0")){
					Contact_details.this.finish();
				}
				else{
				    Intent u=new Intent(Contact_details.this, Player.class);
				    u.putExtra("top", "2");
					startActivity(u);
					Contact_details.this.finish();
				}
				
				
			}
		});

		 listenmusic=(ImageView)findViewById(R.id.listen);
		 contactsdetails=(ImageView)findViewById(R.id.contactsdetails);
		
		 listenmusic.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent j=new Intent(Contact_details.this,Inner.class);
				j.putExtra("top1", "2");
				startActivity(j);
				Contact_details.this.finish();

				
			}
		});
		 contactsdetails.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Followus gets "top" "0", so its own player button will finish instead of
					// opening Player.
					Intent j=new Intent(Contact_details.this,Followus.class);
					
					j.putExtra("top", "0");
					startActivity(j);
					Contact_details.this.finish();
	
					
				}
			});
		 mobileno=(ImageView)findViewById(R.id.mobileno1);
				mobileno.setOnClickListener(new OnClickListener() {
					@Override
				public void onClick(View arg0) {
				
				  number = "5550100123";
					selectoption();
					
					
				}
			});
	
				skype=(ImageView)findViewById(R.id.skype1);
				skype.setOnClickListener(new OnClickListener() {
					@Override
				public void onClick(View arg0) {
					
					try {
				        // Built as scheme, user name and call action, then handed to SkypeUri,
				        // which catches its own exceptions and shows the same toast.
				        String myUri = "skype:" + "samplestation" + "?call";
				        SkypeUri(Contact_details.this, myUri);
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), "Please install skype",Toast.LENGTH_LONG).show();
					}
					
				}	
					
});
	email=(ImageView)findViewById(R.id.email1);
	
	email.setOnClickListener(new OnClickListener() {


		@Override
		public void onClick(View v) {



			String[] TO = {"info@station.example"};

			// Apps are matched by the message/rfc822 type set next. The recipient travels in
			// EXTRA_EMAIL, and the subject and body start empty.
			Intent emailIntent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));

			emailIntent.setType("message/rfc822");

			emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);

			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
			emailIntent.putExtra(Intent.EXTRA_TEXT, "");
			try {
				startActivity(Intent.createChooser(emailIntent, "Choose an email client from..."));
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(Contact_details.this, "No email client installed.",Toast.LENGTH_LONG).show();
			}
		}
	});

 }

/**
 * Shows a three-item list dialog for the stored number. The choice is found by comparing the label
 * at index which, so renaming an entry in items means changing its branch too; for example, which
 * 1 gives "SMS".
 */
private void selectoption() {
	
	final CharSequence[] items={"Call", "SMS", "Cancel"};
	AlertDialog.Builder Dialog=new AlertDialog.Builder(this);
	Dialog.setTitle("  Choose !");
	Dialog.setItems(items, new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if(items[which].equals("Call")){
				// ACTION_CALL places the call at once instead of opening the dialer, and it needs
				// the CALL_PHONE permission.
				Intent call = new Intent(Intent.ACTION_CALL);
	            call.setData(Uri.parse("tel:" + number));
	            startActivity(call);
				
			}
			else if(items[which].equals("SMS")){
				// Opens a messaging app on an "sms:" URI with the number as recipient, and the
				// "sms_body" extra pre-fills the text.
				Intent sms = new Intent(Intent.ACTION_VIEW);
		        sms.setData(Uri.parse("sms:" + number));
		        sms.putExtra ("sms_body", "Hi , Just SMSed to say hello");
		        startActivity(sms);
				
			}
			else if(items[which].equals("Cancel")){
				dialog.dismiss();
			}
			
		}
	});
	Dialog.show();
}

/**
 * If the package is installed, setComponent names the client's main activity, so no other app can
 * take the intent; otherwise the store page opens. FLAG_ACTIVITY_NEW_TASK lets a non-activity
 * context start it. Any exception ends in a toast.
 */
public void SkypeUri(Context myContext, String myUri) {
	try {
		if (!isSkypeClientInstalled(myContext)) {
			  goToMarket(myContext);
			 
		}
		else{
		Uri skypeUri = Uri.parse(myUri);
		Intent myIntent = new Intent(Intent.ACTION_VIEW, skypeUri);

		myIntent.setComponent(new ComponentName("com.skype.raider","com.skype.raider.Main"));
		myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		myContext.startActivity(myIntent);
		}
	} catch (Exception ex) {
		Toast.makeText(getApplicationContext(), "Please install skype",Toast.LENGTH_LONG).show();
	}
}
/**
 * getPackageInfo throws NameNotFoundException for an absent package, which becomes false after the
 * stack trace is printed; otherwise the result is true.
 */
public boolean isSkypeClientInstalled(Context myContext)
{

   PackageManager myPackageMgr = myContext.getPackageManager();

   try {
          myPackageMgr.getPackageInfo("com.skype.raider", PackageManager.GET_ACTIVITIES);

   }

   catch (PackageManager.NameNotFoundException e)
  {
         e.printStackTrace();
         return false;

  }
   return true;
}
public void goToMarket(Context context) {
    Uri marketUri = Uri.parse("market://details?id=com.skype.raider");
    Intent myIntent = new Intent(Intent.ACTION_VIEW, marketUri);

    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(myIntent);

}
}
