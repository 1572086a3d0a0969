// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.IEntity;

/** After each world step: entity position = body position x 215, rotation = -body angle in degrees. */
public class PhysicsConnector {

	private final IEntity entity;
	private final Body body;
	private final boolean updatePosition;
	private final boolean updateRotation;

	public PhysicsConnector(IEntity pEntity, Body pBody, boolean pUpdatePosition, boolean pUpdateRotation) {
		this.entity = pEntity;
		this.body = pBody;
		this.updatePosition = pUpdatePosition;
		this.updateRotation = pUpdateRotation;
	}

	public void onUpdate(float pSecondsElapsed) {
		if (updatePosition) {
			entity.setPosition(body.getPosition().x * PhysicsFactory.PIXEL_TO_METER_RATIO_DEFAULT, body.getPosition().y * PhysicsFactory.PIXEL_TO_METER_RATIO_DEFAULT);
		}
		if (updateRotation) {
			entity.setRotation((float) -Math.toDegrees(body.getAngle()));
		}
	}
}
