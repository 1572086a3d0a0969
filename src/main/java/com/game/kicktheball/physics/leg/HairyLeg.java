/*
 * Builds a jointed Box2D leg from three sprites (foot, lower leg, upper leg) plus two helper
 * bodies that collide with nothing: a dynamic "finger" and a static "thumb". The constructor sets
 * the leg ID and calls init, which creates each body from its sprite, links the sprite to it with
 * a PhysicsConnector, and then joins foot–finger, foot–leg and leg–upper leg with revolute joints
 * and the upper leg to the thumb with a springy distance joint. BaseLeg.onUpdate sets the finger's
 * velocity toward the finger position, and the foot and upper parts follow through the joints.
 * Bodies are built in chain order because each joint needs both of its bodies to exist first.
 */
package com.game.kicktheball.physics.leg;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.game.kicktheball.ResourcesManager;
import com.game.kicktheball.physics.ExternalPhysicsAccess;
import com.game.kicktheball.utils.B2DSeparator;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.util.math.MathUtils;

public class HairyLeg extends BaseLeg {

	/**
	 * Passed to setLegID so callers can read it back through getLegID.
	 */
	private final int LEG_ID = 0;
	
	public HairyLeg(Sprite foot, Sprite leg, Sprite upperLeg, Rectangle thumb,
			ExternalPhysicsAccess externalPhysicsAccess) {
		super.setLegID(LEG_ID);
		init(foot, leg, upperLeg, thumb, externalPhysicsAccess);
	}

