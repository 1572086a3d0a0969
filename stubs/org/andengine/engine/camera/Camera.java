// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.engine.camera;

import java.util.ArrayList;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;

/** The visible part of the scene, bottom-left (xMin, yMin), y up. */
public class Camera {

	private float xMin;
	private float xMax;
	private float yMin;
	private float yMax;
	private HUD hud;
	private final ArrayList<IUpdateHandler> updateHandlers = new ArrayList<IUpdateHandler>();

	public Camera(float pX, float pY, float pWidth, float pHeight) {
		this.xMin = pX;
		this.xMax = pX + pWidth;
		this.yMin = pY;
		this.yMax = pY + pHeight;
	}

	public float getXMin() { return xMin; }
	public float getYMin() { return yMin; }
	public float getYMax() { return yMax; }
	public float getWidth() { return xMax - xMin; }
	public float getHeight() { return yMax - yMin; }
	public float getCenterX() { return (xMin + xMax) / 2; }
	public float getCenterY() { return (yMin + yMax) / 2; }

	public void setCenter(float pCenterX, float pCenterY) {
		offsetCenter(pCenterX - getCenterX(), pCenterY - getCenterY());
	}

	public void offsetCenter(float pX, float pY) {
		xMin += pX;
		xMax += pX;
		yMin += pY;
		yMax += pY;
	}

	public void setHUD(HUD pHUD) { this.hud = pHUD; }
	public HUD getHUD() { return hud; }
	public boolean hasHUD() { return hud != null; }

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) { updateHandlers.add(pUpdateHandler); }
	public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler) { return updateHandlers.remove(pUpdateHandler); }

	/** Update handlers (over a copy, skipping removed ones), then the HUD. */
	public void onUpdate(float pSecondsElapsed) {
		for (IUpdateHandler handler : new ArrayList<IUpdateHandler>(updateHandlers)) {
			if (updateHandlers.contains(handler)) {
				handler.onUpdate(pSecondsElapsed);
			}
		}
		HUD current = hud;
		if (current != null) {
			current.onUpdate(pSecondsElapsed);
		}
	}
}
