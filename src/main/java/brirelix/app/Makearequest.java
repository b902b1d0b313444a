/*
 * Request form that mails the sender's name, phone, email, subject and message through
 * SendMailTask. The send button needs all five fields filled and an address that passes
 * isValidEmailAddress. If either check fails, it reveals an overlay made of makesqure, ok and one
 * of two message views, and ok hides it again. Navigation buttons behave as on the other screens,
 * and the player button depends on the "top" extra.
 */
package brirelix.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import mail11.SendMailTask;

public class Makearequest extends Activity {

	ImageView roundshape,player,listenmusic,cancelIMG,contactsdetails,makesqure;
	TextView skypemake,make,mobileno,call,skype,emailmessage,emptyfields,ok;
	SessionManager session;
	String number;
	 EditText name;
	 EditText email;
	 EditText subject,yourmessage;
	 String sendsms = "Hi";
	 String fromEmail = "requests@mail.example";
	 String fromPassword = "YOUR_MAIL_PASSWORD";
	 Button send;
	 EditText phone;
	Typeface typeface;
	String str;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_makearequest);
		session=new SessionManager(getApplicationContext());
		Intent s=getIntent();
		 str=s.getStringExtra("top");
		 
		 makesqure=(ImageView)findViewById(R.id.makesqure);
		 ok=(TextView)findViewById(R.id.ok1);
		 emailmessage=(TextView)findViewById(R.id.showemailmessage);
		 emptyfields=(TextView)findViewById(R.id.fillemptyfield);
		 // All overlay views start hidden. The send handler shows makesqure and ok with exactly
		 // one message and hides the other, so the two messages never appear together.
		 makesqure.setVisibility(View.INVISIBLE);
		 ok.setVisibility(View.INVISIBLE);
		 emailmessage.setVisibility(View.INVISIBLE);
		 emptyfields.setVisibility(View.INVISIBLE);
		 
		 name = (EditText) findViewById(R.id.editText1);
		 email = (EditText) findViewById(R.id.editText3);
		 subject = (EditText) findViewById(R.id.editText4);
		 yourmessage = (EditText) findViewById(R.id.editText5);
		 phone = (EditText) findViewById(R.id.editText2);
		 send = (Button) findViewById(R.id.button1);
		 
		 send.setOnClickListener(new OnClickListener() {
			 
		      @Override
		      public void onClick(View v) {
		    	  String Name = name.getText().toString();
		    	  String Email = email.getText().toString();
		    	  String Subject = subject.getText().toString();
		    	  String Yourmessage = yourmessage.getText().toString();
		    	  String Phone = phone.getText().toString();
		    	  // Computed before the emptiness check. An empty address fails the pattern
		    	  // anyway, so the empty-field branch handles it.
		    	  Boolean validEmail=isValidEmailAddress(Email);

		    	  
		 // Uses equals("") with no trimming, so a field holding only spaces counts as filled.
		 if(!Name.equals("")&&!Email.equals("")&&!Subject.equals("")&&!Yourmessage.equals("")&&!Phone.equals("")){
			   if(validEmail){
		    	  
		        // the request is mailed to the sender account itself
		        List toEmailList = Arrays
		          .asList(fromEmail
		          .split("\\s*,\\s*"));
		       
		        // Fields are joined with break tags. The recipient list above splits fromEmail on
		        // commas with optional spaces, so "a, b" yields two recipients and a single
		        // address yields one.
		        String emailBody = "Name:-"+Name +"<br>Phone No:-" +Phone+"<br>Email-id:-" + Email+"<br>Message:-" + Yourmessage;
		  
		        // Arguments go in the order sender, password, recipients, subject, body. The form
		        // is cleared right after the task starts, without waiting for the mail result.
		        SendMailTask sendMailTask = new SendMailTask();
		        sendMailTask.execute(fromEmail,
		          fromPassword, toEmailList,Subject, emailBody);
	
		        name.setText("");
		        email.setText("");
		        phone.setText("");
		        subject.setText("");
		        yourmessage.setText("");
		      
			   }
			   else{
				   makesqure.setVisibility(View.VISIBLE);
				   ok.setVisibility(View.VISIBLE);
				   emailmessage.setVisibility(View.VISIBLE);
				   emptyfields.setVisibility(View.INVISIBLE);
				   // setOnClickListener replaces any earlier listener on ok, so repeated failed
				   // sends still leave a single handler. This handler hides the address message.
				   ok.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						makesqure.setVisibility(View.INVISIBLE);
						 ok.setVisibility(View.INVISIBLE);
						 emailmessage.setVisibility(View.INVISIBLE);
					}
				});
				   
				   
			   }
				  
		   

		 }
		 else{
			 makesqure.setVisibility(View.VISIBLE);
			   ok.setVisibility(View.VISIBLE);
			   emptyfields.setVisibility(View.VISIBLE);
			   emailmessage.setVisibility(View.INVISIBLE);
			   ok.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					makesqure.setVisibility(View.INVISIBLE);
					 ok.setVisibility(View.INVISIBLE);
					 emptyfields.setVisibility(View.INVISIBLE);
				}
			});
			   
		 }
		 
		 
		        
		        
		      }
		    });
		
		
		
		player=(ImageView)findViewById(R.id.player);
		player.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// "0", which Inner sends, only closes the form; other values open Player with
				// "top" "2".
				if(str.equals("0")){
					Makearequest.this.finish();
				}
				else{
				    Intent u=new Intent(Makearequest.this, Player.class);
				    u.putExtra("top", "2");
					startActivity(u);
					Makearequest.this.finish();
				}
				
				
			}
		});

		listenmusic=(ImageView)findViewById(R.id.listen);
		
		
		listenmusic.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent j=new Intent(Makearequest.this,Inner.class);
				j.putExtra("top1", "2");
				startActivity(j);
				Makearequest.this.finish();

				
			}
		});

		 contactsdetails=(ImageView)findViewById(R.id.contactsdetails);
			contactsdetails.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent j=new Intent(Makearequest.this,Followus.class);
					
					j.putExtra("top", "0");
					startActivity(j);
					Makearequest.this.finish();

					
				}
			});
		
	}
	

	 public boolean isValidEmailAddress(String email) {
	        String ePattern = "^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}$";
	        Pattern p = Pattern.compile(ePattern);
	        java.util.regex.Matcher m = p.matcher(email);
	        return m.find();
	    }
	

}