	@Override
	protected void init(Sprite footShape, Sprite legShape,
			Sprite upperLegShape, Rectangle thumb,
			ExternalPhysicsAccess physicsAccess) {

		FixtureDef footFixtureDef = PhysicsFactory.createFixtureDef(
				FOOT_DENSITY, FOOT_ELASTICITY, FOOT_FRICTION);

		// Box2D needs both filters to agree, so the foot only touches fixtures whose category
		// matches Ball.categoryBits.
		footFixtureDef.filter.categoryBits = footCategoryBits;
		footFixtureDef.filter.maskBits = footCategoryMaskBits;

		foot = createFootShape(footShape, footFixtureDef, physicsAccess);
		// The integers 2, 1 and 3 mark the foot, leg and upper leg bodies apart.
		foot.setUserData(2);
		// Continuous collision so a fast-moving foot does not pass through the ball between steps.
		foot.setBullet(true);

		physicsAccess.registerPhysicsConnector(new PhysicsConnector(footShape,
				foot, true, true));

		// onUpdate subtracts this offset, scaled to meters, from the finger target x and adds
		// fingerOffsetY to the target y; for a 100 px wide foot, the target sits 100 px left of
		// and 10 px below the finger position.
		fingerOffsetX = footShape.getWidth() * .5f + 50;
		fingerOffsetY = -10f;

		/*
		 * Create finger for moving the foot
		 */

		Rectangle fingerShape = new Rectangle(footShape.getX()
				- footShape.getWidth() * .5f, footShape.getY()
				- footShape.getHeight() * .5f, 20f, 20f,
				ResourcesManager.getInstance().vbom);

		FixtureDef fingerFixture = PhysicsFactory
				.createFixtureDef(0f, 0f, 0f);
		// A zero mask means the finger never collides; it only pulls the foot through the joint.
		fingerFixture.filter.maskBits = 0;
		finger = physicsAccess.createBoxBody(fingerShape, BODY_TYPE,
				fingerFixture);
		finger.setBullet(true);

		// Rotation is not copied, so the helper rectangle stays upright.
		physicsAccess.registerPhysicsConnector(new PhysicsConnector(
				fingerShape, finger, true, false));

		/*
		 * Finger and foot joint
		 */

		RevoluteJointDef footAndFingerJoint = new RevoluteJointDef();

		footAndFingerJoint.collideConnected = false;

		// The world anchor given here does not matter because both local anchors are overwritten
		// below.
		footAndFingerJoint.initialize(foot, finger, new Vector2(0, 0));

		footAndFingerJoint.localAnchorB.set(0, 0);
		// Anchor near the lower left corner of the foot, in meters
		footAndFingerJoint.localAnchorA.set(
				-footShape.getWidth() * .4f / 215f,
				-footShape.getHeight() * .5f
						/ 215f);

		// A weak motor (2 torque at −5°/s) slowly turns the foot against the finger but gives way
		// to larger forces.
		footAndFingerJoint.enableMotor = true;
		footAndFingerJoint.motorSpeed = MathUtils.degToRad(-5f);
		footAndFingerJoint.maxMotorTorque = 2f;

		physicsAccess.createJoint(footAndFingerJoint);

		FixtureDef legFixtureDef = PhysicsFactory.createFixtureDef(
				LEG_DENSITY, LEG_ELASTICITY, LEG_FRICTION);

		legFixtureDef.filter.categoryBits = legCategoryBits;
		legFixtureDef.filter.maskBits = legCategoryMaskBits;

		// The null leg field is passed only to be replaced; createLegShape returns a new body.
		leg = createLegShape(leg, legShape, legFixtureDef, physicsAccess);
		leg.setUserData(1);
		leg.setBullet(true);

		physicsAccess.registerPhysicsConnector(new PhysicsConnector(legShape,
				leg, true, true));

		/*
		 * Leg and foot joint
		 */

		RevoluteJointDef footAndLegJoint = new RevoluteJointDef();

		footAndLegJoint.collideConnected = false;

		footAndLegJoint.initialize(foot, leg, new Vector2(0, 0));
		// Bottom center of the leg
		footAndLegJoint.localAnchorB.set(0, -legShape.getHeight() * .5f
				/ 215f);
		// Right part of the foot, shifted by a few pixels
		footAndLegJoint.localAnchorA.set(footShape.getWidth() * .5f
				/ 215f - legShape.getWidth() * .5f
				/ 215f + 8f / 215f, -2f / 215f);

		// The foot may swing between −45° and 30° relative to the leg, and the fast 400°/s motor
		// drives it toward the 30° limit unless more than 8.5 torque opposes it.
		footAndLegJoint.enableLimit = true;
		footAndLegJoint.lowerAngle = MathUtils.degToRad(-45f);
		footAndLegJoint.upperAngle = MathUtils.degToRad(30f);

		footAndLegJoint.enableMotor = true;
		footAndLegJoint.motorSpeed = MathUtils.degToRad(400f);
		footAndLegJoint.maxMotorTorque = 8.5f;

		physicsAccess.createJoint(footAndLegJoint);

		FixtureDef upperLegFixtureDef = PhysicsFactory.createFixtureDef(
				LEG_DENSITY, LEG_ELASTICITY, LEG_FRICTION);

		upperLegFixtureDef.filter.categoryBits = upperLegCategoryBits;
		upperLegFixtureDef.filter.maskBits = upperLegCategoryMaskBits;

		upperLeg = createUpperLegShape(upperLeg, upperLegShape,
				upperLegFixtureDef, physicsAccess);
		// The −90° turn is applied before the leg/upper-leg joint is set up, so that joint's
		// reference angle includes it.
		upperLeg.setTransform(upperLeg.getPosition(),
				MathUtils.degToRad(-90f));
		upperLeg.setUserData(3);
		upperLeg.setBullet(true);

		physicsAccess.registerPhysicsConnector(new PhysicsConnector(
				upperLegShape, upperLeg, true, true));

		/*
		 * upper leg and leg joint
		 */

		RevoluteJointDef legAndupperLegJoint = new RevoluteJointDef();

		legAndupperLegJoint.collideConnected = false;

		legAndupperLegJoint.initialize(leg, upperLeg, new Vector2(0, 0));
		// Lower end of the upper leg, in meters
		legAndupperLegJoint.localAnchorB.set(0, -.72f);
		// Upper part of the leg, shifted by a few pixels
		legAndupperLegJoint.localAnchorA.set(0, legShape.getHeight() * .5f
				/ 215f - upperLegShape.getWidth()
				* .5f / 215f + 6f / 215f);

		// The knee stays within 0° to 90°, and its motor pushes toward 0° with at most 6.5 torque.
		legAndupperLegJoint.enableLimit = true;
		legAndupperLegJoint.lowerAngle = MathUtils.degToRad(0f);
		legAndupperLegJoint.upperAngle = MathUtils.degToRad(90f);

		legAndupperLegJoint.enableMotor = true;
		legAndupperLegJoint.maxMotorTorque = 6.5f;
		legAndupperLegJoint.motorSpeed = MathUtils.degToRad(-180f);

		physicsAccess.createJoint(legAndupperLegJoint);

		FixtureDef thumbFixtureDef = PhysicsFactory.createFixtureDef(
				0f, 0f, 0f);
		thumbFixtureDef.filter.maskBits = 0;
		// Static with a zero mask, the thumb never moves on its own; only updateThumbPos moves it,
		// by setTransform.
		thumbBody = physicsAccess.createBoxBody(thumb,
				BodyDef.BodyType.StaticBody, thumbFixtureDef);

		physicsAccess.registerPhysicsConnector(new PhysicsConnector(thumb,
				thumbBody, true, false));

		DistanceJointDef upperLegJoint = new DistanceJointDef();
		// initialize sets the anchors at both world centers; the upper leg's anchor is then moved
		// to (0, .8) and the length replaced with .1, while the thumb keeps its center anchor.
		upperLegJoint.initialize(upperLeg, thumbBody,
				upperLeg.getWorldCenter(), thumbBody.getWorldCenter());

		upperLegJoint.localAnchorA.set(0, .8f);
		upperLegJoint.length = .1f;
		upperLegJoint.collideConnected = false;
		// A damping ratio above 1 makes the 6 Hz spring pull the upper leg toward the thumb
		// without oscillating.
		upperLegJoint.frequencyHz = 6f;
		upperLegJoint.dampingRatio = 3.8f;
		physicsAccess.createJoint(upperLegJoint);

	}

