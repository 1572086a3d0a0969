/*
 * Builds a three-segment Box2D leg (foot, lower leg and upper leg) from a set of sprites, and ties
 * each body to its sprite with a physics connector. The constructor sets the leg ID and then runs
 * init. Init creates each body through a create*Shape helper, pins neighbouring segments together
 * with motorised revolute joints, and hangs a collision-free finger body off the foot. The upper
 * leg is held by a spring-like distance joint to a static body built on the thumb rectangle. The
 * helpers divide sprite pixel sizes and scene centres by 215 to get body vertices and positions.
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
import org.andengine.util.math.MathUtils;

public class SexyLeg extends BaseLeg
{

	/**
	 * Used both as the ID passed to the base class and as the lower leg body's user data.
	 */
	private final int LEG_ID = 1;

	public SexyLeg(Sprite pFoot, Sprite pLeg, Sprite pUpperLeg, Rectangle pThumb, ExternalPhysicsAccess pPhysicsAccess)
	{
		// The ID is set before init runs, so it is already in place while the bodies and joints
		// are built.
		super.setLegID(LEG_ID);
		init(pFoot, pLeg, pUpperLeg, pThumb, pPhysicsAccess);
	}

	@Override
	protected void init(Sprite pFoot, Sprite pLeg, Sprite pUpperLeg, Rectangle pThumb, ExternalPhysicsAccess pPhysicsAccess)
	{
		// ======================= FOOT ==========================
		FixtureDef footFixtureDef = PhysicsFactory.createFixtureDef(FOOT_DENSITY, FOOT_ELASTICITY, FOOT_FRICTION);
		// Category and mask bits come from the base class, and each segment gets its own pair so
		// contacts can be filtered per part.
		footFixtureDef.filter.categoryBits = footCategoryBits;
		footFixtureDef.filter.maskBits = footCategoryMaskBits;
		foot = createFootShape(foot, pFoot, footFixtureDef, pPhysicsAccess);
		// The three segments carry distinct user data: 2 for the foot, LEG_ID (1) for the leg and
		// 3 for the upper leg.
		foot.setUserData(2);
		// Bullet mode gives continuous collision detection, so a fast-swinging foot does not pass
		// through thin bodies between steps.
		foot.setBullet(true);

		// Passing true, true makes the sprite follow both the body's position and its rotation.
		pPhysicsAccess.registerPhysicsConnector(new PhysicsConnector(pFoot, foot, true, true));

		// ======================= FOOT  ==========================
		//		  NULL OBJECT BODY DEF FOR FINGER RENDERING
		// ============================================================
		
		this.fingerOffsetX = pFoot.getWidth() * 0.5f + 50; 
		// These offsets are stored on the base class; with a foot 100 pixels wide, the X offset
		// above is 100*0.5+50 = 100.
		this.fingerOffsetY = -10; 
		Rectangle fingerShape = new Rectangle(pFoot.getX() - pFoot.getWidth() * 0.5f, 
				pFoot.getY() - pFoot.getHeight() * 0.5f,
				20, 20, ResourcesManager.getInstance().vbom);

		FixtureDef fingerFixture = PhysicsFactory.createFixtureDef(0, 0, 0);
		// A mask of 0 means the finger collides with nothing, so it moves only through its joint
		// with the foot.
		fingerFixture.filter.maskBits = 0;
		finger = pPhysicsAccess.createBoxBody(fingerShape, BODY_TYPE, fingerFixture);
		finger.setBullet(true);
		// Only the position is synced (rotation is false), so the 20x20 rectangle tracks the body
		// without turning.
		pPhysicsAccess.registerPhysicsConnector(new PhysicsConnector(fingerShape, finger, true, false));
		
		RevoluteJointDef footAndFingerJoint = new RevoluteJointDef();
		footAndFingerJoint.collideConnected = false;
		// initialize records both bodies and their current angle difference as the reference
		// angle; the anchors it computes from the zero world point are then overwritten with local
		// ones.
		footAndFingerJoint.initialize(foot, finger, new Vector2(0f, 0f));
		footAndFingerJoint.localAnchorB .set (0f, 0f);
		// The anchor lies 0.4 of the foot width left of the foot's centre and half its height
		// below it; for a 215-pixel foot that is (-0.4, -0.5).
		footAndFingerJoint.localAnchorA.set( -pFoot.getWidth()*0.4f / 215f,  -pFoot.getHeight()*0.5f / 215f);
		footAndFingerJoint.enableMotor = true;
		footAndFingerJoint.motorSpeed = MathUtils.degToRad(-5);
		// This weak motor, turning at -5 degrees per second with at most 2 of torque, slowly
		// rotates the finger relative to the foot.
		footAndFingerJoint.maxMotorTorque = 2f;
		pPhysicsAccess.createJoint(footAndFingerJoint);
		
		// ====================== LEG ===========================
		FixtureDef legFixtureDef = PhysicsFactory.createFixtureDef(LEG_DENSITY, LEG_ELASTICITY, LEG_FRICTION);
		legFixtureDef.filter.categoryBits = legCategoryBits;
		legFixtureDef.filter.maskBits = legCategoryMaskBits;
		leg = createLegShape(leg, pLeg, legFixtureDef, pPhysicsAccess);
		leg.setUserData(LEG_ID);
		leg.setBullet(true);

		pPhysicsAccess.registerPhysicsConnector(new PhysicsConnector(pLeg, leg, true, true));

		// ======================= FOOT AND LEG JOINT ==========================
		RevoluteJointDef footAndLegJoint = new RevoluteJointDef();
		footAndLegJoint.collideConnected = false;
		// As with the finger, initialize fixes the bodies and the reference angle, and the local
		// anchors below replace the ones it computes.
		footAndLegJoint.initialize(foot, leg, new Vector2(0f, 0f));
		
		footAndLegJoint.localAnchorB .set (0f, -pLeg.getHeight()*0.5f / 215f);
		// The anchor on the foot is half the foot width minus half the leg width; with a 215-pixel
		// foot and a 60-pixel leg it is about 0.5 - 0.14 = 0.36.
		footAndLegJoint.localAnchorA.set(pFoot.getWidth()*0.5f / 215f - pLeg.getWidth()*0.5f / 215f,  0.074418604f);
		footAndLegJoint.enableLimit = true;
		footAndLegJoint.lowerAngle = MathUtils.degToRad(-45);
		footAndLegJoint.upperAngle = MathUtils.degToRad(30);
		footAndLegJoint.enableMotor = true;
		// A speed of 400 degrees per second with torque capped at 7.5 keeps pushing the ankle
		// toward its 30-degree upper limit.
		footAndLegJoint.motorSpeed = MathUtils.degToRad(400);
		footAndLegJoint.maxMotorTorque = 7.5f;

		pPhysicsAccess.createJoint(footAndLegJoint);

		// ====================== UPPERLEG ===========================
		FixtureDef upperLegFixtureDef = PhysicsFactory.createFixtureDef(LEG_DENSITY, LEG_ELASTICITY, LEG_FRICTION);
		upperLegFixtureDef.filter.categoryBits = upperLegCategoryBits;
		upperLegFixtureDef.filter.maskBits = upperLegCategoryMaskBits;
		
		upperLeg = createUpperLegShape(upperLeg, pUpperLeg, upperLegFixtureDef, pPhysicsAccess);
		
		// The rotation is applied before the knee joint is initialized, so this -90 degree turn
		// becomes part of the knee's reference angle and its 0 to 90 degree limit is measured from
		// this pose.
		upperLeg.setTransform(upperLeg.getPosition(), MathUtils.degToRad(-90));
		
		
		upperLeg.setUserData(3);
		upperLeg.setBullet(true);

		pPhysicsAccess.registerPhysicsConnector(new PhysicsConnector(pUpperLeg, upperLeg, true, true));

		// ======================= LEG AND UPPERLEG JOINT ==========================
		RevoluteJointDef legAndUpperLegJoint = new RevoluteJointDef();
		legAndUpperLegJoint.collideConnected = false;
		legAndUpperLegJoint.initialize(leg, upperLeg, new Vector2(0f, 0f));
		legAndUpperLegJoint.localAnchorB .set (0f, -0.72f);
		// The anchor on the leg sits near the leg's top end: half the leg height, less half the
		// upper leg width, plus a small fixed offset.
		legAndUpperLegJoint.localAnchorA.set(0f, pLeg.getHeight()*0.5f / 215f -pUpperLeg.getWidth()*0.5f / 215f + 0.027906977f);
		legAndUpperLegJoint.enableLimit = true;
		legAndUpperLegJoint.lowerAngle = MathUtils.degToRad(0);
		legAndUpperLegJoint.upperAngle = MathUtils.degToRad(90);
		legAndUpperLegJoint.enableMotor = true;
		legAndUpperLegJoint.maxMotorTorque = 6.5f;
		// The -180 degrees per second motor, capped at 6.5 torque, drives the knee toward its
		// 0-degree lower limit.
		legAndUpperLegJoint.motorSpeed = MathUtils.degToRad(-180);
		pPhysicsAccess.createJoint(legAndUpperLegJoint);
		
		// ================== Upper leg throttle ========================
		FixtureDef thumbFixtureDef = PhysicsFactory.createFixtureDef(0f, 0f, 0f);
		thumbFixtureDef.filter.maskBits = 0;
		// The thumb body is static and collides with nothing, so it serves only as a fixed anchor
		// for the spring below.
		thumbBody = pPhysicsAccess.createBoxBody(pThumb, BodyDef.BodyType.StaticBody, thumbFixtureDef);
		pPhysicsAccess.registerPhysicsConnector(new PhysicsConnector(pThumb, thumbBody, true, false));
		
		DistanceJointDef upperLegJoint = new DistanceJointDef();
		upperLegJoint.initialize(upperLeg, thumbBody, upperLeg.getWorldCenter(), thumbBody.getWorldCenter());
		// Resetting anchor A to 0.8 along the upper leg's local Y makes the spring act near one
		// end of the upper leg rather than at its centre.
		upperLegJoint.localAnchorA.set(0f, 0.8f);
		// A rest length of 0.1 at 6 Hz with a damping ratio of 3.8 gives an overdamped spring that
		// pulls that point toward the thumb's centre.
		upperLegJoint.length = 0.1f;
		upperLegJoint.collideConnected = false;
		upperLegJoint.frequencyHz = 6f;
		upperLegJoint.dampingRatio = 3.8f;
		
		pPhysicsAccess.createJoint(upperLegJoint);
	}
	
	/**
	 * Creating the shape inside the foot sprite, it consist of several fixture parts
	 * @param foot   unused
	 * @param footShape  sprite of the foot shape
	 * @param fixtureDef  fixture definition applied to every separated part
	 * @param pPhysicsAccess  access to the physics world
	 * @return body holding the separated fixtures, placed at the sprite's center
	 */
	private Body createFootShape(Body foot, Sprite footShape, FixtureDef fixtureDef, ExternalPhysicsAccess pPhysicsAccess)
	{
		// Both scales are 215, so a 215-pixel foot gives LEFT_LEFT = -0.5, RIGHT_RIGHT =
		// (215-20)*0.5/215 ≈ 0.453 and RIGHT_RIGHT_LOW = (215-37)*0.5/215 ≈ 0.414.
		final float DEFAULT_WIDTH = 215f;
		final float DEFAULT_HEIGHT = 215f;

		final float LEFT_LEFT = -footShape.getWidth() * 0.5f / DEFAULT_WIDTH;
		final float RIGHT_RIGHT = (footShape.getWidth() - 20) * 0.5f / DEFAULT_WIDTH;
		final float RIGHT_RIGHT_LOW = (footShape.getWidth() - 37) * 0.5f / DEFAULT_WIDTH;
		final float HIGHER_HIGHER = footShape.getHeight() * 0.5f / DEFAULT_HEIGHT -(5f / DEFAULT_HEIGHT);
		final float LOWER = -footShape.getHeight() * 0.5f / DEFAULT_HEIGHT;

		B2DSeparator separator = new B2DSeparator();

		// The six vertices outline the foot around the body origin, mixing edges derived from the
		// sprite size with fixed coordinates.
		Vector2[] vertices = {new Vector2(LEFT_LEFT, -0.13953489f), new Vector2(RIGHT_RIGHT_LOW, LOWER), 
				new Vector2(RIGHT_RIGHT, HIGHER_HIGHER), new Vector2(0.058139537f, HIGHER_HIGHER), new Vector2(-0.12790698f, -0.060465116f),
				new Vector2(LEFT_LEFT, -0.093023255f)};

		//creating body for fixture
		Body body = pPhysicsAccess.createEmptyBody();
		body.setType(BODY_TYPE);
		// The fixtures are added while the body still sits at its initial position, and the
		// setTransform below then moves them all together with the body.
		separator.separate(body, fixtureDef, vertices);

		float[] coords = footShape.getSceneCenterCoordinates();
		float cx = coords[0];
		float cy = coords[1];
		
		// The body keeps its angle and moves to the sprite's scene centre divided by 215, so a
		// centre of (430, 215) lands at (2, 1).
		body.setTransform(cx / DEFAULT_WIDTH, cy / DEFAULT_HEIGHT, body.getAngle());

		return body;
	}
	
	
	private Body createLegShape(Body leg, Sprite legShape, FixtureDef fixtureDef, ExternalPhysicsAccess pPhysicsAccess)
	{
		final float DEFAULT_WIDTH = 215f;
		final float DEFAULT_HEIGHT = 215f;

		// The leg's width is fixed at -0.130 to 0.093 whatever the sprite's width, and only its
		// height scales; for height 215, HIGHER_HIGHER is (195*0.5-5)/215 ≈ 0.430 and LOWER is
		// -0.5.
		final float RIGHT_RIGHT = 0.093023255f;
		final float LEFT_LEFT = - 0.13023256f;
		final float HIGHER_HIGHER = (legShape.getHeight() - 20) * 0.5f / DEFAULT_HEIGHT -(5f / DEFAULT_HEIGHT);
		final float LOWER = -legShape.getHeight() * 0.5f / DEFAULT_HEIGHT;

		B2DSeparator separator = new B2DSeparator();

		Vector2[] vertices = {new Vector2(RIGHT_RIGHT, LOWER), new Vector2(RIGHT_RIGHT, HIGHER_HIGHER),
				new Vector2(LEFT_LEFT, HIGHER_HIGHER), new Vector2(LEFT_LEFT, LOWER)};

		//creating body for fixture
		Body body = pPhysicsAccess.createEmptyBody();
		body.setType(BODY_TYPE);
		separator.separate(body, fixtureDef, vertices);

		float[] coords = legShape.getSceneCenterCoordinates();
		float cx = coords[0];
		float cy = coords[1];
		
		// Placed the same way as the foot: at the scene centre divided by 215, with the angle
		// unchanged.
		body.setTransform(cx / DEFAULT_WIDTH, cy / DEFAULT_HEIGHT, body.getAngle());

		return body;
	}


	private Body createUpperLegShape(Body upperLeg, Sprite upperLegShape, FixtureDef fixtureDef, ExternalPhysicsAccess pPhysicsAccess)
	{
		final float DEFAULT_WIDTH = 215f;
		final float DEFAULT_HEIGHT = 215f;

		final float LEFT_LEFT = - 0.1627907f;
		// The bottom edge is pulled in by 20 pixels, so for a height of 215, LOWER is about -0.407
		// while HIGHER is 0.5.
		final float LOWER = -(upperLegShape.getHeight()- 40) * 0.5f / DEFAULT_HEIGHT;
		float HIGHER = upperLegShape.getHeight()  * 0.5f / DEFAULT_HEIGHT;

		B2DSeparator separator = new B2DSeparator();

		Vector2[] vertices = {new Vector2(0.093023255f, HIGHER), new Vector2(LEFT_LEFT, HIGHER),
				new Vector2(LEFT_LEFT, LOWER), new Vector2(0.093023255f, LOWER)};

		//creating body for fixture
		Body body = pPhysicsAccess.createEmptyBody();
		body.setType(BODY_TYPE);
		separator.separate(body, fixtureDef, vertices);

		float[] coords = upperLegShape.getSceneCenterCoordinates();
		float cx = coords[0];
		float cy = coords[1];
		
		// Only the position is set here; init rotates the upper leg afterwards.
		body.setTransform(cx / DEFAULT_WIDTH, cy / DEFAULT_HEIGHT, body.getAngle());

		return body;
	}
}
