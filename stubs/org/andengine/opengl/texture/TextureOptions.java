// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.opengl.texture;

public class TextureOptions {

	public static final TextureOptions BILINEAR = new TextureOptions("BILINEAR");
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions("BILINEAR_PREMULTIPLYALPHA");
	public static final TextureOptions REPEATING_BILINEAR_PREMULTIPLYALPHA = new TextureOptions("REPEATING_BILINEAR_PREMULTIPLYALPHA");

	private final String name;

	private TextureOptions(String pName) {
		this.name = pName;
	}

	@Override
	public String toString() {
		return name;
	}
}
