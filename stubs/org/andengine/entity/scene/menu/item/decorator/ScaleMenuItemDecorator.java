// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.entity.scene.menu.item.decorator;

import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.sprite.Sprite;

/**
 * Takes the place of the item it wraps: it is itself the entity added to the menu, with the
 * wrapped item's id, size and region. Selected it scales to the selected scale, unselected back.
 */
public class ScaleMenuItemDecorator extends Sprite implements IMenuItem {

	private final IMenuItem menuItem;
	private final float selectedScale;
	private final float unselectedScale;

	public ScaleMenuItemDecorator(IMenuItem pMenuItem, float pSelectedScale, float pUnselectedScale) {
		super(0, 0, pMenuItem.getWidth(), pMenuItem.getHeight(), pMenuItem instanceof Sprite ? ((Sprite) pMenuItem).getTextureRegion() : null, null);
		this.menuItem = pMenuItem;
		this.selectedScale = pSelectedScale;
		this.unselectedScale = pUnselectedScale;
		setScale(pUnselectedScale);
	}

	public int getID() { return menuItem.getID(); }
	public void onSelected() { onMenuItemSelected(this); }
	public void onUnselected() { onMenuItemUnselected(this); }

	public void onMenuItemSelected(IMenuItem pMenuItem) {
		setScale(selectedScale);
	}

	public void onMenuItemUnselected(IMenuItem pMenuItem) {
		setScale(unselectedScale);
	}
}
