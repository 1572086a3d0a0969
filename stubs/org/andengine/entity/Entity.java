// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.entity;

import android.graphics.Color;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

public class Entity implements IEntity {

	private float x;
	private float y;
	protected float width;
	protected float height;
	private float anchorX = 0.5f;
	private float anchorY = 0.5f;
	private float scaleX = 1;
	private float scaleY = 1;
	private float scaleCenterX = 0.5f;
	private float scaleCenterY = 0.5f;
	private float rotation;
	private int color = Color.WHITE;
	private boolean visible = true;
	private int tag = Integer.MIN_VALUE;
	private Entity parent;
	private final ArrayList<IEntity> children = new ArrayList<IEntity>();
	private final ArrayList<IUpdateHandler> updateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<IEntityModifier> entityModifiers = new ArrayList<IEntityModifier>();

	public Entity() {
	}

	public Entity(float pX, float pY, float pWidth, float pHeight) {
		this.x = pX;
		this.y = pY;
		this.width = pWidth;
		this.height = pHeight;
	}

	public float getX() { return x; }
	public float getY() { return y; }
	public void setX(float pX) { this.x = pX; }
	public void setY(float pY) { this.y = pY; }

	public void setPosition(float pX, float pY) {
		this.x = pX;
		this.y = pY;
	}

	public void setAnchorCenter(float pAnchorCenterX, float pAnchorCenterY) {
		this.anchorX = pAnchorCenterX;
		this.anchorY = pAnchorCenterY;
	}

	public float getWidth() { return width; }
	public float getHeight() { return height; }

	public void setScale(float pScale) { setScale(pScale, pScale); }

	public void setScale(float pScaleX, float pScaleY) {
		this.scaleX = pScaleX;
		this.scaleY = pScaleY;
	}

	public void setScaleX(float pScaleX) { this.scaleX = pScaleX; }
	public float getScaleX() { return scaleX; }
	public float getScaleY() { return scaleY; }

	/** Relative to the entity's size: (0, 0) is the bottom-left corner, (0.5, 0.5) the centre. */
	public void setScaleCenter(float pScaleCenterX, float pScaleCenterY) {
		this.scaleCenterX = pScaleCenterX;
		this.scaleCenterY = pScaleCenterY;
	}

	/** Degrees, clockwise. */
	public void setRotation(float pRotation) { this.rotation = pRotation; }
	public float getRotation() { return rotation; }
	public void setColor(int pColor) { this.color = pColor; }
	public int getColor() { return color; }
	public void setVisible(boolean pVisible) { this.visible = pVisible; }
	public boolean isVisible() { return visible; }
	public void setTag(int pTag) { this.tag = pTag; }
	public int getTag() { return tag; }

	public IEntity getParent() { return parent; }

	/** Throws IllegalStateException if the entity already has a parent. */
	public void attachChild(IEntity pEntity) {
		// Because of this cast, an IEntity of any other class fails here with ClassCastException,
		// whereas AndEngine's Entity attaches any IEntity.
		Entity child = (Entity) pEntity;
		if (child.parent != null) {
			throw new IllegalStateException("Entity already has a parent: " + pEntity);
		}
		child.parent = this;
		children.add(child);
	}

	public boolean detachChild(IEntity pEntity) {
		if (pEntity == null || pEntity.getParent() != this) {
			return false;
		}
		children.remove(pEntity);
		((Entity) pEntity).parent = null;
		return true;
	}

	public boolean detachSelf() {
		return parent != null && parent.detachChild(this);
	}

	public IEntity getChildByIndex(int pIndex) { return children.get(pIndex); }

	public IEntity getChildByTag(int pTag) {
		for (IEntity child : children) {
			if (child.getTag() == pTag) {
				return child;
			}
		}
		return null;
	}

	public int getChildCount() { return children.size(); }

	public float[] getSceneCenterCoordinates() {
		return getCenterIn(null);
	}

	/**
	 * Centre of this entity in the child space of pAncestor (scene space when null), going up
	 * through the parents; a parent's child space has its origin at the parent's bottom-left.
	 * Returns null when pAncestor is not one of the parents. Rotation is ignored.
	 */
	public float[] getCenterIn(IEntity pAncestor) {
		float[] center = { x + (scaleCenterX - anchorX) * width + (0.5f - scaleCenterX) * width * scaleX,
				y + (scaleCenterY - anchorY) * height + (0.5f - scaleCenterY) * height * scaleY };
		Entity p = parent;
		while (p != pAncestor) {
			if (p == null) {
				return null;
			}
			// A parent adds only its bottom-left offset, taken from its unscaled size, so a
			// parent's scale never moves the result; AndEngine maps through each parent's full
			// transformation, scale included.
			center[0] += p.x - p.anchorX * p.getWidth();
			center[1] += p.y - p.anchorY * p.getHeight();
			p = p.parent;
		}
		return center;
	}

	public void registerEntityModifier(IEntityModifier pEntityModifier) { entityModifiers.add(pEntityModifier); }
	public void clearEntityModifiers() { entityModifiers.clear(); }
	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) { updateHandlers.add(pUpdateHandler); }
	public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler) { return updateHandlers.remove(pUpdateHandler); }
	public void clearUpdateHandlers() { updateHandlers.clear(); }

	/**
	 * Update handlers, then entity modifiers, then children. Each list is walked over a copy, and
	 * anything removed meanwhile is skipped.
	 */
	public void onUpdate(float pSecondsElapsed) {
		for (IUpdateHandler handler : new ArrayList<IUpdateHandler>(updateHandlers)) {
			if (updateHandlers.contains(handler)) {
				handler.onUpdate(pSecondsElapsed);
			}
		}
		for (IEntityModifier modifier : new ArrayList<IEntityModifier>(entityModifiers)) {
			if (entityModifiers.contains(modifier)) {
				modifier.onUpdate(pSecondsElapsed, this);
				if (modifier.isFinished()) {
					entityModifiers.remove(modifier);
				}
			}
		}
		for (IEntity child : new ArrayList<IEntity>(children)) {
			if (child.getParent() == this) {
				child.onUpdate(pSecondsElapsed);
			}
		}
	}

	public void dispose() {
	}

	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}

	/** Never called: nothing is drawn. */
	protected void preDraw(GLState pGLState, Camera pCamera) {
	}
}
