// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

/** Only the camera is used: the screen is the Robolectric host's. */
public class EngineOptions {

	private final Camera camera;

	public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation, IResolutionPolicy pResolutionPolicy, Camera pCamera) {
		this.camera = pCamera;
	}

	public Camera getCamera() {
		return camera;
	}
}
