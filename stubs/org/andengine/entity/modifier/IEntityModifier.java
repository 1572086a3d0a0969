// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public interface IEntityModifier {
	public void onUpdate(float pSecondsElapsed, IEntity pEntity);
	public boolean isFinished();
}
