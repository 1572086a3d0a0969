// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.audio.music;

/**
 * Plays nothing; keeps the playing, volume and released state. As a stopped Android player, it
 * does not play again after stop(). Using it after release() throws IllegalStateException.
 * toString() is its asset path.
 */
public class Music {

	private final String assetPath;
	private boolean playing;
	private boolean stopped;
	private boolean released;
	private float volume = 1;

	Music(String pAssetPath) {
		this.assetPath = pAssetPath;
	}

	public void play() {
		assertNotReleased();
		playing = !stopped;
	}

	public void pause() {
		assertNotReleased();
		playing = false;
	}

	public void stop() {
		assertNotReleased();
		playing = false;
		stopped = true;
	}

	public void setVolume(float pVolume) {
		assertNotReleased();
		volume = pVolume;
	}

	public void setLooping(boolean pLooping) {
		assertNotReleased();
	}

	public float getVolume() { return volume; }
	public boolean isPlaying() { return playing; }

	public void release() {
		released = true;
		playing = false;
	}

	private void assertNotReleased() {
		if (released) {
			throw new IllegalStateException("Music already released: " + assetPath);
		}
	}

	@Override
	public String toString() {
		return assetPath;
	}
}
