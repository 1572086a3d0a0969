// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.input.touch;

/** A touch in scene coordinates (y up). The action values are those of MotionEvent. */
public class TouchEvent {

	public static final int ACTION_DOWN = 0;
	public static final int ACTION_UP = 1;
	public static final int ACTION_MOVE = 2;

	private final float x;
	private final float y;
	private final int action;

	public TouchEvent(float pX, float pY, int pAction) {
		this.x = pX;
		this.y = pY;
		this.action = pAction;
	}

	public float getX() { return x; }
	public float getY() { return y; }
	public int getAction() { return action; }
	public boolean isActionDown() { return action == ACTION_DOWN; }
	public boolean isActionUp() { return action == ACTION_UP; }
	public boolean isActionMove() { return action == ACTION_MOVE; }
}
