package mail11;

import android.os.AsyncTask;
import android.util.Log;

import java.util.List;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Mails one message over SMTP. The arguments are, in order: sender, password, list of recipients,
 * subject and HTML body. The server is JavaMail's mail.smtp.host and mail.smtp.port, from the
 * system properties when they are set, else the sender's mail domain on port 587.
 */
public class SendMailTask extends AsyncTask<Object, Void, Void>
{
	@Override
	protected Void doInBackground(Object... args)
	{
		String fromEmail = (String) args[0];
		try
		{
			Properties props = new Properties();
			props.put("mail.smtp.host", System.getProperty("mail.smtp.host", fromEmail.substring(fromEmail.indexOf('@') + 1)));
			props.put("mail.smtp.port", System.getProperty("mail.smtp.port", "587"));
			props.put("mail.smtp.auth", "true");
			// STARTTLS is used when the server offers it.
			props.put("mail.smtp.starttls.enable", "true");

			MimeMessage message = new MimeMessage(Session.getInstance(props));
			message.setFrom(new InternetAddress(fromEmail));
			for (Object to : (List<?>) args[2])
			{
				message.addRecipient(Message.RecipientType.TO, new InternetAddress(to.toString()));
			}
			message.setSubject((String) args[3]);
			message.setContent(args[4], "text/html; charset=utf-8");
			Transport.send(message, fromEmail, (String) args[1]);
		}
		catch (Exception e)
		{
			Log.e("SendMailTask", "Mail not sent: " + e.toString());
		}
		return null;
	}
}
