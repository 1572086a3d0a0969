/*
 * Tests the mode rules with mocked bodies instead of a physics world. A contact pairs a part
 * fixture, with the part number as body user data, with a ball fixture placed on the unit circle
 * around the part in a given direction. A kick calls beginColision and then endColision, as Box2D
 * does. The modes time kicks with the wall clock, so tests sleep between kicks. The scene and the
 * physics manager are deep-stub mocks, so the calls the modes make on them return mocks and can be
 * verified.
 */
package com.game.kicktheball.gamemodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.RETURNS_DEEP_STUBS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.game.kicktheball.GraphicsExternalAccess;
import com.game.kicktheball.UserAchievements;
import com.game.kicktheball.physics.PhysicsManager;

import java.lang.reflect.Field;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.RobolectricTestRunner;

/**
 * Scoring, one-way and speed rules of the modes, fed with contacts as Box2D reports them.
 */
@RunWith(RobolectricTestRunner.class)
public class GameModesTest {

	/**
	 * These are the user-data numbers the modes read to tell parts apart. The ball's fixture uses
	 * 5.
	 */
	static final int LEG = 1, FOOT = 2, UPPER_LEG = 3, GROUND = 4;

	final GraphicsExternalAccess scene = mock(GraphicsExternalAccess.class, RETURNS_DEEP_STUBS);
	final PhysicsManager physics = mock(PhysicsManager.class, RETURNS_DEEP_STUBS);

	@Before
	public void setUp() {
		UserAchievements.fill(null);
	}

	/**
	 * A contact between an upright part (fixture A) and the ball (fixture B), the ball lying in
	 * this direction (degrees) from the part's centre.
	 */
	static Contact contact(int part, double ballDirection) {
		Contact contact = mock(Contact.class);
		Fixture partFixture = fixture(part, new Vector2(0, 0));
		// The ball sits at the direction's (cos, sin): 180 puts it at (-1, 0), left of the part,
		// and 0 puts it at (1, 0), to the right.
		Fixture ballFixture = fixture(5, new Vector2((float) Math.cos(Math.toRadians(ballDirection)), (float) Math.sin(Math.toRadians(ballDirection))));
		when(contact.getFixtureA()).thenReturn(partFixture);
		when(contact.getFixtureB()).thenReturn(ballFixture);
		return contact;
	}

	static Fixture fixture(int userData, Vector2 centre) {
		Body body = mock(Body.class);
		when(body.getUserData()).thenReturn(userData);
		when(body.getWorldCenter()).thenReturn(centre);
		// Every body reports velocity (1, -1).
		when(body.getLinearVelocity()).thenReturn(new Vector2(1, -1));
		Fixture fixture = mock(Fixture.class);
		when(fixture.getBody()).thenReturn(body);
		return fixture;
	}

	/**
	 * The ball touches the part and leaves it again.
	 */
	static void kick(BaseMode mode, int part, double ballDirection) {
		Contact contact = contact(part, ballDirection);
		mode.beginColision(contact);
		mode.endColision(contact);
	}

