// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.entity.scene.background;

import org.andengine.entity.sprite.Sprite;

public class SpriteBackground implements IBackground {

	private final Sprite sprite;

	public SpriteBackground(Sprite pSprite) {
		this.sprite = pSprite;
	}

	public Sprite getSprite() {
		return sprite;
	}
}
