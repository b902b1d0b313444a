package dependencies;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the portal over HTTP.
 */
public class PostNotificationReceived
{
	/**
	 * Sends a request to the URL and returns the response body; a failure, an HTTP error
	 * included, throws.
	 */
	public String calLoginService(String url) throws IOException
	{
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try
		{
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;)
			{
				body.write(buffer, 0, n);
			}
			return body.toString("UTF-8");
		}
		finally
		{
			connection.disconnect();
		}
	}
}
