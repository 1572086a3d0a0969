// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.audio.sound;

/** Plays nothing. Using it after release() throws IllegalStateException. */
public class Sound {

	private final String assetPath;
	private boolean released;

	Sound(String pAssetPath) {
		this.assetPath = pAssetPath;
	}

	public void play() {
		assertNotReleased();
	}

	public void stop() {
		assertNotReleased();
	}

	public void setVolume(float pVolume) {
		assertNotReleased();
	}

	public void release() {
		released = true;
	}

	private void assertNotReleased() {
		if (released) {
			throw new IllegalStateException("Sound already released: " + assetPath);
		}
	}
}
