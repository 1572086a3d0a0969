// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.entity.particle.emitter;

public class PointParticleEmitter {

	private final float centerX;
	private final float centerY;

	public PointParticleEmitter(float pCenterX, float pCenterY) {
		this.centerX = pCenterX;
		this.centerY = pCenterY;
	}

	public float getCenterX() { return centerX; }
	public float getCenterY() { return centerY; }
}
