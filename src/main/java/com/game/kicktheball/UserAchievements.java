/*
 * Tracks each leg's best results: time attack score, endurance score and time, and the set of
 * freestyle tricks done. Every read and update uses the leg currently selected in Options. fill
 * must run before any update or getter, because it sets every slot to 0 or an empty string before
 * loading up to ten serialized values. toString writes those values back in the same order. Leg 1
 * unlocks from leg 0 results only, and an update that newly unlocks it queues its id once.
 */
package com.game.kicktheball;

import java.util.LinkedList;

public class UserAchievements {
	
	private static final int LEGS_NUMBER = 2;
	private static final UserAchievements INSTANCE = new UserAchievements();
	
	private final int FIRST_STAR = 40;
	/**
	 * The time attack score that leg 0 must reach to help unlock leg 1.
	 */
	private final int SECOND_STAR = 65;
	private final int THIRD_STAR = 80;
	
	/**
	 * Each array has one slot per leg, indexed by Options' legID, so a legID outside 0..1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private Integer[] bestTimeAttackScore = new Integer[LEGS_NUMBER];
	private Integer[] bestEnduroScore = new Integer[LEGS_NUMBER];
	private Integer[] bestEnduroMin = new Integer[LEGS_NUMBER];
	private Integer[] bestEnduroSec = new Integer[LEGS_NUMBER];
	/**
	 * Each leg's tricks are one string joined by tricksSeparator, for example "Trick1;Trick4".
	 */
	private String[] freestyleTricks = new String[LEGS_NUMBER];
	private String tricksSeparator = ";";
	
	public UserAchievements() {
		
	}
	
	/**
	 * unlockDesc[leg][condition] holds a label and a "y"/"n" flag. Leg 0 has no conditions, and
	 * the flags only ever change to "y".
	 */
	private String[][][] unlockDesc = 
		{{},
		 {{"Achieve 2 stars","n"},
		  {"Achieve Tricks 1, 2, 4, 5","n"}}
		};
	
	private LinkedList<Integer> newLegsUnlocked = new LinkedList<Integer>();
	
	private boolean highLightLockerRoom = false;
	
	public boolean shoulHighLightLockerRoom() {
		return highLightLockerRoom;
	}
	
	public void setHighLightLockerRoom() {
		highLightLockerRoom = true;
	}
	
	public void doNotHighLightLockerRoom() {
		highLightLockerRoom = false;
	}
	
	
	public void updateBestTimeAttackScore(int val) {
		
		int legID = Options.getInstance().getLegID();
		// Unlock state is sampled before the update, so leg 1 is queued only on the change from
		// locked to unlocked. Because isLegOneUnlocked reads leg 0 slots, only leg 0 scores can
		// trigger it.
		boolean unlocks = isLegOneUnlocked();
		if (val > bestTimeAttackScore[legID]) {
			bestTimeAttackScore[legID] = val;
		}
		
		if (!unlocks && isLegOneUnlocked()) {
			newLegsUnlocked.add(1);
		}
	}
	
	
	public void updateBestEnduroScore(int val) {
		int legID = Options.getInstance().getLegID();
		if (val > bestEnduroScore[legID]) {
			bestEnduroScore[legID] = val;
		}
	}
	
	public void updateBestEnduroTime(int min, int sec) {
		int legID = Options.getInstance().getLegID();
		// minutes and seconds are compared as one time, so the stored pair is always a real result
		if (min > bestEnduroMin[legID] || (min == bestEnduroMin[legID] && sec > bestEnduroSec[legID])) {
			bestEnduroMin[legID] = min;
			bestEnduroSec[legID] = sec;
		}
	}
	
	public void updateBestFreestyleScore(LinkedList<String> tricksList) {
		int legID = Options.getInstance().getLegID();
		boolean unlocks = isLegOneUnlocked();
		// "".split(";") yields one empty element, which no trick name matches, so the first trick
		// stored is appended without a leading separator.
		String[] myTricks = freestyleTricks[legID].split(tricksSeparator);
		
		boolean ok = true;
		for (String str : tricksList) {
			for (int i = 0; i < myTricks.length; i++) {
				if (myTricks[i].equals(str)) {
					ok = false;
					break;
				}
			}
			if (ok) {
				// Appends only tricks not already stored: a stored "Trick1" plus the list [Trick1,
				// Trick3] gives "Trick1;Trick3".
				freestyleTricks[legID] += (freestyleTricks[legID].equals("") ? "" : this.tricksSeparator) + str;
			}
			ok = true;
		}
		if (!unlocks && isLegOneUnlocked()) {
			newLegsUnlocked.add(1);
		}
	}
	
	public int getBestTimeAttackScore() {
		return bestTimeAttackScore[Options.getInstance().getLegID()];
	}
		
	public int getBestEnduroScore() {
		return bestEnduroScore[Options.getInstance().getLegID()];
	}
	
	/**
	 * Returns a new two-element array {minutes, seconds} for the current leg.
	 */
	public int[] getBestEnduroTime() {
		int legID = Options.getInstance().getLegID();
		int[] ret = {bestEnduroMin[legID], bestEnduroSec[legID]};
		return ret;
	}
	
