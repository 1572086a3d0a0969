// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

/**
 * onCreate builds the engine from onCreateEngineOptions and sets a plain View as content (its
 * touches go to the engine). As AndEngine creates the game once its surface exists, the first
 * onResume posts the game's creation to the main looper, to run after onResume returns:
 * onCreateResources, onCreateScene (the scene becomes the engine's) and onPopulateScene, each
 * from the previous one's callback; the last callback starts the loop. Later onResume calls start
 * the loop, onPause stops it.
 */
public abstract class BaseGameActivity extends Activity implements IGameInterface {

	private Engine engine;
	private boolean createGameCalled;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		engine = new Engine(onCreateEngineOptions());
		setContentView(new View(this) {
			@Override
			public boolean onTouchEvent(MotionEvent pMotionEvent) {
				engine.onTouchEvent(pMotionEvent, getWidth(), getHeight());
				return true;
			}
		});
	}

	private void createGame() {
		try {
			onCreateResources(new OnCreateResourcesCallback() {
				@Override
				public void onCreateResourcesFinished() {
					createScene();
				}
			});
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private void createScene() {
		try {
			onCreateScene(new OnCreateSceneCallback() {
				@Override
				public void onCreateSceneFinished(Scene pScene) {
					engine.setScene(pScene);
					populateScene(pScene);
				}
			});
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private void populateScene(Scene pScene) {
		try {
			onPopulateScene(pScene, new OnPopulateSceneCallback() {
				@Override
				public void onPopulateSceneFinished() {
					engine.start();
				}
			});
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (createGameCalled) {
			engine.start();
		} else {
			createGameCalled = true;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					createGame();
				}
			});
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		engine.stop();
	}

	public Engine getEngine() { return engine; }
	public TextureManager getTextureManager() { return engine.getTextureManager(); }
	public FontManager getFontManager() { return engine.getFontManager(); }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return engine.getVertexBufferObjectManager(); }
}
