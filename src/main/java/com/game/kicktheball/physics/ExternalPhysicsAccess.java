/*
 * A narrow set of calls for registering sprite-body connectors and for creating circle, box and
 * empty bodies and joints. Ball, Ground, DebugWall and the leg classes use it to build their
 * bodies without holding the whole physics world.
 */
package com.game.kicktheball.physics;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;

import org.andengine.entity.IEntity;
import org.andengine.extension.physics.box2d.PhysicsConnector;

public interface ExternalPhysicsAccess {
	public void registerPhysicsConnector(PhysicsConnector pPhysicsConnector); 
	
	/**
	 * Position and radius are given directly here, unlike the overload that takes them from an
	 * entity.
	 */
	public Body createCircleBody(final float pCenterX, final float pCenterY, final float pRadius, final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef);
	
	public Body createCircleBody(final IEntity pEntity, final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef);
	
	public Body createBoxBody(final IEntity pEntity, final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef);
	
	public Body createEmptyBody();
	
	public Joint createJoint(final JointDef pJointDef);
}
