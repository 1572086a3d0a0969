/*
 * Checks the unlock rules for leg 1, and that records are kept per selected leg and survive
 * conversion to text. The shared UserAchievements instance is driven directly, without the game
 * running. Before each test, options are prepared on an activity that is built but not started,
 * the records are emptied, and any pending unlock report is drained. This stops state left by
 * another test from leaking in.
 */
package com.game.kicktheball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.LinkedList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Unlock rules and per-leg records.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAchievementsTest {

	private final UserAchievements achievements = UserAchievements.getInstance();

	@Before
	public void setUp() {
		Options.getInstance().prepareOptions(Robolectric.buildActivity(KickTheBall.class).get());
		UserAchievements.fill(null);
		achievements.getNewLegsUnlocked();
	}

	private static LinkedList<String> tricks(String... names) {
		return new LinkedList<String>(Arrays.asList(names));
	}

	@Test
	public void legOneNeedsTwoStarsAndTricksOneTwoFourFiveOnLegZeroAndIsReportedOnce() {
		// A best of 64 meets no star condition. Tricks from separate games are kept in first-seen
		// order without repeats, so Trick4 appears once.
		achievements.updateBestTimeAttackScore(64);
		achievements.updateBestFreestyleScore(tricks("Trick1", "Trick2", "Trick4"));
		achievements.updateBestFreestyleScore(tricks("Trick4", "Trick3"));
		assertEquals("n", achievements.getUnlockDesc(1)[0][1]);
		assertEquals("n", achievements.getUnlockDesc(1)[1][1]);
		assertEquals("Trick1;Trick2;Trick4;Trick3", achievements.getTricks());

		// Trick5 completes the trick condition (y), but the leg stays locked until the star
		// condition is met at 65.
		achievements.updateBestFreestyleScore(tricks("Trick5"));
		assertFalse(achievements.isUnlocked(1));
		assertEquals("y", achievements.getUnlockDesc(1)[1][1]);
		assertTrue(achievements.getNewLegsUnlocked().isEmpty());

		achievements.updateBestTimeAttackScore(65);
		assertTrue(achievements.isUnlocked(1));
		assertEquals("y", achievements.getUnlockDesc(1)[0][1]);
		// The new leg is reported once. A second read, and a later higher score, both return
		// empty.
		assertEquals(Arrays.asList(1), achievements.getNewLegsUnlocked());
		assertTrue(achievements.getNewLegsUnlocked().isEmpty());
		achievements.updateBestTimeAttackScore(90);
		assertTrue(achievements.getNewLegsUnlocked().isEmpty());
	}

	@Test
	public void recordsStayPerLegAndSurviveTheTextRoundTrip() {
		// Records go to the leg selected in Options, so leg-1 results leave leg 0 at zero with no
		// tricks.
		Options.getInstance().saveLegID(1);
		achievements.updateBestTimeAttackScore(70);
		achievements.updateBestEnduroScore(12);
		achievements.updateBestEnduroTime(1, 5);
		// The pair (0, 59) does not replace the stored (1, 5).
		achievements.updateBestEnduroTime(0, 59);
		achievements.updateBestFreestyleScore(tricks("Trick1", "Trick2", "Trick4", "Trick5"));
		Options.getInstance().saveLegID(0);
		assertEquals(0, achievements.getBestTimeAttackScore());
		assertEquals("", achievements.getTricks());
		assertFalse(achievements.isUnlocked(1));

		// Splitting toString on newlines gives the lines fill reads, so this is a full text round
		// trip.
		UserAchievements.fill(achievements.toString().split("\n"));
		Options.getInstance().saveLegID(1);
		assertEquals(70, achievements.getBestTimeAttackScore());
		assertEquals(12, achievements.getBestEnduroScore());
		assertEquals(Arrays.asList(1, 5), Arrays.asList(achievements.getBestEnduroTime()[0], achievements.getBestEnduroTime()[1]));
		assertEquals("Trick1;Trick2;Trick4;Trick5", achievements.getTricks());
	}
}
