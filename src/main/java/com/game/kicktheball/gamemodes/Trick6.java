/*
 * Tracks a three step trick. A foot touch after a one way collision sets step1, and a later upper
 * leg touch while state and step1 hold sets step2. Done is set only inside a foot contact when
 * both steps hold. Ground contact clears state and both steps, and a one way collision clears
 * state.
 */
package com.game.kicktheball.gamemodes;

import com.badlogic.gdx.physics.box2d.Contact;
import com.game.kicktheball.utils.MathUtils;

/**
 * Flick, one way collision, upper leg back flick
 */
class Trick6 extends BaseTrick {
	private boolean state = false;
	private boolean step1 = false;
	private boolean step2 = false;
	
	@Override
	public boolean isItDone() {					
		return done;		
	}
	
	@Override
	public void beginCollisionOnFoot(Contact contact) {		
		if(!done) {												
			legAngle = Math.toDegrees(MathUtils.normalRelativeAngle(contact.getFixtureA().getBody().getAngle()));			
			angle = MathUtils.getAngle(
					contact.getFixtureA().getBody().getWorldCenter(),
					contact.getFixtureB().getBody().getWorldCenter());		
			
			angleDiff = angle - legAngle;
			
			//Foot Touching
			if(angleDiff < 190 && angleDiff > 85) {								
				footTouched++;
				// A foot touch with state still set and a nonzero count clears the count, so the
				// step1 check below also fails; once step2 is set this reset is skipped.
				if(state && oneWayCollision != 0 && !step2) {
					oneWayCollision = 0;
					state = false;
				}
				else {
					state = true;
					step1 = false;
				}
					
				if(footTouched > 1 && oneWayCollision > 0) {
					step1 = true;
				}					
				else {
					oneWayCollision = 0;
				}
				
			}
			
			// Runs on every foot contact, even outside the angle window, so after step2 the next
			// foot contact that leaves step1 set finishes the trick.
			if(step1 && step2) {
				done = true;
			}
		}
	}
	
	@Override
	public void beginCollisionOnUpperleg(Contact contact) {
		if(!done) {
			//Calling the normal beginColisionOnUpperleg
			super.beginCollisionOnUpperleg(contact);			
			
			//Custom Code -----------------------------
			//Getting angle of the foot when colide with upperleg
			legAngle = Math.toDegrees(MathUtils.normalRelativeAngle(contact.getFixtureA().getBody().getAngle()));
			angle = MathUtils.getAngle(
					contact.getFixtureA().getBody().getWorldCenter(),
					contact.getFixtureB().getBody().getWorldCenter());
			
			angleDiff = angle - legAngle;
		
			//Upper leg touching
			if (angleDiff > 90 && angleDiff < 250){
				if(state && step1) {
					state = false;
					step2 = true;
				}
				else if(!state) {
				}
			}
		}		
	}
	
	@Override
	public void beginCollisionOnLeg(Contact contact) {
		
	}
	
	@Override
	public void beginCollisionOnGround(Contact contact) {
		super.beginCollisionOnGround(contact);
		state = false;
		step1 = false;
		step2 = false;
	}
	
	@Override
	public void onOneWayCollision(Contact contact) {
		super.onOneWayCollision(contact);
		state = false;
	}

	@Override
	public String getName() {
		return "Trick6";
	}
}
