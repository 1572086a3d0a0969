// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * Calls back once when the time has passed, or, repeating, once for every full period passed.
 * It stays registered either way; callers unregister it themselves.
 */
public class TimerHandler implements IUpdateHandler {

	private final float timerSeconds;
	private final boolean repeating;
	private final ITimerCallback timerCallback;
	private float secondsElapsed;
	private boolean done;

	public TimerHandler(float pTimerSeconds, ITimerCallback pTimerCallback) {
		this(pTimerSeconds, false, pTimerCallback);
	}

	public TimerHandler(float pTimerSeconds, boolean pRepeating, ITimerCallback pTimerCallback) {
		this.timerSeconds = pTimerSeconds;
		this.repeating = pRepeating;
		this.timerCallback = pTimerCallback;
	}

	public void onUpdate(float pSecondsElapsed) {
		secondsElapsed += pSecondsElapsed;
		if (!repeating) {
			if (!done && secondsElapsed >= timerSeconds) {
				done = true;
				timerCallback.onTimePassed(this);
			}
		} else if (timerSeconds <= 0) {
			timerCallback.onTimePassed(this);
		} else {
			while (secondsElapsed >= timerSeconds) {
				secondsElapsed -= timerSeconds;
				timerCallback.onTimePassed(this);
			}
		}
	}

	public void reset() {
		secondsElapsed = 0;
		done = false;
	}
}
