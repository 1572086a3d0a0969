// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.ui;

import java.io.IOException;

import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

/**
 * Game creation steps, each finishing through its callback; AndEngine's own interface also
 * declares pause, resume and destroy methods, absent here.
 */
public interface IGameInterface {

	public interface OnCreateResourcesCallback {
		public void onCreateResourcesFinished();
	}

	public interface OnCreateSceneCallback {
		public void onCreateSceneFinished(Scene pScene);
	}

	public interface OnPopulateSceneCallback {
		public void onPopulateSceneFinished();
	}

	public EngineOptions onCreateEngineOptions();

	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws IOException;

	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws IOException;

	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException;
}
