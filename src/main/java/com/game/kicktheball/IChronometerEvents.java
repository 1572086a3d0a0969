/*
 * Listener with one method for being told that a timeout occurred.
 */
package com.game.kicktheball;

public interface IChronometerEvents {
	public void timeoutEvent();
}
