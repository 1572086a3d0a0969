package com.game.kicktheball.physics.leg;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.game.kicktheball.physics.Ball;
import com.game.kicktheball.physics.ExternalPhysicsAccess;
import com.game.kicktheball.physics.PhysicsManager;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;

/**
 * Base for a leg driven by a finger body that chases a target point each frame. Subclasses build
 * the bodies and joints in init, and the update reads them.
 */
public abstract class BaseLeg implements IUpdateHandler {

	protected Body foot;

	protected Body finger;

	protected Body thumbBody;

	protected Body leg;

	protected Body upperLeg;

	protected final float FOOT_DENSITY = 2f;
	protected final float FOOT_ELASTICITY = .6f;
	protected final float FOOT_FRICTION = .9f;

	protected final float LEG_DENSITY = .2f;
	protected final float LEG_ELASTICITY = .05f;
	protected final float LEG_FRICTION = 1f;

	protected final BodyDef.BodyType BODY_TYPE = BodyDef.BodyType.DynamicBody;

	/**
	 * Each leg part gets its own category bit, and its mask holds only the ball's category bits.
	 */
	public static short footCategoryBits = 64;
	public static short footCategoryMaskBits = Ball.categoryBits;

	public static short legCategoryBits = 32;
	public static short legCategoryMaskBits = Ball.categoryBits;

	public static short upperLegCategoryBits = 256;
	public static short upperLegCategoryMaskBits = Ball.categoryBits;

	protected float fingerOffsetX = 0f;
	protected float fingerOffsetY = 0f;

	private int legID = -1;

	protected abstract void init(Sprite foot, Sprite leg, Sprite upperLeg,
			Rectangle thumb, ExternalPhysicsAccess externalPhysicsAccess);

	
	/**
	 * Function to set the position of the finger pointing to the leg center.
	 * This position is used in the update method to find the displacement of the leg.
	 * 
	 * @param x
	 * @param y
	 */
	public void updatePos(float x, float y) {
		fingerPos.set(x * PhysicsManager.PIXEL_TO_METER_RATIO, PhysicsManager.PIXEL_TO_METER_RATIO * y);
	}

	/**
	 * Function to shift the position of the finger horizontally.
	 * This position is used in the update method to find the displacement of the leg.
	 * 
	 * @param x
	 */
	public void updatePosX(float x) {
		fingerPos.add(PhysicsManager.PIXEL_TO_METER_RATIO * x, 0);
	}
	
	protected Vector2 diff = new Vector2();
	
	protected Vector2 fingerPos = new Vector2();

	/**
	 * Function to return the finger velocity computed in the last update.
	 */
	public Vector2 getDiff(){
		// Returns the field itself, which each update overwrites.
		return diff;
	}


	/**
	 * Function to move the thumb body horizontally by the given amount of pixels.
	 * 
	 * @param x
	 */
	public void updateThumbPos(float x) {
		// The angle is reset to 0 on every move.
		thumbBody.setTransform(thumbBody.getPosition().x + PhysicsManager.PIXEL_TO_METER_RATIO
				* x,
				thumbBody.getPosition().y, 0);
	}

	@Override
	public void reset() {
	}
	
	@Override
	public void onUpdate(float pSecondsElapsed) {
		// Velocity is proportional to the remaining gap. A target 1 m right of the finger, with
		// zero offsets, gives 40 m/s, enough to close it in about 1/40 s.
		diff.set(fingerPos.x - finger.getWorldCenter().x - fingerOffsetX
				* PhysicsManager.PIXEL_TO_METER_RATIO, fingerPos.y
				- finger.getWorldCenter().y + fingerOffsetY
				* PhysicsManager.PIXEL_TO_METER_RATIO);
		diff.scl(40f);
		finger.setLinearVelocity(diff);
	}
	
	public int getLegID(){
		return legID;
	}
	
	public void setLegID(int id){
		this.legID = id;
	}
	
	public Body getLeg(){
		return leg;
	}
}
