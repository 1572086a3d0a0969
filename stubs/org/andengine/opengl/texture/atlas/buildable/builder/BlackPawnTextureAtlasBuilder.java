// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.opengl.texture.atlas.buildable.builder;

/** Keeps its spacing settings; no packing is done. */
public class BlackPawnTextureAtlasBuilder<S, T> implements ITextureAtlasBuilder<S, T> {

	public final int textureAtlasBorderSpacing;
	public final int textureAtlasSourceSpacing;
	public final int textureAtlasSourcePadding;

	public BlackPawnTextureAtlasBuilder(int pTextureAtlasBorderSpacing, int pTextureAtlasSourceSpacing, int pTextureAtlasSourcePadding) {
		this.textureAtlasBorderSpacing = pTextureAtlasBorderSpacing;
		this.textureAtlasSourceSpacing = pTextureAtlasSourceSpacing;
		this.textureAtlasSourcePadding = pTextureAtlasSourcePadding;
	}
}
