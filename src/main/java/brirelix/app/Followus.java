/*
 * Screen with links for following and sharing, plus the same navigation buttons as the other
 * screens. onCreate reads "top" into str and builds a SessionManager, so the SMS button can read a
 * stored number at click time. The Facebook and Twitter buttons open web pages, and the WhatsApp
 * button sends a fixed invitation text to that app only. The SMS button pre-fills the same text
 * for the stored number.
 */
package brirelix.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

public class Followus extends Activity {

	ImageView roundshape,whatapp,cancelIMG,contactsdetails,sms,twitter,facebook,listenmusic,player;
	/**
	 * Compared with "0" by the player button, so the "top" extra must be sent; Inner,
	 * Contact_details and Makearequest all send "0".
	 */
	String str;
	SessionManager session;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_followus);
		session=new SessionManager(getApplicationContext());
		Intent s=getIntent();
		 str=s.getStringExtra("top");
		
		 cancelIMG=(ImageView)findViewById(R.id.cancel11);
			cancelIMG.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// top1 "2" makes Inner's player button finish instead of opening Player.
					Intent i=new Intent(Followus.this,Inner.class);
					i.putExtra("top1","2");
					startActivity(i);
					Followus.this.finish();
					
				}
			});
			player=(ImageView)findViewById(R.id.player);
			player.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// "0" only closes this screen; any other value opens Player with "top" "2" and
					// then finishes.
					if(str.equals("0")){
						Followus.this.finish();
					}
					else{
					    Intent u=new Intent(Followus.this, Player.class);
					    u.putExtra("top", "2");
						startActivity(u);
						Followus.this.finish();
					}
					
					
				}
			});
			
			 listenmusic=(ImageView)findViewById(R.id.listen);
			
			 
			 listenmusic.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent j=new Intent(Followus.this,Inner.class);
					j.putExtra("top1", "2");
					startActivity(j);
					Followus.this.finish();
	
					
				}
			});
			
		
		 facebook=(ImageView)findViewById(R.id.facebook1);
		 facebook.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
				// CATEGORY_BROWSABLE limits matches to activities that accept links, so the URL
				// opens in a browser or an app that claims it.
				facebookIntent.addCategory(Intent.CATEGORY_BROWSABLE);
				String facebookUrl = "http://www.facebook.com/samplestation";
			facebookIntent.setData(Uri.parse(facebookUrl));
			startActivity(facebookIntent);
				
				
			}
		});
		twitter=(ImageView)findViewById(R.id.twitter1);
		twitter.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent twiterIntent = new Intent(Intent.ACTION_VIEW);
				twiterIntent.addCategory(Intent.CATEGORY_BROWSABLE);
				String twiterlURLurl = "http://www.twitter.com/samplestation";
				twiterIntent.setData(Uri.parse(twiterlURLurl));
			startActivity(twiterIntent);
				
			}
		});
		whatapp=(ImageView)findViewById(R.id.whatapp1);
		whatapp.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent msgIntent = new Intent(Intent.ACTION_SEND);
	            msgIntent.setType("text/plain");
	            // setPackage restricts delivery to WhatsApp. When it is absent, no activity
	            // matches and startActivity throws ActivityNotFoundException, which the catch
	            // below turns into a toast.
	            msgIntent.setPackage("com.whatsapp");
	            String message = "Download app from following link : https://play.google.com/store/apps/details?id=brirelix.app \n App store link:https://itunes.apple.com/us/app/sample-station/idYOUR_APP_ID?ls=1&mt=8";
	            msgIntent.putExtra(Intent.EXTRA_TEXT,message
	              );

	            try {
                   startActivity(msgIntent);  
				} 
	            
	            catch (ActivityNotFoundException ex) {
	            	Toast.makeText(Followus.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
	            }
	           
	    }
	});

		sms=(ImageView)findViewById(R.id.sms1);
		sms.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Read at click time under key "send" with an empty default. With "" the URI is
				// just "sms:", so the messaging app opens with no recipient but with the body
				// pre-filled.
				String contactNo=session.pref.getString("send", "");

				Intent sms = new Intent(Intent.ACTION_VIEW);
		        sms.setData(Uri.parse("sms:" + contactNo));
		        sms.putExtra ("sms_body", "Download app from following link : https://play.google.com/store/apps/details?id=brirelix.app \n App store link:https://itunes.apple.com/us/app/sample-station/idYOUR_APP_ID?ls=1&mt=8");
		        startActivity(sms);
				
				
			}
		});
		
		}
	
}
