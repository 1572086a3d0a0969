// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

/**
 * Measures text from its size alone: each character is 0.6 x size wide, a line is 1.2 x size
 * high, and the stroke adds its width on each side.
 */
public class Font {

	private final ITexture texture;
	private final Typeface typeface;
	private final float size;
	private final int color;
	private final float strokeWidth;
	private final int strokeColor;
	private boolean loaded;

	Font(ITexture pTexture, Typeface pTypeface, float pSize, int pColor, float pStrokeWidth, int pStrokeColor) {
		this.texture = pTexture;
		this.typeface = pTypeface;
		this.size = pSize;
		this.color = pColor;
		this.strokeWidth = pStrokeWidth;
		this.strokeColor = pStrokeColor;
	}

	public void load() {
		texture.load();
		loaded = true;
	}

	public void unload() {
		texture.unload();
		loaded = false;
	}

	public boolean isLoaded() { return loaded; }
	public Typeface getTypeface() { return typeface; }
	public float getSize() { return size; }
	public int getColor() { return color; }
	public int getStrokeColor() { return strokeColor; }

	public float getLineHeight() {
		return size * 1.2f + 2 * strokeWidth;
	}

	/** Width of one line of text. */
	public float getTextWidth(String pText) {
		return pText.isEmpty() ? 0 : pText.length() * size * 0.6f + 2 * strokeWidth;
	}
}
