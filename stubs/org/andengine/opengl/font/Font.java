// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;

/**
 * Measures text from its size alone: each character is 0.6 x size wide, a line is 1.2 x size
 * high, and the stroke adds its width on each side.
 */
public class Font {

	private final ITexture texture;
	private final float size;
	private final float strokeWidth;

	Font(ITexture pTexture, float pSize, float pStrokeWidth) {
		this.texture = pTexture;
		this.size = pSize;
		this.strokeWidth = pStrokeWidth;
	}

	public void load() {
		texture.load();
	}

	public void unload() {
		texture.unload();
	}

	public float getLineHeight() {
		return size * 1.2f + 2 * strokeWidth;
	}

	/** Width of one line of text. */
	public float getTextWidth(String pText) {
		return pText.isEmpty() ? 0 : pText.length() * size * 0.6f + 2 * strokeWidth;
	}
}