	public String getTricks() {
		return freestyleTricks[Options.getInstance().getLegID()];
	}
	
	public int getLegsNumber() {
		return LEGS_NUMBER;
	}
	
	/**
	 * Leg 0 is always unlocked; any ID other than 0 or 1 is reported as locked.
	 */
	public boolean isUnlocked(int legID) {
		boolean ret = false;
		switch (legID) {
		case 0:
			ret = true;
			break;
		
		case 1:
			ret = isLegOneUnlocked();
			break;
		}
		return ret;
	}
	
	/**
	 * Refreshes the leg 1 flags before returning the stored arrays themselves; an id above 1
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public String[][] getUnlockDesc(int id) {
		initLegOneUnlockDesc();
		return unlockDesc[id];
	}
	
	private boolean isLegOneUnlocked() {
		return (bestTimeAttackScore[0] >= SECOND_STAR && freestyleTricks[0].contains("Trick1") &&
				freestyleTricks[0].contains("Trick2") && freestyleTricks[0].contains("Trick4") &&
				freestyleTricks[0].contains("Trick5"));
	}
	
	/**
	 * Hands out a copy of the queued ids and empties the queue, so each unlock is reported once.
	 */
	public LinkedList<Integer> getNewLegsUnlocked() {
		LinkedList<Integer> tmp = (LinkedList<Integer>)newLegsUnlocked.clone();
		newLegsUnlocked.clear();
		return tmp;
	}
	
	private void initLegOneUnlockDesc() {
		//stars
		if (bestTimeAttackScore[0] >= SECOND_STAR)
			unlockDesc[1][0][1] = "y";
		//tricks
		if (freestyleTricks[0].contains("Trick1") && freestyleTricks[0].contains("Trick2") 
				&& freestyleTricks[0].contains("Trick4") && freestyleTricks[0].contains("Trick5"))
			unlockDesc[1][1][1] = "y";
	}
	
	
	public static UserAchievements getInstance() {
		return INSTANCE;
	}
	
	/**
	 * Resets every leg's slots, so entries that are missing or null after fill fall back to 0 or
	 * an empty string.
	 */
	private void init() {
		for (int i = 0; i < bestTimeAttackScore.length; i++) {
			getInstance().bestTimeAttackScore[i] = 0;
			getInstance().bestEnduroScore[i] = 0;
			getInstance().bestEnduroMin[i] = 0;
			getInstance().bestEnduroSec[i] = 0;
			getInstance().freestyleTricks[i] = "";
		}
	}
	
	/**
	 * Expects entries in toString order, five per leg: leg 0 at indices 0-4 and leg 1 at 5-9. A
	 * non-numeric score throws NumberFormatException, and an array shorter than 10 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static void fill(String[] achievements) {
		getInstance().init();
		if (achievements != null) {
			/** bestTimeAttackScore: achievements[0]
			 * bestEnduroScore: achievements[1]
			 * bestEnduroMin: achievements[2]
			 * bestEnduroSec: achievements[3]
			 * freestyeTricks: achievements[4]
			 */
			// LEG 1
			if (achievements[0] != null)
				getInstance().bestTimeAttackScore[0] = Integer.parseInt(achievements[0]);
			if (achievements[1] != null)
				getInstance().bestEnduroScore[0] = Integer.parseInt(achievements[1]);
			if (achievements[2] != null)
				getInstance().bestEnduroMin[0] = Integer.parseInt(achievements[2]);
			if (achievements[3] != null)
				getInstance().bestEnduroSec[0] = Integer.parseInt(achievements[3]);
			if (achievements[4] != null)
				getInstance().freestyleTricks[0] = achievements[4];
			
			// LEG 2
			if (achievements[5] != null)
				getInstance().bestTimeAttackScore[1] = Integer.parseInt(achievements[5]);
			if (achievements[6] != null)
				getInstance().bestEnduroScore[1] = Integer.parseInt(achievements[6]);
			if (achievements[7] != null)
				getInstance().bestEnduroMin[1] = Integer.parseInt(achievements[7]);
			if (achievements[8] != null)
				getInstance().bestEnduroSec[1] = Integer.parseInt(achievements[8]);
			if (achievements[9] != null)
				getInstance().freestyleTricks[1] = achievements[9];
		}
		
		// Sets the unlock flags from the loaded leg 0 values without queuing a new unlock.
		getInstance().initLegOneUnlockDesc();
	}
	
	/**
	 * Writes the ten values separated by newlines, in the order fill reads them, which matches the
	 * newline split in UserDataStorage.loadUserData.
	 */
	@Override
	public String toString() {
		return bestTimeAttackScore[0] + "\n" + bestEnduroScore[0] +
				"\n" + bestEnduroMin[0] + "\n" + bestEnduroSec[0] +
				"\n" + freestyleTricks[0] + "\n" + bestTimeAttackScore[1] +
				"\n" + bestEnduroScore[1] + "\n" + bestEnduroMin[1] +
				"\n" + bestEnduroSec[1] + "\n" + freestyleTricks[1]; 
	}
}
