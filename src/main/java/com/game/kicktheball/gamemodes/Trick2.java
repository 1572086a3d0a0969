/*
 * Uses the same foot-plus-upper-leg rule as the direct flick, but sets done inside each foot
 * contact, so isItDone only reads the flag.
 */
package com.game.kicktheball.gamemodes;

import com.badlogic.gdx.physics.box2d.Contact;

/**
 * Upper leg flick 
 */
class Trick2 extends BaseTrick {

	@Override
	public boolean isItDone() {				
		return done;		
	}
	
	@Override
	public void beginCollisionOnFoot(Contact contact) {		
		if(!done) {
			footTouched++;
			if(footTouched > 0 && upperLegTouched > 0) {
				done = true;		
			}
		}
	}

	@Override
	public String getName() {
		return "Trick2";
	}	
}
