/*
 * Tests the request form against a local GreenMail SMTP server. A complete form is mailed and then
 * cleared, while an empty field or a rejected address shows its overlay and mails nothing. The
 * mail.smtp.host and mail.smtp.port system properties direct SendMailTask's connection to that
 * server.
 */
package brirelix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MakearequestTest
{
	/**
	 * Port 0 lets GreenMail pick a free port, which start() reads back through
	 * getSmtp().getPort().
	 */
	GreenMail smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
	Makearequest form;

	@Before
	public void start()
	{
		smtp.start();
		// Creates the mailbox account that receives the request; the test later checks this
		// address as the recipient.
		smtp.setUser("requests@mail.example", "YOUR_MAIL_PASSWORD");
		// The properties are set before the activity is built. SendMailTask reads them in
		// preference to the sender's mail domain and port 587.
		System.setProperty("mail.smtp.host", "127.0.0.1");
		System.setProperty("mail.smtp.port", Integer.toString(smtp.getSmtp().getPort()));
		form = Robolectric.buildActivity(Makearequest.class, new Intent().putExtra("top", "0")).setup().get();
	}

	@After
	public void stop()
	{
		smtp.stop();
	}

	void send(String name, String phone, String email, String subject, String message)
	{
		form.name.setText(name);
		form.phone.setText(phone);
		form.email.setText(email);
		form.subject.setText(subject);
		form.yourmessage.setText(message);
		form.send.performClick();
	}

	@Test
	public void requestIsMailedAndTheFormCleared() throws Exception
	{
		send("Asha", "5550100777", "asha@example.org", "Song request", "Play Feeling Good");
		// The fields are cleared on the click itself, before the mail arrives.
		assertEquals("", form.name.getText().toString());
		assertEquals("", form.yourmessage.getText().toString());
		// Sending runs in an AsyncTask, so the test waits up to 10 s for one message instead of
		// checking right after the click.
		assertTrue(smtp.waitForIncomingEmail(10000, 1));
		MimeMessage mail = smtp.getReceivedMessages()[0];
		assertEquals("Song request", mail.getSubject());
		assertEquals("requests@mail.example", mail.getAllRecipients()[0].toString());
		String body = GreenMailUtil.getBody(mail);
		for (String field : new String[] { "Asha", "5550100777", "asha@example.org", "Play Feeling Good" })
			assertTrue(body.contains(field));
	}

	@Test
	public void emptyFieldOrBadAddressShowsItsOverlayAndSendsNothing() throws Exception
	{
		// An empty phone field shows the empty-fields overlay. The second call's address is
		// rejected and left in the field.
		send("Asha", "", "asha@example.org", "Song request", "Play");
		assertOverlay(form.emptyfields);
		send("Asha", "5550100777", "asha@example", "Song request", "Play");
		assertOverlay(form.emailmessage);
		assertEquals("asha@example", form.email.getText().toString());
		// Half a second gives a send, if one had started, time to reach the server before the test
		// asserts that none arrived.
		Thread.sleep(500);
		assertEquals(0, smtp.getReceivedMessages().length);
	}

	void assertOverlay(TextView message)
	{
		// An overlay shows both the frame and its own message. Clicking ok hides the frame, the
		// button and that message.
		assertEquals(View.VISIBLE, form.makesqure.getVisibility());
		assertEquals(View.VISIBLE, message.getVisibility());
		form.ok.performClick();
		assertEquals(View.INVISIBLE, form.makesqure.getVisibility());
		assertEquals(View.INVISIBLE, form.ok.getVisibility());
		assertEquals(View.INVISIBLE, message.getVisibility());
	}
}
