// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

/** Opens the asset at base path + name to check it is there; a missing file throws IOException. */
public class MusicFactory {

	private static String assetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		assetBasePath = pAssetBasePath;
	}

	public static Music createMusicFromAsset(MusicManager pMusicManager, Context pContext, String pAssetPath) throws IOException {
		String path = assetBasePath + pAssetPath;
		pContext.getAssets().open(path).close();
		return new Music(path);
	}
}
