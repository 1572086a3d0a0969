// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.CameraScene;

/** Set on a camera; updated with it and offered touches, in camera-relative coordinates, before the scene. */
public class HUD extends CameraScene {

	public HUD() {
		super(null);
	}
}
