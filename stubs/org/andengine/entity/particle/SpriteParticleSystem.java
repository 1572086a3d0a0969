// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.entity.particle;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Keeps its settings; no particles are simulated. */
public class SpriteParticleSystem extends Entity {

	public final PointParticleEmitter particleEmitter;
	public final float rateMinimum;
	public final float rateMaximum;
	public final int particlesMaximum;
	public final ITextureRegion textureRegion;
	public final ArrayList<IParticleInitializer<Sprite>> particleInitializers = new ArrayList<IParticleInitializer<Sprite>>();
	public final ArrayList<IParticleModifier<Sprite>> particleModifiers = new ArrayList<IParticleModifier<Sprite>>();
	public boolean particlesSpawnEnabled = true;

	public SpriteParticleSystem(PointParticleEmitter pParticleEmitter, float pRateMinimum, float pRateMaximum, int pParticlesMaximum, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		this.particleEmitter = pParticleEmitter;
		this.rateMinimum = pRateMinimum;
		this.rateMaximum = pRateMaximum;
		this.particlesMaximum = pParticlesMaximum;
		this.textureRegion = pTextureRegion;
	}

	public void addParticleInitializer(IParticleInitializer<Sprite> pParticleInitializer) { particleInitializers.add(pParticleInitializer); }
	public void addParticleModifier(IParticleModifier<Sprite> pParticleModifier) { particleModifiers.add(pParticleModifier); }
	public void setParticlesSpawnEnabled(boolean pEnabled) { this.particlesSpawnEnabled = pEnabled; }
}
