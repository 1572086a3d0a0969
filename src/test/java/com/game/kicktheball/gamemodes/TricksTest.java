/*
 * Drives Freestyle and TimeAttack with scripted touch sequences and checks what the score records.
 * play turns each character into a delay and a kick through the shared helpers of GameModesTest.
 * freestyle builds a new mode over deep-stubbed physics and graphics mocks, so every string is
 * played as a new game.
 */
package com.game.kicktheball.gamemodes;

import static com.game.kicktheball.gamemodes.GameModesTest.FOOT;
import static com.game.kicktheball.gamemodes.GameModesTest.GROUND;
import static com.game.kicktheball.gamemodes.GameModesTest.LEG;
import static com.game.kicktheball.gamemodes.GameModesTest.UPPER_LEG;
import static com.game.kicktheball.gamemodes.GameModesTest.kick;
import static com.game.kicktheball.gamemodes.GameModesTest.later;
import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.RETURNS_DEEP_STUBS;
import static org.mockito.Mockito.mock;

import com.game.kicktheball.GraphicsExternalAccess;
import com.game.kicktheball.UserAchievements;
import com.game.kicktheball.physics.PhysicsManager;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each trick is done by its own sequence of touches alone, and the ground breaks a sequence.
 */
@RunWith(RobolectricTestRunner.class)
public class TricksTest {

	/**
	 * Plays the moves, a fifth of a second apart: F foot, U upper leg (ball from the left), O the
	 * ball passing the leg from the right, G ground.
	 */
	private static void play(BaseMode mode, String moves) {
		for (char move : moves.toCharArray()) {
			later(210);
			// Any character other than F, U or O counts as the ground, not only G; O alone passes
			// angle 0, and every other move passes 180.
			kick(mode, move == 'F' ? FOOT : move == 'U' ? UPPER_LEG : move == 'O' ? LEG : GROUND, move == 'O' ? 0 : 180);
		}
	}

	private static List<String> freestyle(String moves) {
		UserAchievements.fill(null);
		// RETURNS_DEEP_STUBS makes chained calls on the physics and graphics mocks return further
		// mocks instead of null, so the mode can be built and kicked without a real world.
		Freestyle mode = new Freestyle(mock(PhysicsManager.class, RETURNS_DEEP_STUBS), mock(GraphicsExternalAccess.class, RETURNS_DEEP_STUBS));
		play(mode, moves);
		return mode.getScore().getTricks();
	}

	@Test
	public void eachTrickNeedsItsWholeSequence() {
		assertEquals(Arrays.asList("Trick1"), freestyle("FU"));
		assertEquals(Arrays.asList("Trick1", "Trick2"), freestyle("UF"));
		// Extra upper-leg touches before the sequence still give Trick1 and Trick2, and a fifth U
		// before the F also gives Trick3.
		assertEquals(Arrays.asList("Trick1", "Trick2"), freestyle("UUUUF"));
		assertEquals(Arrays.asList("Trick1", "Trick2", "Trick3"), freestyle("UUUUUF"));
		assertEquals(Arrays.asList("Trick4"), freestyle("FOF"));
		assertEquals(Arrays.asList("Trick4", "Trick5"), freestyle("FOFOFOF"));
		// Tricks are listed in the order they are recorded: FOF gives Trick4 first, and the later
		// U and F add Trick1, Trick2 and Trick6.
		assertEquals(Arrays.asList("Trick4", "Trick1", "Trick2", "Trick6"), freestyle("FOFUF"));
	}

	@Test
	public void theGroundBreaksASequenceAndATrickCountsOncePerGame() {
		assertEquals(Arrays.asList(), freestyle("UGF"));
		assertEquals(Arrays.asList(), freestyle("FOGF"));
		// The ground after the fifth touch keeps FOFOFOF from completing, so Trick5 never comes,
		// and the overlapping FOF sequences give Trick4 only once.
		assertEquals(Arrays.asList("Trick4"), freestyle("FOFOFGOF"));
		assertEquals(Arrays.asList("Trick1", "Trick2"), freestyle("UFUF"));
	}

	@Test
	public void trickFourScoresFourInTimeAttackEachTime() {
		UserAchievements.fill(null);
		TimeAttack mode = new TimeAttack(mock(PhysicsManager.class, RETURNS_DEEP_STUBS), mock(GraphicsExternalAccess.class, RETURNS_DEEP_STUBS));
		play(mode, "FOF");
		// One FOF brings the score to 5 and a second one to 10, so in TimeAttack a repeated trick
		// adds again, unlike the Freestyle trick list.
		assertEquals(5, mode.getScore().getScore());
		play(mode, "FOF");
		assertEquals(10, mode.getScore().getScore());
	}
}
