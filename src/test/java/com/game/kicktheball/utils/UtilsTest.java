/*
 * Checks Chronometer counting down and up, the MathUtils angle helpers, and B2DSeparator turning
 * an outline into polygon fixtures on a Box2D body. The separator tests go through separate, which
 * builds a body in a new world, and they compare areas using the shoelace sum in area.
 */
package com.game.kicktheball.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import org.junit.Test;

/**
 * The clock, angle and shape rules that the game modes and legs rest on.
 */
public class UtilsTest {

	@Test
	public void countdownShowsEachSecondAndTimesOutOnce() {
		final int[] timeouts = {0};
		Chronometer chronometer = new Chronometer(0, 2, () -> timeouts[0]++);
		// tick returns true only when the shown second changes: half a second does not, a full one
		// does, and after 00:00 more time changes nothing, with the callback run once in all.
		assertFalse(chronometer.tick(0.5f));
		assertTrue(chronometer.tick(0.5f));
		assertEquals("00:01", chronometer.getStrTime());
		assertTrue(chronometer.tick(1f));
		assertEquals("00:00", chronometer.getStrTime());
		assertFalse(chronometer.tick(5f));
		assertEquals(1, timeouts[0]);
	}

	@Test
	public void clockCountsUpPastAMinute() {
		// Counting up accepts a null callback; 61 one-second ticks read as one minute and one
		// second.
		Chronometer chronometer = new Chronometer(null);
		for (int i = 0; i < 61; i++) {
			chronometer.tick(1f);
		}
		assertEquals("01:01", chronometer.getStrTime());
	}

	@Test
	public void anglesOnEachSideOfALeg() {
		Vector2 leg = new Vector2(1, 1);
		// Angles are in degrees around the leg, counter-clockwise from the right: left is 180,
		// right 0, and below 270 rather than -90.
		assertEquals(180, MathUtils.getAngle(leg, new Vector2(0, 1)), 1e-4);
		assertEquals(0, MathUtils.getAngle(leg, new Vector2(2, 1)), 1e-4);
		assertEquals(270, MathUtils.getAngle(leg, new Vector2(1, 0)), 1e-4);
		// normalRelativeAngle folds radians into (-π, π]: 4π + 0.1 gives 0.1, 1.5π gives -π/2, and
		// -π comes back as π.
		assertEquals(0.1f, MathUtils.normalRelativeAngle((float) (4 * Math.PI) + 0.1f), 1e-4);
		assertEquals(-Math.PI / 2, MathUtils.normalRelativeAngle((float) (1.5 * Math.PI)), 1e-4);
		assertEquals(Math.PI, MathUtils.normalRelativeAngle((float) -Math.PI), 1e-4);
	}

	@Test
	public void concaveFootBecomesConvexPiecesCoveringTheOutline() {
		// SexyLeg's foot outline for a 120x70 sprite; it bends in at the fifth vertex
		float left = -60 / 215f, high = 30 / 215f, low = -35 / 215f;
		Vector2[] outline = {new Vector2(left, -0.13953489f), new Vector2(41.5f / 215f, low),
				new Vector2(50 / 215f, high), new Vector2(0.058139537f, high),
				new Vector2(-0.12790698f, -0.060465116f), new Vector2(left, -0.093023255f)};
		Body body = separate(outline);
		assertTrue(body.getFixtureList().size > 1);
		float area = 0;
		for (Fixture fixture : body.getFixtureList()) {
			PolygonShape shape = (PolygonShape) fixture.getShape();
			Vector2[] piece = new Vector2[shape.getVertexCount()];
			for (int i = 0; i < piece.length; i++) {
				shape.getVertex(i, piece[i] = new Vector2());
			}
			// Box2D polygons hold at most eight vertices by default, and every pair of edges must
			// turn left (positive cross product) for a convex, counter-clockwise piece.
			assertTrue(piece.length <= 8);
			for (int i = 0; i < piece.length; i++) {
				Vector2 a = piece[i], b = piece[(i + 1) % piece.length], c = piece[(i + 2) % piece.length];
				assertTrue("convex and counter-clockwise", (b.x - a.x) * (c.y - b.y) - (b.y - a.y) * (c.x - b.x) > 0);
			}
			area += area(piece);
		}
		// The total area of the pieces must equal the outline's area, within float error.
		assertEquals(area(outline), area, 1e-5);
	}

	@Test
	public void clockwiseConvexOutlineGivesOneFixture() {
		Vector2[] square = {new Vector2(0, 0), new Vector2(0, 1), new Vector2(1, 1), new Vector2(1, 0)};
		// The square is listed clockwise, so this checks that the separator accepts that order and
		// keeps an outline that is already convex as one fixture.
		assertEquals(1, separate(square).getFixtureList().size);
	}

	private static Body separate(Vector2[] outline) {
		// Loads the native Box2D library, which must happen before a World is created.
		Box2D.init();
		Body body = new World(new Vector2(), false).createBody(new BodyDef());
		new B2DSeparator().separate(body, new FixtureDef(), outline);
		return body;
	}

	private static float area(Vector2[] polygon) {
		float area = 0;
		for (int i = 0; i < polygon.length; i++) {
			// Shoelace formula: the unit square gives cross products 0, -1, -1 and 0, half of -2
			// is -1, and abs makes it 1 whatever the winding.
			area += polygon[i].crs(polygon[(i + 1) % polygon.length]) / 2;
		}
		return Math.abs(area);
	}
}
