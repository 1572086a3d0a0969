// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.background.IBackground;
import org.andengine.input.touch.TouchEvent;

/**
 * A scene is placed by its bottom-left corner (anchor 0, 0); its children are in its own space.
 * Touch order: the area bound by a DOWN (MOVE/UP only, with binding enabled), the child scene,
 * the touch areas from the last registered down, then the scene touch listener.
 */
public class Scene extends Entity {

	private final ArrayList<ITouchArea> touchAreas = new ArrayList<ITouchArea>();
	private final ArrayList<Runnable> runnables = new ArrayList<Runnable>();
	private Scene childScene;
	private Scene parentScene;
	private IOnSceneTouchListener onSceneTouchListener;
	private boolean touchAreaBindingOnActionDownEnabled;
	private ITouchArea boundTouchArea;
	private IBackground background;

	public Scene() {
		setAnchorCenter(0, 0);
	}

	public void setChildScene(Scene pChildScene) {
		clearChildScene();
		this.childScene = pChildScene;
		pChildScene.parentScene = this;
	}

	public Scene getChildScene() { return childScene; }
	public boolean hasChildScene() { return childScene != null; }

	public void clearChildScene() {
		if (childScene != null) {
			childScene.parentScene = null;
			childScene = null;
		}
	}

	/** The scene whose child scene this is, or null. */
	public Scene getParentScene() { return parentScene; }

	public void registerTouchArea(ITouchArea pTouchArea) { touchAreas.add(pTouchArea); }
	public boolean unregisterTouchArea(ITouchArea pTouchArea) { return touchAreas.remove(pTouchArea); }
	public void clearTouchAreas() { touchAreas.clear(); }
	public void setOnSceneTouchListener(IOnSceneTouchListener pListener) { this.onSceneTouchListener = pListener; }
	public void setTouchAreaBindingOnActionDownEnabled(boolean pEnabled) { this.touchAreaBindingOnActionDownEnabled = pEnabled; }

	/** Runs at the start of this scene's next update. */
	public void postRunnable(Runnable pRunnable) { runnables.add(pRunnable); }

	public void setBackground(IBackground pBackground) { this.background = pBackground; }
	public IBackground getBackground() { return background; }
	public void setBackgroundEnabled(boolean pEnabled) { }

	/** Posted runnables, then update handlers, entity modifiers and children, then the child scene. */
	@Override
	public void onUpdate(float pSecondsElapsed) {
		ArrayList<Runnable> queued = new ArrayList<Runnable>(runnables);
		runnables.clear();
		for (Runnable runnable : queued) {
			runnable.run();
		}
		super.onUpdate(pSecondsElapsed);
		Scene child = childScene;
		if (child != null) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/** The event holds the touch in this scene's space. Returns true when something consumed it. */
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		ITouchArea bound = boundTouchArea;
		if (bound != null && !pSceneTouchEvent.isActionDown()) {
			if (!pSceneTouchEvent.isActionMove()) {
				boundTouchArea = null;
			}
			float[] local = toLocal(bound, pSceneTouchEvent, false);
			if (local != null && touchAreas.contains(bound) && bound.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
				return true;
			}
		}
		Scene child = childScene;
		if (child != null) {
			float dx = child.getX();
			float dy = child.getY();
			if (child instanceof CameraScene && ((CameraScene) child).getCamera() != null) {
				Camera camera = ((CameraScene) child).getCamera();
				dx += camera.getXMin();
				dy += camera.getYMin();
			}
			if (child.onSceneTouchEvent(new TouchEvent(pSceneTouchEvent.getX() - dx, pSceneTouchEvent.getY() - dy, pSceneTouchEvent.getAction()))) {
				return true;
			}
		}
		ArrayList<ITouchArea> areas = new ArrayList<ITouchArea>(touchAreas);
		for (int i = areas.size() - 1; i >= 0; i--) {
			ITouchArea area = areas.get(i);
			if (!touchAreas.contains(area)) {
				continue;
			}
			float[] local = toLocal(area, pSceneTouchEvent, true);
			if (local != null && onTouchAreaHit(area, pSceneTouchEvent, local[0], local[1])) {
				if (touchAreaBindingOnActionDownEnabled && pSceneTouchEvent.isActionDown()) {
					boundTouchArea = area;
				}
				return true;
			}
		}
		if (onSceneTouchListener != null) {
			return onSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
		}
		return false;
	}

	/** Called for a touch area under the touch; returns whether it consumed the touch. */
	protected boolean onTouchAreaHit(ITouchArea pTouchArea, TouchEvent pSceneTouchEvent, float pLocalX, float pLocalY) {
		return pTouchArea.onAreaTouched(pSceneTouchEvent, pLocalX, pLocalY);
	}

	/**
	 * Touch position relative to the area's bottom-left corner, or null when the area is not a
	 * visible entity attached below this scene, or (with pMustHit) the touch is off its bounds.
	 */
	private float[] toLocal(ITouchArea pTouchArea, TouchEvent pSceneTouchEvent, boolean pMustHit) {
		if (!(pTouchArea instanceof Entity) || !((Entity) pTouchArea).isVisible()) {
			return null;
		}
		Entity entity = (Entity) pTouchArea;
		float[] center = entity.getCenterIn(this);
		if (center == null) {
			return null;
		}
		float w = entity.getWidth() * entity.getScaleX();
		float h = entity.getHeight() * entity.getScaleY();
		float dx = pSceneTouchEvent.getX() - center[0];
		float dy = pSceneTouchEvent.getY() - center[1];
		if (pMustHit && (Math.abs(dx) > Math.abs(w) / 2 || Math.abs(dy) > Math.abs(h) / 2)) {
			return null;
		}
		return new float[] { entity.getWidth() / 2 + (w == 0 ? dx : dx * entity.getWidth() / w),
				entity.getHeight() / 2 + (h == 0 ? dy : dy * entity.getHeight() / h) };
	}
}
