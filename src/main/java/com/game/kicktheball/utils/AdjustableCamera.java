package com.game.kicktheball.utils;

import org.andengine.engine.camera.Camera;

/**
 * Camera for the 480x800 portrait design that takes the screen's aspect: the design area is
 * centred and the extra room on a wider or taller screen is the horizontal or vertical margin.
 */
public class AdjustableCamera extends Camera {

	private static final float DESIGN_WIDTH = 480;
	private static final float DESIGN_HEIGHT = 800;

	private final float marginHorizontal;
	private final float marginVertical;

	public AdjustableCamera(float screenWidth, float screenHeight) {
		super(0, 0, Math.max(DESIGN_WIDTH, DESIGN_HEIGHT * screenWidth / screenHeight),
				Math.max(DESIGN_HEIGHT, DESIGN_WIDTH * screenHeight / screenWidth));
		marginHorizontal = (getWidth() - DESIGN_WIDTH) * .5f;
		marginVertical = (getHeight() - DESIGN_HEIGHT) * .5f;
	}

	/**
	 * A design width in camera units.
	 */
	public float scaleWidth(float width) {
		return width * getWidth() / DESIGN_WIDTH;
	}

	/**
	 * A design height in camera units.
	 */
	public float scaleHeight(float height) {
		return height * getHeight() / DESIGN_HEIGHT;
	}

	public float getMarginHorizontal() {
		return marginHorizontal;
	}

	public float getMarginVertical() {
		return marginVertical;
	}

	/**
	 * Lowest y of the play area: the bottom of the design area.
	 */
	public float getBottom() {
		return getYMin() + marginVertical;
	}
}