	/**
	 * The modes time kicks with the wall clock.
	 */
	static void later(long ms) {
		try {
			// An interrupted sleep fails the test instead of returning early.
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void pointsByPartAndNoneTooSoonOnTheGroundOrWithTwoFeet() {
		FreeKick mode = new FreeKick(physics, scene);
		kick(mode, FOOT, 180);
		later(210);
		kick(mode, UPPER_LEG, 180);
		// Foot, then upper leg 210 ms later, score 4 together. A foot kick straight after adds
		// nothing.
		assertEquals(4, mode.getScore().getScore());

		kick(mode, FOOT, 180);
		assertEquals("within 200 ms of the last kick", 4, mode.getScore().getScore());

		later(210);
		// A ground contact resets the score display. A kick while it lasts scores nothing.
		mode.beginColision(contact(GROUND, 90));
		verify(scene).resetScore();
		kick(mode, FOOT, 180);
		mode.endColision(contact(GROUND, 90));
		assertEquals("resting on the ground", 4, mode.getScore().getScore());

		later(210);
		// Two foot contacts begun with no end between them add only 1, taking the total to 5, and
		// the mode stays alive.
		Contact first = contact(FOOT, 180);
		mode.beginColision(first);
		mode.beginColision(contact(FOOT, 170));
		assertEquals("two feet at once", 5, mode.getScore().getScore());
		assertTrue(mode.isAlive());
	}

	@Test
	public void legAndUpperLegLetTheBallThroughFromTheRightOnly() {
		Endurance mode = new Endurance(physics, scene);
		// A ball on the left (180) is blocked. A ball on the right (0) has its contact disabled so
		// it passes, and a foot contact during the pass is disabled too, with no points scored.
		Contact fromLeft = contact(LEG, 180);
		mode.beginColision(fromLeft);
		verify(fromLeft, never()).setEnabled(false);
		mode.endColision(fromLeft);

		later(100);
		Contact fromRight = contact(UPPER_LEG, 0);
		mode.beginColision(fromRight);
		verify(fromRight).setEnabled(false);
		Contact footMeanwhile = contact(FOOT, 180);
		mode.beginColision(footMeanwhile);
		verify(footMeanwhile).setEnabled(false);
		assertEquals(0, mode.getScore().getScore());

		mode.endColision(fromRight);
		// Right after the pass ends, preSolve still disables leg contacts. 100 ms later it no
		// longer does.
		Contact legRightAfter = contact(LEG, 180);
		mode.preSolve(legRightAfter, null);
		verify(legRightAfter).setEnabled(false);
		later(100);
		Contact legLater = contact(LEG, 180);
		mode.preSolve(legLater, null);
		verify(legLater, never()).setEnabled(false);

		// the upper leg takes the ball from a wider angle than the leg
		Contact belowLeg = contact(LEG, 280), belowUpperLeg = contact(UPPER_LEG, 280);
		mode.beginColision(belowUpperLeg);
		verify(belowUpperLeg, never()).setEnabled(false);
		// At 280 degrees, the upper leg still blocks the ball while the leg lets it through.
		mode.beginColision(belowLeg);
		verify(belowLeg).setEnabled(false);
	}

	@Test
	public void groundEndsTimedModesAndAFastBallIsSlowedWhenItLeaves() throws Exception {
		Endurance mode = new Endurance(physics, scene);
		Field rand = Endurance.class.getDeclaredField("rand");
		rand.setAccessible(true);
		// A rand that always returns 0 takes chance out of the mode.
		rand.set(mode, new Random() {
			@Override
			public int nextInt(int bound) {
				return 0;
			}
		});
		Contact early = contact(FOOT, 180);
		mode.beginColision(early);
		// An early foot contact sets the ball to its own velocity, (1, -1).
		verify(early.getFixtureB().getBody()).setLinearVelocity(1f, -1f);

		Body ball = physics.getBall().getBody();
		// A ball at (10, 0) leaving the foot is set to x 8.2.
		when(ball.getLinearVelocity()).thenReturn(new Vector2(10, 0));
		mode.endColision(contact(FOOT, 180));
		ArgumentCaptor<Vector2> speed = ArgumentCaptor.forClass(Vector2.class);
		verify(ball).setLinearVelocity(speed.capture());
		assertEquals(8.2f, speed.getValue().x, 1e-4);

		// A ground contact ends the endurance mode.
		mode.beginColision(contact(GROUND, 90));
		assertFalse(mode.isAlive());
	}

	@Test
	public void timeAttackGivesOneStarPerScoringContactAtFortySixtyFiveAndEighty() {
		TimeAttack mode = new TimeAttack(physics, scene);
		// Construction sets up a star chart at 40. After 38 points, the first kick brings no star
		// and the second calls addStar(65). With 40 more points, each further scoring kick calls
		// addStar(80) again, leaving 3 stars.
		verify(scene).addStarsChart(40);
		mode.getScore().incrementScore(38);
		kick(mode, FOOT, 180);
		verify(scene, never()).addStar(anyInt());
		later(210);
		kick(mode, FOOT, 180);
		verify(scene).addStar(65);
		mode.getScore().incrementScore(40);
		later(210);
		kick(mode, FOOT, 180);
		verify(scene, times(1)).addStar(80);
		later(210);
		kick(mode, FOOT, 180);
		verify(scene, times(2)).addStar(80);
		assertEquals(3, mode.getScore().getStars());
	}
}
