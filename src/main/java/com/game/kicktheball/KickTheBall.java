/*
 * Android activity that runs the AndEngine start-up and then hands events to the current scene.
 * AndEngine calls the callbacks in a fixed order. onCreateEngineOptions builds the camera from the
 * screen size. onCreateResources prepares the shared managers and loads the saved records.
 * onCreateScene shows the splash, and onPopulateScene schedules the switch to the menu two seconds
 * later. After that, the back key and activity pause/resume go to whatever scene SceneManager
 * reports as current, and are skipped while it reports none.
 */
package com.game.kicktheball;

import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.game.kicktheball.scenes.SceneManager;
import com.game.kicktheball.utils.AdjustableCamera;

import java.io.IOException;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * The game's activity: loads options and saved records, shows the splash, then the menu, and
 * hands the back key and pause/resume to the current scene once there is one: the game is created
 * after the first onResume.
 */
public class KickTheBall extends BaseGameActivity {

	/**
	 * Created in onCreateEngineOptions and passed to ResourcesManager in onCreateResources, so it
	 * must exist before resources are prepared.
	 */
	private AdjustableCamera camera;

	@Override
	public EngineOptions onCreateEngineOptions() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// The camera keeps the 480x800 design and widens one side to match the screen: a 1080x1920
		// screen gives width max(480, 450) = 480 and height max(800, 853.3) = 853.3.
		camera = new AdjustableCamera(metrics.widthPixels, metrics.heightPixels);
		// true asks for fullscreen; FillResolutionPolicy stretches the view over the whole screen,
		// and the camera's aspect already matches it.
		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(), camera);
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws IOException {
		ResourcesManager.prepareManager(getEngine(), this, camera, getVertexBufferObjectManager());
		Options.getInstance().prepareOptions(this);
		UserDataStorage.prepareStorage(this);
		// Saved records are read into UserAchievements once at start-up, and the storage is closed
		// right after; later screens such as ScoreScene read the records from UserAchievements.
		UserAchievements.fill(UserDataStorage.getInstance().loadUserData());
		UserDataStorage.getInstance().close();
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws IOException {
		SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException {
		// A one-shot timer: the callback unregisters its own handler, so createMenuScene runs
		// exactly once, two seconds after the splash is populated.
		getEngine().registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				getEngine().unregisterUpdateHandler(pTimerHandler);
				SceneManager.getInstance().createMenuScene();
			}
		}));
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the activity's default back handling runs only
		// when no scene is current or for other keys.
		if (keyCode == KeyEvent.KEYCODE_BACK && SceneManager.getInstance().getCurrentScene() != null) {
			SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pause and resume reach the scene only once SceneManager has a current scene; before the
		// splash is created they only do the activity's default work.
		if (SceneManager.getInstance().getCurrentScene() != null) {
			SceneManager.getInstance().getCurrentScene()._onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (SceneManager.getInstance().getCurrentScene() != null) {
			SceneManager.getInstance().getCurrentScene()._onResume();
		}
	}
}
