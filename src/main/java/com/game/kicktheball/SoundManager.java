/*
 * Plays, stops and pauses the game music and three sound effects held by ResourcesManager. Any
 * sound that is null is skipped, so these calls do nothing before those fields are set. Volumes
 * come from Options: music uses the music volume, while the kick, star and whistle sounds use the
 * effects volume.
 */
package com.game.kicktheball;

public class SoundManager {
	
	private static final SoundManager INSTANCE = new SoundManager();
	
	public void playMusic() {
		if (ResourcesManager.getInstance().gameMusic != null) {
			ResourcesManager.getInstance().gameMusic.play();
			// The volume is set again on every play, so a change in Options reaches each sound the
			// next time it plays.
			ResourcesManager.getInstance().gameMusic.setVolume(Options.getInstance().getMusicVolume());
		}
	}
	
	public void stopMusic() {
		if (ResourcesManager.getInstance().gameMusic != null) {
			ResourcesManager.getInstance().gameMusic.stop();
		}
	}
	
	public void pauseMusic() {
		if (ResourcesManager.getInstance().gameMusic != null) {
			ResourcesManager.getInstance().gameMusic.pause();
		}
	}
	
	/**
	 * Call this after Options.setMusicVolume to apply a new volume to music that is already
	 * playing.
	 */
	public void updateMusicVolume() {
		if (ResourcesManager.getInstance().gameMusic != null) {
			ResourcesManager.getInstance().gameMusic.setVolume(
					Options.getInstance().getMusicVolume());
		}
	}
	
	public void playKickSound() {
		if (ResourcesManager.getInstance().kickSound != null) {
			ResourcesManager.getInstance().kickSound.play();
			ResourcesManager.getInstance().kickSound.setVolume(
					Options.getInstance().getEffectsVolume());
		}
	}
	
	public void stopKickSound() {
		if (ResourcesManager.getInstance().kickSound != null) {
			ResourcesManager.getInstance().kickSound.stop();
		}
	}
	
	public void playStarSound() {
		if (ResourcesManager.getInstance().starSound != null) {
			ResourcesManager.getInstance().starSound.play();
			ResourcesManager.getInstance().starSound.setVolume(
					Options.getInstance().getEffectsVolume());
		}
	}
	
	public void stopStarSound() {
		if (ResourcesManager.getInstance().starSound != null) {
			ResourcesManager.getInstance().starSound.stop();
		}
	}
	
	public void playWhistleSound() {
		if (ResourcesManager.getInstance().whistle != null) {
			ResourcesManager.getInstance().whistle.play();
			ResourcesManager.getInstance().whistle.setVolume(
					Options.getInstance().getEffectsVolume());
		}
	}
	
	public void stopWhistleSound() {
		if (ResourcesManager.getInstance().whistle != null) {
			ResourcesManager.getInstance().whistle.stop();
		}
	}
	
	public static SoundManager getInstance() {
		return INSTANCE;
	}
}
