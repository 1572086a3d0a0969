/*
 * Single shared switchboard for the engine's scenes. Each load method follows the same order:
 * dispose the scene being left, unload what it used (through unloadScene or explicit unload
 * calls), load the next scene's resources, then call setScene. setScene both shows a scene on the
 * engine and records it as current, which is what KickTheBall reads to forward the back key and
 * pause. The splash lives only until createMenuScene replaces it. The menu instance is kept for
 * the whole run and shown again by loadMenuScene after a delay.
 */
package com.game.kicktheball.scenes;

import com.game.kicktheball.ResourcesManager;
import com.game.kicktheball.Score;
import com.game.kicktheball.gamemodes.BaseMode;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.ui.IGameInterface.OnCreateSceneCallback;

/**
 * Switches the engine between the scenes, loading each scene's resources and unloading those of
 * the scene left. The one menu scene is kept and shown again.
 */
public class SceneManager {

	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static final SceneManager INSTANCE = new SceneManager();

	private BaseScene splashScene;
	private BaseScene menuScene;
	private BaseScene currentScene;

	private final ResourcesManager resourcesManager = ResourcesManager.getInstance();

	public enum SceneType {
		SCENE_SPLASH,
		SCENE_MENU,
		SCENE_GAME,
		SCENE_SCORE,
		SCENE_LOCKER_ROOM,
	}

	/**
	 * Engine scene and currentScene are set together so the back-key and pause forwarding reach
	 * the scene actually on screen.
	 */
	public void setScene(BaseScene scene) {
		resourcesManager.engine.setScene(scene);
		currentScene = scene;
	}

	public BaseScene getCurrentScene() {
		return currentScene;
	}

	public void createSplashScene(OnCreateSceneCallback pOnCreateSceneCallback) {
		resourcesManager.loadSplashScreen();
		splashScene = new SplashScene();
		// The splash reaches the engine through the creation callback, not setScene, so
		// currentScene is set here by hand.
		currentScene = splashScene;
		pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
	}

	public void createMenuScene() {
		resourcesManager.loadMenuResources();
		menuScene = new MainMenuScene();
		setScene(menuScene);
		// The splash is disposed and its texture unloaded only after the engine has been given the
		// menu.
		splashScene.disposeScene();
		resourcesManager.unloadSplashScreen();
		splashScene = null;
	}

	public void loadGameScene(final Engine mEngine, int mode, int repeatCounter) {
		// Leaving the menu or the score screen frees its textures through unloadScene; game audio
		// is dropped before loadGameResources loads this mode's set.
		unloadScene(currentScene);
		resourcesManager.unloadGameAudio();
		resourcesManager.loadGameResources(mode);
		setScene(new GameScene(mode, repeatCounter));
	}

	public void restartGameScene(final Engine mEngine, int mode, int repeatCounter, BaseScene gameScene) {
		// A restart keeps the game textures loaded and only reloads the audio; the old game scene
		// is disposed directly rather than through unloadScene.
		gameScene.disposeScene();
		resourcesManager.unloadGameAudio();
		resourcesManager.loadGameAudio();
		setScene(new GameScene(mode, repeatCounter));
	}

	public void loadScoreScene(final Engine mEngine, int mode, int repeatCounter, Score score) {
		currentScene.disposeScene();
		resourcesManager.unloadGameTextures();
		// Freestyle graphics are unloaded only when the finished game was freestyle.
		if (mode == BaseMode.MODE_FREESTYLE) {
			resourcesManager.unloadFreestyleModeGraphics();
		}
		resourcesManager.unloadGameFonts();
		resourcesManager.unloadGameAudio();
		resourcesManager.loadScoreResources();
		setScene(new ScoreScene(mode, repeatCounter, score));
	}

	public void loadLockerRoomScene(final Engine mEngine) {
		unloadScene(currentScene);
		resourcesManager.loadLockerRoomResources();
		setScene(new LockerRoomScene());
	}

	/**
	 * The menu shows after ms milliseconds, with its audio loaded again for the leg now chosen.
	 */
	public void loadMenuScene(final Engine mEngine, int ms, BaseScene sceneLeft) {
		unloadScene(sceneLeft);
		// currentScene points at the menu at once, while the engine keeps showing the old scene
		// until the timer fires; ms = 1500 gives a 1.5 s timer.
		currentScene = menuScene;
		mEngine.registerUpdateHandler(new TimerHandler(ms / 1000f, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				mEngine.unregisterUpdateHandler(pTimerHandler);
				// Menu textures are reloaded here because unloadScene freed them when the menu was
				// left; the timer unregisters itself, so this runs once.
				resourcesManager.loadMenuTextures();
				resourcesManager.unloadGameAudio();
				resourcesManager.loadGameAudio();
				setScene(menuScene);
				menuScene.onLoadMenuScene();
			}
		}));
	}

	/**
	 * Disposes the menu, score or locker room scene and unloads what it loaded.
	 */
	private void unloadScene(BaseScene scene) {
		scene.disposeScene();
		// Splash and game scenes reach the default branch and are only disposed.
		switch (scene.getSceneType()) {
		case SCENE_MENU:
			resourcesManager.unloadMenuTextures();
			break;
		case SCENE_SCORE:
			resourcesManager.unloadScoreTextures();
			resourcesManager.unloadScoreFonts();
			break;
		case SCENE_LOCKER_ROOM:
			resourcesManager.unloadLockerRoomTextures();
			break;
		default:
			break;
		}
	}

	public static SceneManager getInstance() {
		return INSTANCE;
	}
}
