// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.ITouchArea;

/**
 * Position is the anchor point (the centre by default) in the parent's space, origin bottom-left,
 * y up. Width and height are unscaled.
 */
public interface IEntity extends ITouchArea {
	public float getX();
	public float getY();
	public void setX(float pX);
	public void setY(float pY);
	public void setPosition(float pX, float pY);
	public void setAnchorCenter(float pAnchorCenterX, float pAnchorCenterY);
	public float getWidth();
	public float getHeight();
	public void setScale(float pScale);
	public void setScale(float pScaleX, float pScaleY);
	public void setScaleX(float pScaleX);
	public float getScaleX();
	public float getScaleY();
	public void setScaleCenter(float pScaleCenterX, float pScaleCenterY);
	public void setRotation(float pRotation);
	public float getRotation();
	public void setColor(int pColor);
	public int getColor();
	public void setVisible(boolean pVisible);
	public boolean isVisible();
	public void setTag(int pTag);
	public int getTag();

	public IEntity getParent();
	public void attachChild(IEntity pEntity);
	public boolean detachChild(IEntity pEntity);
	public boolean detachSelf();
	public IEntity getChildByIndex(int pIndex);
	public IEntity getChildByTag(int pTag);
	public int getChildCount();
	public float[] getSceneCenterCoordinates();

	public void registerEntityModifier(IEntityModifier pEntityModifier);
	public void clearEntityModifiers();
	public void registerUpdateHandler(IUpdateHandler pUpdateHandler);
	public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);
	public void clearUpdateHandlers();
	public void onUpdate(float pSecondsElapsed);
	public void dispose();
}
