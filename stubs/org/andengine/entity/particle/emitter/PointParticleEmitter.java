// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.entity.particle.emitter;

public class PointParticleEmitter {

	public PointParticleEmitter(float pCenterX, float pCenterY) {
	}
}
