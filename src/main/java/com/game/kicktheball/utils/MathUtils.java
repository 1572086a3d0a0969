package com.game.kicktheball.utils;

import com.badlogic.gdx.math.Vector2;

/**
 * Angle helpers for the one-way collision and trick checks.
 */
public class MathUtils {

	/**
	 * Brings an angle in radians into (-pi, pi].
	 */
	public static float normalRelativeAngle(float angle) {
		double a = angle % (2 * Math.PI);
		if (a > Math.PI) {
			a -= 2 * Math.PI;
		} else if (a <= -Math.PI) {
			a += 2 * Math.PI;
		}
		return (float) a;
	}

	/**
	 * Direction from one point to another in degrees, in [0, 360): 0 points right, 90 up, 180
	 * left.
	 */
	public static float getAngle(Vector2 from, Vector2 to) {
		float angle = (float) Math.toDegrees(Math.atan2(to.y - from.y, to.x - from.x));
		return angle < 0 ? angle + 360 : angle;
	}
}
