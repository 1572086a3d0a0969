// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.io.IOException;

import org.andengine.opengl.texture.ITexture;

/** A missing font file throws IllegalArgumentException. */
public class FontFactory {

	private static String assetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		assetBasePath = pAssetBasePath;
	}

	public static Font createStrokeFromAsset(FontManager pFontManager, ITexture pTexture, AssetManager pAssetManager, String pAssetPath, float pSize, boolean pAntiAlias, int pColor, float pStrokeWidth, int pStrokeColor) {
		String path = assetBasePath + pAssetPath;
		try {
			pAssetManager.open(path).close();
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed loading font asset: " + path, e);
		}
		return new Font(pTexture, pSize, pStrokeWidth);
	}
}