	/*
	 * Creating foot shape using 6 vertices
	 */
	private Body createFootShape(Sprite foot, FixtureDef fixtureDef,
			ExternalPhysicsAccess externalPhysicsAccess) {
		// Pixel sizes are divided by 215 to get the local coordinates that the joint anchors also
		// use; the top edge sits 5 px below the sprite top.
		float leftLeft = -foot.getWidth() * .5f
				/ 215f;
		float rightRight = foot.getWidth() * .5f
				/ 215f;
		float higherRight = foot.getHeight() * .5f
				/ 215f - 5f / 215f;
		float lower = -foot.getHeight() * .5f
				/ 215f;

		// Six vertices in counter-clockwise order: the full bottom edge, the right side, then a
		// slanted cut across the upper left of the box.
		final Vector2[] VERTICES = { new Vector2(leftLeft, lower),
				new Vector2(rightRight, lower),
				new Vector2(rightRight, higherRight),
				new Vector2(12.5f / 215f, higherRight),
				new Vector2(-32.5f / 215f, 5.5f / 215f),
				new Vector2(leftLeft, -12f / 215f) };

		// The access object must itself be a PhysicsWorld, or this cast throws.
		return PhysicsFactory.createPolygonBody((PhysicsWorld) externalPhysicsAccess,
				foot, VERTICES, BODY_TYPE, fixtureDef);
	}

	/*
	 * Creating leg shape from 4 vertices, split into convex parts by the
	 * separator
	 */
	private Body createLegShape(Body body, Sprite leg, FixtureDef fixtureDef,
			ExternalPhysicsAccess externalPhysicsAccess) {

		float xLeft = -leg.getWidth() * .5f / 215f;
		float xRight = leg.getWidth() * .5f / 215f;
		// The top edge sits h/2 − 15 px from the center; for a 200 px tall sprite that is 85/215
		// instead of 100/215.
		float higher = (leg.getHeight() - 20f) * .5f
				/ 215f - 5f / 215f;
		float lower = -leg.getHeight() * .5f / 215f;

		B2DSeparator separator = new B2DSeparator();

		final Vector2[] VERTICES = { new Vector2(xRight, lower),
				new Vector2(xRight, higher), new Vector2(xLeft, higher),
				new Vector2(xLeft, lower) };

		// The body starts with no fixtures; the separator adds convex fixtures from the outline,
		// then the body is moved to the sprite's scene center, keeping its angle.
		body = externalPhysicsAccess.createEmptyBody();
		body.setType(BODY_TYPE);
		
		separator.separate(body, fixtureDef, VERTICES);
		
		float[] sceneCenterCoordinates = leg.getSceneCenterCoordinates();
		float centerX = sceneCenterCoordinates[0];
		float centerY = sceneCenterCoordinates[1];

		body.setTransform(
				centerX / 215f,
				centerY / 215f, body.getAngle());

		return body;
	}

	private Body createUpperLegShape(Body upperLeg, Sprite upperLegShape,
			FixtureDef fixtureDef, ExternalPhysicsAccess externalPhysicsAccess) {

		float xLeft = -upperLegShape.getWidth() * .5f
				/ 215f;
		float xRight = upperLegShape.getWidth() * .5f
				/ 215f;
		float higherLeft = upperLegShape.getHeight() * .5f
				/ 215f;
		float higherRight = upperLegShape.getHeight() * .5f
				/ 215f;
		// The bottom edge is raised 20 px above the sprite bottom, while the top edge stays at the
		// sprite top.
		float lower = -(upperLegShape.getHeight() - 40f) * .5f
				/ 215f;

		B2DSeparator separator = new B2DSeparator();

		// 4 vertices to start with; the separator splits them into
		// convex parts if needed
		final Vector2[] VERTICES = { new Vector2(xRight, higherRight),
				new Vector2(xLeft, higherLeft),
				new Vector2(xLeft, lower), new Vector2(xRight, lower) };

		upperLeg = externalPhysicsAccess.createEmptyBody();
		upperLeg.setType(BODY_TYPE);
		
		// Fixtures are added in local coordinates before the transform, so placing the body moves
		// all of them together.
		separator.separate(upperLeg, fixtureDef, VERTICES);
		
		float[] sceneCenterCoordinates = upperLegShape.getSceneCenterCoordinates();
		float centerX = sceneCenterCoordinates[0];
		float centerY = sceneCenterCoordinates[1];

		upperLeg.setTransform(
				centerX / 215f,
				centerY / 215f, upperLeg.getAngle());

		return upperLeg;
	}

}
