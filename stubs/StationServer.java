/*
 * Stand-in for the station's two servers, which can't be had here: the stream server that Player
 * plays and MusicService reads (ICY headers and metadata), and the portal's /en/includes/api.php.
 * It answers plain requests and requests sent to it as an HTTP proxy (absolute URLs), so that
 * http.proxyHost/http.proxyPort point the hosts that the app names at it.
 *
 * Run: java stubs/StationServer.java NAME GENRE "ARTIST - TITLE" STATUS [PORT]
 */
package stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class StationServer
{
	static final int METAINT = 8192;
	static final int BLOCKS = 64;

	private final String name, genre, streamTitle, status;
	private ServerSocket server;

	public StationServer(String name, String genre, String streamTitle, String status)
	{
		this.name = name;
		this.genre = genre;
		this.streamTitle = streamTitle;
		this.status = status;
	}

	/** Starts serving on the port (0: any free one) of the loopback address and returns the port. */
	public int start(int port) throws IOException
	{
		server = new ServerSocket(port, 50, java.net.InetAddress.getLoopbackAddress());
		Thread accept = new Thread(() -> {
			while (!server.isClosed())
			{
				try
				{
					Socket client = server.accept();
					Thread t = new Thread(() -> serve(client));
					t.setDaemon(true);
					t.start();
				}
				catch (IOException closed)
				{
					return;
				}
			}
		});
		accept.setDaemon(true);
		accept.start();
		return server.getLocalPort();
	}

	public void stop() throws IOException
	{
		server.close();
	}

	private void serve(Socket client)
	{
		try (Socket socket = client)
		{
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
			String[] request = in.readLine().split(" ");
			boolean metadata = false;
			for (String line; (line = in.readLine()) != null && !line.isEmpty();)
			{
				metadata |= line.toLowerCase().startsWith("icy-metadata:") && line.trim().endsWith("1");
			}
			// An absolute URL (a proxy request) is reduced to its path.
			String path = request[1].replaceFirst("^[a-z]+://[^/]*", "");
			OutputStream out = socket.getOutputStream();
			if (path.endsWith("/en/includes/api.php"))
			{
				byte[] body = ("{\"status\":\"" + status + "\"}").getBytes(StandardCharsets.UTF_8);
				out.write(("HTTP/1.0 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + body.length
						+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
				out.write(body);
			}
			else if (path.isEmpty() || path.equals("/"))
			{
				stream(out, metadata);
			}
			else
			{
				out.write("HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
			}
			out.flush();
		}
		catch (IOException | RuntimeException e)
		{
			// the client went away
		}
	}

	/** Filler audio, with a metadata block after every METAINT bytes when the client asked for it. */
	private void stream(OutputStream out, boolean metadata) throws IOException
	{
		out.write(("HTTP/1.0 200 OK\r\nContent-Type: audio/mpeg\r\nicy-name: " + name + "\r\nicy-genre: " + genre
				+ (metadata ? "\r\nicy-metaint: " + METAINT : "") + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		byte[] audio = new byte[METAINT];
		byte[] text = streamTitle.isEmpty() ? new byte[0] : ("StreamTitle='" + streamTitle + "';").getBytes(StandardCharsets.UTF_8);
		byte[] block = new byte[1 + (text.length + 15) / 16 * 16];
		block[0] = (byte) ((text.length + 15) / 16);
		System.arraycopy(text, 0, block, 1, text.length);
		for (int i = 0; i < BLOCKS; i++)
		{
			out.write(audio);
			if (metadata)
			{
				out.write(block);
			}
		}
	}

	public static void main(String[] args) throws Exception
	{
		StationServer station = new StationServer(args[0], args[1], args[2], args[3]);
		int port = station.start(args.length > 4 ? Integer.parseInt(args[4]) : 8048);
		System.out.println("StationServer on 127.0.0.1:" + port + ": run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port);
		Thread.currentThread().join();
	}
}
