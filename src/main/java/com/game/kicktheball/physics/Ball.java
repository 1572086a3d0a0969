/*
 * Builds the ball as a dynamic circle body sized from its sprite and limits its collisions through
 * filter bits. It then links the sprite to the body so the sprite follows the simulation.
 */
package com.game.kicktheball.physics;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.game.kicktheball.physics.leg.BaseLeg;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;

public class Ball {
	public static short categoryBits = 0x0004;
	/**
	 * The mask is the OR of the other categories, so the ball collides with the ground, debug
	 * wall, foot, leg and upper leg fixtures.
	 */
	public static short categoryMaskBits = (short)(Ground.categoryBits | DebugWall.categoryBits | BaseLeg.footCategoryBits | BaseLeg.legCategoryBits | BaseLeg.upperLegCategoryBits);
	
	//Physics
	private final float DENSITY = 0.8f;
	private final float ELASTICITY = 0.6f;
	private final float FRICTION = 0.9f;
	private final BodyDef.BodyType BODY_TYPE = BodyDef.BodyType.DynamicBody;
	
	//Body
	private Body body;
	
	public Ball(Sprite ball, ExternalPhysicsAccess physicsAccess) {
		//Ball 
		final FixtureDef ballFixtureDef = PhysicsFactory.createFixtureDef(DENSITY, ELASTICITY, FRICTION);
		ballFixtureDef.filter.categoryBits = categoryBits;
		ballFixtureDef.filter.maskBits = categoryMaskBits;	
		
		body = physicsAccess.createCircleBody(ball, BODY_TYPE, ballFixtureDef);		
		body.setUserData(5);
		// Bullet mode makes Box2D use continuous collision checks for this body, so a fast ball
		// does not pass through other bodies within one step.
		body.setBullet(true);
		
		physicsAccess.registerPhysicsConnector(new PhysicsConnector(ball, body, true, true));
	}
	
	public Body getBody() {
		return body;
	}
}
