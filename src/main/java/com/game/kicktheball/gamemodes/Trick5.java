/*
 * Tracks a foot-flick trick that needs one way collisions between foot touches. A foot touch sets
 * state, and a one way collision or ground contact clears it. A foot touch while state is still
 * set, with a nonzero count, clears the count.
 */
package com.game.kicktheball.gamemodes;

import com.badlogic.gdx.physics.box2d.Contact;
import com.game.kicktheball.utils.MathUtils;

/**
 * Foot flicks combined with several one way collisions
 */
class Trick5 extends BaseTrick {
	private boolean state = false;
	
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
				if(state && oneWayCollision != 0) {
					oneWayCollision = 0;
					state = false;
				}
				else {
					state = true;
				}
					
				// Checked after the reset above, so a touch that clears the count cannot finish
				// the trick; done needs more than one foot touch and a count above 2.
				if(footTouched > 1 && oneWayCollision > 2) {			
					done = true;				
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
	}
	
	@Override
	public void onOneWayCollision(Contact contact) {
		super.onOneWayCollision(contact);
		state = false;
	}

	@Override
	public String getName() {
		return "Trick5";
	}
}
