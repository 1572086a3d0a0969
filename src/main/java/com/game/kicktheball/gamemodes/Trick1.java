/*
 * Marks the trick done once there is at least one foot touch and one upper leg touch; each foot
 * contact adds to the foot count.
 */
package com.game.kicktheball.gamemodes;

import com.badlogic.gdx.physics.box2d.Contact;

/**
 * Direct flick 
 */
class Trick1 extends BaseTrick {

	@Override
	public boolean isItDone() {
		if(footTouched > 0 && upperLegTouched > 0 && !done) {			
			done = true;		
		}
		
		return done;		
	}
	
	@Override
	public void beginCollisionOnFoot(Contact contact) {
		footTouched++;
	}

	@Override
	public String getName() {
		return "Trick1";
	}
	
}
