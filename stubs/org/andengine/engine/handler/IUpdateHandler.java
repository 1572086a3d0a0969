// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(float pSecondsElapsed);
	public void reset();
}
