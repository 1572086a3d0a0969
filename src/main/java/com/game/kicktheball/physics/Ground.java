/*
 * Turns the ground entity into a static box body with category bit 0x0001, zero density and medium
 * bounce, and tags the body with user data 4.
 */
package com.game.kicktheball.physics;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.IEntity;
import org.andengine.extension.physics.box2d.PhysicsFactory;

public class Ground {
	public static short categoryBits = 0x0001;
	
	//Physics
	private final float DENSITY = 0.0f;
	private final float ELASTICITY = 0.5f;
	private final float FRICTION = 0.9f;
	private final BodyDef.BodyType BODY_TYPE = BodyDef.BodyType.StaticBody;
	
	//Ground
	private Body ground;
	
	public Ground(IEntity ground, ExternalPhysicsAccess physicsAccess) {
		//Ground
		final FixtureDef groundFixtureDef = PhysicsFactory.createFixtureDef(DENSITY, ELASTICITY, FRICTION);
		groundFixtureDef.filter.categoryBits = categoryBits;

		this.ground = physicsAccess.createBoxBody(ground, BODY_TYPE, groundFixtureDef);
		// The ball body is tagged 5 in the same way, so the two bodies carry different markers.
		this.ground.setUserData(4);
	}
}
