// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.util.modifier.ease;

/** Fast start, slow finish: 1 - (1 - t)^5. */
public class EaseQuintOut implements IEaseFunction {

	private static final EaseQuintOut INSTANCE = new EaseQuintOut();

	public static EaseQuintOut getInstance() {
		return INSTANCE;
	}

	public float getPercentage(float pSecondsElapsed, float pDuration) {
		float rest = 1 - pSecondsElapsed / pDuration;
		return 1 - rest * rest * rest * rest * rest;
	}
}
