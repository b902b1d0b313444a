/*
 * A Parcelable holder of five nullable strings, passed as an extra in MusicService's broadcasts
 * and in its REQUEST_UPDATE result bundle. writeToParcel and the Parcel constructor must keep the
 * same field order.
 */
package dependencies;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The now-playing info that MusicService reads from the stream and hands to Player.
 */
public class AllSongInfo implements Parcelable
{
	public String	title;
	public String	artist;
	public String	genre;
	public String	redditor;
	public String	playlist;

	public AllSongInfo()
	{
	}

	/**
	 * Reads the strings in the order writeToParcel wrote them; a new field has to be added at the
	 * same position in both methods.
	 */
	protected AllSongInfo(Parcel in)
	{
		title = in.readString();
		artist = in.readString();
		genre = in.readString();
		redditor = in.readString();
		playlist = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(title);
		dest.writeString(artist);
		dest.writeString(genre);
		dest.writeString(redditor);
		dest.writeString(playlist);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public static final Creator<AllSongInfo> CREATOR = new Creator<AllSongInfo>()
	{
		@Override
		public AllSongInfo createFromParcel(Parcel in)
		{
			return new AllSongInfo(in);
		}

		@Override
		public AllSongInfo[] newArray(int size)
		{
			return new AllSongInfo[size];
		}
	};
}
