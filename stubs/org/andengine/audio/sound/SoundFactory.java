// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

/** Opens the asset at base path + name to check it is there; a missing file throws IOException. */
public class SoundFactory {

	private static String assetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		assetBasePath = pAssetBasePath;
	}

	public static Sound createSoundFromAsset(SoundManager pSoundManager, Context pContext, String pAssetPath) throws IOException {
		String path = assetBasePath + pAssetPath;
		pContext.getAssets().open(path).close();
		return new Sound(path);
	}
}
