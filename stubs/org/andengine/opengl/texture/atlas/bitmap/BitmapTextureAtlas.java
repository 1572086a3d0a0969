// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.HashMap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

/** Remembers which image file was placed at which x, y. */
public class BitmapTextureAtlas implements ITexture {

	private final HashMap<String, String> placedAssets = new HashMap<String, String>();
	private final int width;
	private final int height;

	public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight, TextureOptions pTextureOptions) {
		this.width = pWidth;
		this.height = pHeight;
	}

	/** As in AndEngine, a source past the atlas' bounds is refused. */
	public void addEmptyTextureAtlasSource(int pX, int pY, int pWidth, int pHeight) {
		if (pX < 0 || pY < 0 || pX + pWidth > width || pY + pHeight > height) {
			throw new IllegalArgumentException("Supplied pTextureAtlasSource must not exceed bounds of Texture.");
		}
	}

	public void clearTextureAtlasSources() {
		placedAssets.clear();
	}

	void placeAsset(String pAssetPath, int pX, int pY) {
		placedAssets.put(pX + "," + pY, pAssetPath);
	}

	/** The image file placed last at x, y (since the last clear), or null. */
	public String getAssetAt(int pX, int pY) {
		return placedAssets.get(pX + "," + pY);
	}

	public void load() { }
	public void unload() { }
}
