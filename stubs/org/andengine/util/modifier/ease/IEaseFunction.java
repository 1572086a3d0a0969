// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
	/** Returns the progress, 0 at the start and 1 at the end. */
	public float getPercentage(float pSecondsElapsed, float pDuration);
}
