// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/**
 * Sized from its image file. toString() is the asset path of the image it shows: for a region at
 * a fixed place on a plain atlas, whichever file was placed there last.
 */
public class TextureRegion implements ITextureRegion {

	private final BitmapTextureAtlas placedOn;
	private final int x;
	private final int y;
	private final float width;
	private final float height;
	private final String assetPath;

	/** pPlacedOn is null for regions on a buildable atlas. */
	public TextureRegion(BitmapTextureAtlas pPlacedOn, int pX, int pY, float pWidth, float pHeight, String pAssetPath) {
		this.placedOn = pPlacedOn;
		this.x = pX;
		this.y = pY;
		this.width = pWidth;
		this.height = pHeight;
		this.assetPath = pAssetPath;
	}

	public float getWidth() { return width; }
	public float getHeight() { return height; }

	@Override
	public String toString() {
		String current = placedOn == null ? null : placedOn.getAssetAt(x, y);
		return current != null ? current : assetPath;
	}
}
