// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.util.adt.align;

public enum HorizontalAlign {
	LEFT
}
