// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import org.andengine.entity.IEntity;

/**
 * 215 pixels per metre. Bodies from an entity sit at its scene centre, angle = -rotation. The
 * fixture def is used for one fixture and left as it was.
 */
public class PhysicsFactory {

	/**
	 * The ratio is fixed here at 215 pixels per metre for every body and connector, unlike
	 * AndEngine, whose default ratio is 32 and whose factory methods also take a ratio argument.
	 */
	public static final float PIXEL_TO_METER_RATIO_DEFAULT = 215;

	public static FixtureDef createFixtureDef(float pDensity, float pElasticity, float pFriction) {
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = pDensity;
		fixtureDef.restitution = pElasticity;
		fixtureDef.friction = pFriction;
		return fixtureDef;
	}

	public static Body createBoxBody(PhysicsWorld pPhysicsWorld, IEntity pEntity, BodyType pBodyType, FixtureDef pFixtureDef) {
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(pEntity.getWidth() / 2 / PIXEL_TO_METER_RATIO_DEFAULT, pEntity.getHeight() / 2 / PIXEL_TO_METER_RATIO_DEFAULT);
		return createBody(pPhysicsWorld, pEntity, pBodyType, pFixtureDef, shape);
	}

	public static Body createCircleBody(PhysicsWorld pPhysicsWorld, IEntity pEntity, BodyType pBodyType, FixtureDef pFixtureDef) {
		CircleShape shape = new CircleShape();
		shape.setRadius(pEntity.getWidth() / 2 / PIXEL_TO_METER_RATIO_DEFAULT);
		return createBody(pPhysicsWorld, pEntity, pBodyType, pFixtureDef, shape);
	}

	public static Body createCircleBody(PhysicsWorld pPhysicsWorld, float pCenterX, float pCenterY, float pRadius, BodyType pBodyType, FixtureDef pFixtureDef) {
		CircleShape shape = new CircleShape();
		shape.setRadius(pRadius / PIXEL_TO_METER_RATIO_DEFAULT);
		return createBody(pPhysicsWorld, pCenterX, pCenterY, 0, pBodyType, pFixtureDef, shape);
	}

	/** The vertices are in metres around the entity's centre; Box2D uses their convex hull (at most 8). */
	public static Body createPolygonBody(PhysicsWorld pPhysicsWorld, IEntity pEntity, Vector2[] pVertices, BodyType pBodyType, FixtureDef pFixtureDef) {
		PolygonShape shape = new PolygonShape();
		shape.set(pVertices);
		return createBody(pPhysicsWorld, pEntity, pBodyType, pFixtureDef, shape);
	}

	private static Body createBody(PhysicsWorld pPhysicsWorld, IEntity pEntity, BodyType pBodyType, FixtureDef pFixtureDef, Shape pShape) {
		float[] center = pEntity.getSceneCenterCoordinates();
		return createBody(pPhysicsWorld, center[0], center[1], -(float) Math.toRadians(pEntity.getRotation()), pBodyType, pFixtureDef, pShape);
	}

	private static Body createBody(PhysicsWorld pPhysicsWorld, float pX, float pY, float pAngle, BodyType pBodyType, FixtureDef pFixtureDef, Shape pShape) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = pBodyType;
		bodyDef.position.set(pX / PIXEL_TO_METER_RATIO_DEFAULT, pY / PIXEL_TO_METER_RATIO_DEFAULT);
		bodyDef.angle = pAngle;
		Body body = pPhysicsWorld.createBody(bodyDef);
		Shape previous = pFixtureDef.shape;
		pFixtureDef.shape = pShape;
		body.createFixture(pFixtureDef);
		pFixtureDef.shape = previous;
		pShape.dispose();
		return body;
	}
}
