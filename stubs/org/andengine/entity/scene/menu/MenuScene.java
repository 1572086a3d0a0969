// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.entity.scene.menu;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;

/**
 * DOWN on an item selects it; UP on the selected item unselects it and calls the listener. A MOVE
 * or UP anywhere else unselects it. Touches off the items are left to the parent scene.
 */
public class MenuScene extends CameraScene {

	public interface IOnMenuItemClickListener {
		public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY);
	}

	private final ArrayList<IMenuItem> menuItems = new ArrayList<IMenuItem>();
	private IOnMenuItemClickListener onMenuItemClickListener;
	private IMenuItem selectedMenuItem;

	public MenuScene(Camera pCamera) {
		super(pCamera);
	}

	/** The item becomes a child and a touch area. */
	public void addMenuItem(IMenuItem pMenuItem) {
		menuItems.add(pMenuItem);
		attachChild(pMenuItem);
		registerTouchArea(pMenuItem);
	}

	public void clearMenuItems() {
		for (IMenuItem item : menuItems) {
			detachChild(item);
			unregisterTouchArea(item);
		}
		menuItems.clear();
		selectedMenuItem = null;
	}

	/** Stacks the items top-down in the order added, centred on the middle of the camera. */
	public void buildAnimations() {
		float total = 0;
		for (IMenuItem item : menuItems) {
			total += item.getHeight();
		}
		float top = getHeight() / 2 + total / 2;
		for (IMenuItem item : menuItems) {
			item.setPosition(getWidth() / 2, top - item.getHeight() / 2);
			top -= item.getHeight();
		}
	}

	public void setOnMenuItemClickListener(IOnMenuItemClickListener pListener) {
		this.onMenuItemClickListener = pListener;
	}

	/** Leaves the child-scene slot of the scene that shows this menu. */
	public void closeMenuScene() {
		if (getParentScene() != null && getParentScene().getChildScene() == this) {
			getParentScene().clearChildScene();
		}
	}

	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		boolean handled = super.onSceneTouchEvent(pSceneTouchEvent);
		if (!handled && !pSceneTouchEvent.isActionDown()) {
			unselect();
		}
		return handled;
	}

	@Override
	protected boolean onTouchAreaHit(ITouchArea pTouchArea, TouchEvent pSceneTouchEvent, float pLocalX, float pLocalY) {
		if (!menuItems.contains(pTouchArea)) {
			return super.onTouchAreaHit(pTouchArea, pSceneTouchEvent, pLocalX, pLocalY);
		}
		IMenuItem item = (IMenuItem) pTouchArea;
		if (pSceneTouchEvent.isActionDown()) {
			unselect();
			selectedMenuItem = item;
			item.onSelected();
		} else if (pSceneTouchEvent.isActionUp()) {
			boolean clicked = item == selectedMenuItem;
			unselect();
			if (clicked && onMenuItemClickListener != null) {
				onMenuItemClickListener.onMenuItemClicked(this, item, pLocalX, pLocalY);
			}
		} else if (item != selectedMenuItem) {
			unselect();
		}
		return true;
	}

	private void unselect() {
		IMenuItem item = selectedMenuItem;
		selectedMenuItem = null;
		if (item != null) {
			item.onUnselected();
		}
	}
}
