// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Width and height come from the font's measure of the text and change with setText. The length
 * of the first text is the capacity: a longer setText throws IllegalArgumentException.
 */
public class Text extends Entity {

	private final Font font;
	private final int capacity;
	private CharSequence text;

	public Text(float pX, float pY, Font pFont, CharSequence pText, TextOptions pTextOptions, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		this.font = pFont;
		this.capacity = pText.length();
		setText(pText);
	}

	public void setText(CharSequence pText) {
		if (pText.length() > capacity) {
			throw new IllegalArgumentException("Text '" + pText + "' is longer than the capacity " + capacity);
		}
		this.text = pText;
		String[] lines = pText.toString().split("\n", -1);
		float w = 0;
		for (String line : lines) {
			w = Math.max(w, font.getTextWidth(line));
		}
		this.width = w;
		this.height = lines.length * font.getLineHeight();
	}

	public CharSequence getText() {
		return text;
	}
}
