/*
 * Counts foot touches whose angle difference lies strictly between 85 and 190 degrees. The trick
 * finishes when such a touch comes after an earlier one with a nonzero one way collision count.
 */
package com.game.kicktheball.gamemodes;

import com.badlogic.gdx.physics.box2d.Contact;
import com.game.kicktheball.utils.MathUtils;

/**
 * Foot flick after a one way collision
 */
class Trick4 extends BaseTrick {
	
	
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
				if(footTouched > 1 && oneWayCollision > 0) {			
					done = true;				
				}
				else {
					// A touch that does not finish clears the count, so the one way collision must
					// fall after the last qualifying foot touch.
					oneWayCollision = 0;
				}
			}			
		}
	}
	
	@Override
	public void beginCollisionOnLeg(Contact contact) {
		
	}

	@Override
	public String getName() {
		return "Trick4";
	}
}
