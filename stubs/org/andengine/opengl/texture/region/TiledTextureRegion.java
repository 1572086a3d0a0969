// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/** The image cut into columns x rows tiles; its size is one tile's. */
public class TiledTextureRegion extends TextureRegion {

	public TiledTextureRegion(BitmapTextureAtlas pPlacedOn, int pX, int pY, float pWidth, float pHeight, String pAssetPath, int pTileColumns, int pTileRows) {
		super(pPlacedOn, pX, pY, pWidth / pTileColumns, pHeight / pTileRows, pAssetPath);
	}
}
