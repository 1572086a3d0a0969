/*
 * Keeps the player's settings in memory and persists them to a private SharedPreferences file:
 * music and effects volume, chosen leg and background, per-mode tip flags and a start counter.
 * prepareOptions must be called on the single shared instance before any save, checkTip or
 * incMysteryLegTip call, because those use the preferences object it opens. Getters work before
 * then but return the fields' initial values. The volume setters change memory only, and
 * saveVolume writes both volumes.
 */
package com.game.kicktheball;

import android.app.Activity;
import android.content.SharedPreferences;

public class Options {

	private static final Options INSTANCE = new Options();

	public static final String PREFS_NAME = "KickTheBallOptions";
	
	private SharedPreferences settings;
	
	private float musicVolume = 0.0f;
	private String musicVolumeStr = "musicVolume";
	
	private float effectsVolume = 0.0f;
	private String effectsVolumeStr = "effectsVolume";
	
	private int legID = 0;
	private String legIDStr = "legID";
	
	private int bgID = 0;
	private String bgIDStr = "bgID";
	
	/**
	 * These initial tip values only hold until prepareOptions, which reloads every tip flag with a
	 * default of 0.
	 */
	private int freeKickTipID   = 0;
	private String freeKickTipIDStr = "freeKickTip";
	
	private int freeStyleTipID  = 3;
	private String freeStyleTipIDStr = "freeStyleTip";
	
	private int timeAttackTipID = 1;
	private String timeAttackTipIDStr = "timeAttakTip";
	
	private int enduranceTipID  = 2;
	private String enduranceTipIDStr = "enduranceTip";
	
	private int startUpTipID = 50;
	private String startUpTipIDStr = "startUpTip";
	
	private String mysteryLegTipStr = "mysteryLegTip";
	/**
	 * Start counter, raised by incMysteryLegTip and read through getOpenCounter or
	 * getTipStatus(53).
	 */
	private Integer mysteryLegTip = 0;
	
	/**
	 * The mystery-leg tip shows on every SHOW_AT-th start.
	 */
	public final Integer SHOW_AT = 4;
	
	public void saveVolume() {
		SharedPreferences.Editor editor = settings.edit();
		editor.putFloat(musicVolumeStr, musicVolume);
		editor.putFloat(effectsVolumeStr, effectsVolume);
		editor.commit();
	}
	
	public void saveLegID(int id) {
		legID = id;
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(legIDStr, legID);
		editor.commit();
	}
	
	public void saveBgID(int id) {
		bgID = id;
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(bgIDStr, bgID);
		editor.commit();
	}
	
	/**
	 * Increments before writing so the stored value matches memory; a counter of 3 becomes 4 and 4
	 * is persisted.
	 */
	public void incMysteryLegTip() {
		SharedPreferences.Editor editor = settings.edit();
		mysteryLegTip++;
		editor.putInt(mysteryLegTipStr, mysteryLegTip);
		editor.commit();
	}
	
	public void setMusicVolume(float vol) {
		musicVolume = vol;
	}
	
	public float getMusicVolume() {
		return musicVolume;
	}
	
	public void setEffectsVolume(float vol) {
		effectsVolume = vol;
	}
	
	public float getEffectsVolume() {
		return effectsVolume;
	}
	
	public int getLegID() {
		return legID;
	}
	
	public void resetLegID() {
		legID = 0;
		saveLegID(0);
	}
	public int getBgID() {
		return bgID;
	}
	
	public int getOpenCounter() {
		return mysteryLegTip;
	}
	
	public void resetBgID() {
		bgID = 0;
		saveBgID(0);
	}
	
	/**
	 * Marks a tip as seen by setting its flag to 1 and committing it. Only IDs 0, 1, 2, 3 and 50
	 * are handled; any other ID, 53 included, opens an editor but writes nothing.
	 */
	public void checkTip(int tipID) {
		SharedPreferences.Editor editor = settings.edit();
		switch(tipID) {
		case 0:
			freeKickTipID = 1;
			editor.putInt(freeKickTipIDStr, freeKickTipID);
			editor.commit();
			break;
		case 1:
			timeAttackTipID = 1;
			editor.putInt(timeAttackTipIDStr, timeAttackTipID);
			editor.commit();
			break;
		case 2:
			enduranceTipID = 1;
			editor.putInt(enduranceTipIDStr, enduranceTipID);
			editor.commit();
			break;
		case 3:
			freeStyleTipID = 1;
			editor.putInt(freeStyleTipIDStr, freeStyleTipID);
			editor.commit();
			break;
		case 50:
			startUpTipID = 1;
			editor.putInt(startUpTipIDStr, startUpTipID);
			editor.commit();
			break;
		}
	}
	
	/**
	 * Returns the flag for a tip ID, or the start counter for 53; an unknown ID yields 0, the same
	 * value as an unseen tip.
	 */
	public int getTipStatus(int tipID) {
		int ret = 0;
		switch(tipID) {
		case 0:
			ret = freeKickTipID;
			break;
		case 1:
			ret = timeAttackTipID;
			break;
		case 2:
			ret  = enduranceTipID;
			break;
		case 3:
			ret  = freeStyleTipID;
			break;
		case 50:
			ret = startUpTipID;
			break;
		case 53:
			ret = mysteryLegTip;
			break;
		}
		return ret;
	}
	
	/**
	 * Defaults apply to keys never written: 0.4 music volume, 0.5 effects volume, and 0 for the
	 * leg, background, tip flags and counter.
	 */
	public void prepareOptions(KickTheBall activity) {
		settings = activity.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
		this.musicVolume = settings.getFloat(musicVolumeStr, 0.4f);
		this.effectsVolume = settings.getFloat(effectsVolumeStr, 0.5f);
		this.legID = settings.getInt(legIDStr, 0);
		this.bgID = settings.getInt(bgIDStr, 0);
		this.freeKickTipID = settings.getInt(freeKickTipIDStr, 0);
		this.freeStyleTipID = settings.getInt(freeStyleTipIDStr, 0);
		this.timeAttackTipID = settings.getInt(timeAttackTipIDStr, 0);
		this.enduranceTipID = settings.getInt(enduranceTipIDStr, 0);
		this.startUpTipID = settings.getInt(startUpTipIDStr, 0);
		this.mysteryLegTip = settings.getInt(mysteryLegTipStr, 0);
	}
	
	public static Options getInstance() {
		return INSTANCE;
	}
	
}
