// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Regions are sized from the image in the app's assets at base path + name. A missing or
 * unreadable file throws IllegalArgumentException.
 */
public class BitmapTextureAtlasTextureRegionFactory {

	private static String assetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		assetBasePath = pAssetBasePath;
	}

	/**
	 * Unlike AndEngine, which adds the image to this atlas for packing, this stub ignores the
	 * atlas.
	 */
	public static TextureRegion createFromAsset(BuildableBitmapTextureAtlas pTextureAtlas, Context pContext, String pAssetPath) {
		String path = assetBasePath + pAssetPath;
		int[] size = readImageSize(pContext, path);
		return new TextureRegion(null, 0, 0, size[0], size[1], path);
	}

	public static TextureRegion createFromAsset(BitmapTextureAtlas pTextureAtlas, Context pContext, String pAssetPath, int pX, int pY) {
		String path = assetBasePath + pAssetPath;
		int[] size = readImageSize(pContext, path);
		// No bounds check here, unlike AndEngine, which refuses a region past the atlas' edges.
		pTextureAtlas.placeAsset(path, pX, pY);
		return new TextureRegion(pTextureAtlas, pX, pY, size[0], size[1], path);
	}

	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas pTextureAtlas, Context pContext, String pAssetPath, int pX, int pY, int pTileColumns, int pTileRows) {
		String path = assetBasePath + pAssetPath;
		int[] size = readImageSize(pContext, path);
		pTextureAtlas.placeAsset(path, pX, pY);
		return new TiledTextureRegion(pTextureAtlas, pX, pY, size[0], size[1], path, pTileColumns, pTileRows);
	}

	private static int[] readImageSize(Context pContext, String pPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try {
			InputStream in = pContext.getAssets().open(pPath);
			try {
				BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed loading asset: " + pPath, e);
		}
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IllegalArgumentException("Not an image: " + pPath);
		}
		return new int[] { options.outWidth, options.outHeight };
	}
}
