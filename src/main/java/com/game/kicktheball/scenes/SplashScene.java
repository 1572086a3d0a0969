/*
 * Splash screen: a single sprite centred in the camera and built in createScene. The back key is
 * ignored, and disposeScene detaches and disposes both the sprite and the scene itself.
 */
package com.game.kicktheball.scenes;

import org.andengine.entity.sprite.Sprite;

/**
 * Splash picture shown while the game starts.
 */
public class SplashScene extends BaseScene {

	private Sprite splash;

	@Override
	public void createScene() {
		splash = new Sprite(camera.getWidth() / 2, camera.getHeight() / 2, resourcesManager.splash_region, vbom);
		attachChild(splash);
	}

	@Override
	public void onBackKeyPressed() {}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_SPLASH;
	}

	@Override
	public void disposeScene() {
		splash.detachSelf();
		splash.dispose();
		this.detachSelf();
		this.dispose();
	}
}
