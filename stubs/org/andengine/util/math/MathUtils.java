// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.util.math;

public class MathUtils {

	public static float degToRad(float pDegrees) {
		return (float) Math.toRadians(pDegrees);
	}
}
