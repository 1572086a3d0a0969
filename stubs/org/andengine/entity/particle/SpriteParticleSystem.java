// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.entity.particle;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** No particles are simulated, so its settings are not kept. */
public class SpriteParticleSystem extends Entity {

	public SpriteParticleSystem(PointParticleEmitter pParticleEmitter, float pRateMinimum, float pRateMaximum, int pParticlesMaximum, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
	}

	public void addParticleInitializer(IParticleInitializer<Sprite> pParticleInitializer) { }
	public void addParticleModifier(IParticleModifier<Sprite> pParticleModifier) { }
	public void setParticlesSpawnEnabled(boolean pEnabled) { }
}
