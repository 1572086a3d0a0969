/*
 * One-method callback taking a float; SlideBar reports its 0..1 thumb position through it.
 */
package com.game.kicktheball;

public interface ICallback {
	public void callback(float value);
}
