package dependencies;

/**
 * Told by MusicService whether the radio is playing.
 */
public interface PlaystateChangedListener
{
	void onPlaystateChanged(boolean isPlaying);
}
