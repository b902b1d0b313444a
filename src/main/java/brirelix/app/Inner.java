/*
 * Menu screen that routes to the other activities. Each text item gets the asset font, starts its
 * target with "top" "0" (the donate page gets no extra) and then finishes, leaving only the new
 * screen. The website item opens a browser and keeps this screen. The player button's behaviour
 * depends on the "top1" extra.
 */
package brirelix.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class Inner extends Activity {

	ImageView roundshape,listenmusic,contactsdetails,player;
	TextView listenlive_main,followus,playerTXT,recording,donate_now,conatctsdetailsTXT,RDPwebsite,makearequest;
	Typeface typeface;
	SessionManager session;
	/**
	 * top1 is set from the intent in onCreate; Contact_details, Followus and Makearequest send "2"
	 * when returning here.
	 */
	String str,top1=null,bool1="0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_inner);
		session=new SessionManager(getApplicationContext());
		Intent s=getIntent();
		 // Callers must send "top1" because the player button calls top1.equals and throws on
		 // null.
		 top1=s.getStringExtra("top1");
		
		typeface = Typeface.createFromAsset(this.getAssets(),"Nexa Light.otf");
		player=(ImageView)findViewById(R.id.player);
		player.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
                // With "2" the button only closes this screen; any other value first starts Player
                // with "top" "0".
                if(top1.equals("2")){
					Inner.this.finish();
				}
				else{
				    Intent u=new Intent(Inner.this, Player.class);
				    u.putExtra("top", "0");
					startActivity(u);
					Inner.this.finish();
				}
				
				
			}
		});
	 contactsdetails=(ImageView)findViewById(R.id.contactsdetails);
		contactsdetails.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent j=new Intent(Inner.this,Followus.class);
				
				// "top" "0" makes the target's player button finish instead of opening Player.
				j.putExtra("top", "0");
				startActivity(j);
				Inner.this.finish();

				
			}
		});
	
		
		recording=(TextView)findViewById(R.id.recording11);
		recording.setTypeface(typeface);
		recording.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i=new Intent(Inner.this,Recording.class);
				i.putExtra("top", "0");
				startActivity(i);
				Inner.this.finish();
				
			}
		});
		conatctsdetailsTXT=(TextView)findViewById(R.id.contacts11);
		conatctsdetailsTXT.setTypeface(typeface);
		conatctsdetailsTXT.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i=new Intent(Inner.this,Contact_details.class);
				i.putExtra("top", "0");
				startActivity(i);
				Inner.this.finish();
				
			}
		});
		RDPwebsite=(TextView)findViewById(R.id.rdpwebsite11);
		RDPwebsite.setTypeface(typeface);
		RDPwebsite.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// No finish here, so pressing Back from the browser returns to this menu.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.station.example/"));
				startActivity(browserIntent);
				
				
			}
		});
		makearequest=(TextView)findViewById(R.id.makearequest11);
		makearequest.setTypeface(typeface);
		makearequest.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i=new Intent(Inner.this,Makearequest.class);
				i.putExtra("top", "0");
				startActivity(i);
				Inner.this.finish();
				
			}
		});
		donate_now=(TextView)findViewById(R.id.donatenow111);
		donate_now.setTypeface(typeface);
		donate_now.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Started with no extras, unlike the other targets.
				Intent i=new Intent(Inner.this,webviewdonate.class);
				startActivity(i);
				Inner.this.finish();
				
			}
		});
		
	}

	
}
