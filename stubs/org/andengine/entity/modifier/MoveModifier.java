// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/** Moves the entity from (fromX, fromY) to (toX, toY) over the duration, ending exactly at the target. */
public class MoveModifier implements IEntityModifier {

	private final float duration;
	private final float fromX;
	private final float fromY;
	private final float toX;
	private final float toY;
	private final IEaseFunction easeFunction;
	private float secondsElapsed;

	public MoveModifier(float pDuration, float pFromX, float pFromY, float pToX, float pToY, IEaseFunction pEaseFunction) {
		this.duration = pDuration;
		this.fromX = pFromX;
		this.fromY = pFromY;
		this.toX = pToX;
		this.toY = pToY;
		this.easeFunction = pEaseFunction;
	}

	public void onUpdate(float pSecondsElapsed, IEntity pEntity) {
		secondsElapsed = Math.min(duration, secondsElapsed + pSecondsElapsed);
		if (isFinished()) {
			pEntity.setPosition(toX, toY);
		} else {
			float p = easeFunction.getPercentage(secondsElapsed, duration);
			pEntity.setPosition(fromX + (toX - fromX) * p, fromY + (toY - fromY) * p);
		}
	}

	public boolean isFinished() {
		return secondsElapsed >= duration;
	}
}
