/*
 * Adds a static box body for a wall entity, with its own collision category bit and fixed bounce
 * and friction.
 */
package com.game.kicktheball.physics;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.IEntity;
import org.andengine.extension.physics.box2d.PhysicsFactory;

public class DebugWall {
	public static short categoryBits = 0x0002;
	
	//Physics
	private final float DENSITY = 0.0f;
	private final float ELASTICITY = 0.2f;
	private final float FRICTION = 0.5f;
	private final BodyDef.BodyType BODY_TYPE = BodyDef.BodyType.StaticBody;
	
	//Wall
	private Body wall;
	
	public DebugWall(IEntity wall, ExternalPhysicsAccess physicsAccess) {		
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(DENSITY, ELASTICITY, FRICTION);
		// Only the category is set here, so the mask keeps Box2D's default of colliding with every
		// category; the ball still filters the wall through its own mask.
		wallFixtureDef.filter.categoryBits = categoryBits;

		this.wall = physicsAccess.createBoxBody(wall, BODY_TYPE, wallFixtureDef);
	}	
}
