package com.game.kicktheball.gamemodes;

import com.badlogic.gdx.physics.box2d.Contact;

/**
 * Done when the foot touches the ball after at least five upper leg touches
 */
class Trick3 extends BaseTrick {
	
	@Override
	public boolean isItDone() {		
		return done;		
	}
	
	@Override
	public void beginCollisionOnFoot(Contact contact) {		
		if(!done) {
			footTouched++;
			// A foot touch that comes before five upper-leg touches resets that count. The five
			// touches must therefore all fall between two foot touches.
			if(footTouched > 0 && upperLegTouched >= 5) {
				done = true;		
			}
			else {
				upperLegTouched = 0;
			}
		}
	}

	@Override
	public String getName() {
		return "Trick3";
	}
	
	
}
