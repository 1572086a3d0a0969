// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.HashMap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

/** Remembers which image file was placed at which x, y, and whether it is loaded. */
public class BitmapTextureAtlas implements ITexture {

	private final int width;
	private final int height;
	private final TextureOptions textureOptions;
	private final HashMap<String, String> placedAssets = new HashMap<String, String>();
	private boolean loadedToHardware;

	public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight, TextureOptions pTextureOptions) {
		this.width = pWidth;
		this.height = pHeight;
		this.textureOptions = pTextureOptions;
	}

	public int getWidth() { return width; }
	public int getHeight() { return height; }

	public void addEmptyTextureAtlasSource(int pX, int pY, int pWidth, int pHeight) {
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

	public void load() { loadedToHardware = true; }
	public void unload() { loadedToHardware = false; }
	public boolean isLoadedToHardware() { return loadedToHardware; }
}
