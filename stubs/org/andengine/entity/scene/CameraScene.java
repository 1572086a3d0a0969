// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;

/** A scene in camera-relative coordinates, sized like the camera. */
public class CameraScene extends Scene {

	private final Camera camera;

	public CameraScene(Camera pCamera) {
		this.camera = pCamera;
	}

	public Camera getCamera() {
		return camera;
	}

	@Override
	public float getWidth() {
		return camera == null ? 0 : camera.getWidth();
	}

	@Override
	public float getHeight() {
		return camera == null ? 0 : camera.getHeight();
	}
}
