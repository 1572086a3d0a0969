// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.opengl.texture;

public interface ITexture {
	public void load();
	public void unload();
}
