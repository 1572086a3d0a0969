/*
 * Builds a horizontal slider on a scene from three sprites: a full-width background line, a fill
 * line scaled to the thumb's position, and a draggable thumb. Pressing or dragging the thumb
 * clamps the touch X to the bar, moves the thumb, rescales the fill and passes the position to the
 * callback as a 0..1 fraction. The constructor already attaches all three sprites, and showSlide
 * and hideSlide attach and detach the same ones.
 */
package com.game.kicktheball;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SlideBar {

	private Scene scene;
	private final Sprite thumb;
	private final Sprite line1;
	private Sprite line2;
	private final float thumbStart;
	private final float thumbEnd;
	private final float thumbRegionWidth;
	private ICallback cb;
	
	
	
	public SlideBar(float x, float y, float width, float startPos, Engine engine,
			Scene scene, VertexBufferObjectManager vbom, ICallback cb) {
	
		this.scene = scene;
		thumbStart = x;
		thumbEnd = x + width;
		thumbRegionWidth = ResourcesManager.getInstance().thumb_region.getWidth();
		this.cb = cb;
		// startPos is a fraction of the width: x=100, width=200 and startPos=0.4 put the thumb
		// centre at 180.
		final float startPosX = x + startPos * width;
		
		final ResourcesManager resMan = ResourcesManager.getInstance();
		
		line1 = new Sprite(x + resMan.slideLine1_region.getWidth() / 2,
				y - resMan.slideLine1_region.getHeight(),
				resMan.slideLine1_region,vbom);
		
		line2 = new Sprite(x + resMan.slideLine2_region.getWidth()/2,
				y - resMan.slideLine2_region.getHeight(),
				resMan.slideLine2_region,vbom);
		// Scaling from the left edge keeps the line's left end fixed at x while it stretches to
		// span the full width.
		line1.setScaleCenter(0, 0);
		line1.setScale((thumbEnd - thumbStart)/line1.getWidth(),1);
		scene.attachChild(line1);
		line2.setScaleCenter(0, 0);
		// The fill starts at the same left edge and reaches startPosX; at startPos 0 its scale is
		// 0, so it is invisible.
		line2.setScale((startPosX - thumbStart)/line2.getWidth(),1);
		scene.attachChild(line2);
		
		
		// draggable thumb: moves along the bar and reports the position as a 0..1 fraction. Doubled
		// from its left edge, it is centred on the fill's end when placed half a width left of it.
		thumb = new Sprite(startPosX - thumbRegionWidth / 2,
				y - resMan.thumb_region.getHeight()/2,resMan.thumb_region,vbom) {
									@Override
									public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
											float pTouchAreaLocalX, float pTouchAreaLocalY) {
										boolean touched = false;
										if (pSceneTouchEvent.isActionMove() || pSceneTouchEvent.isActionDown()) {
											float newX = pSceneTouchEvent.getX();
											// Clamping keeps the thumb and the reported fraction
											// inside the bar, even when the finger slides past
											// either end.
											newX = Math.max(thumbStart, newX);
											newX = Math.min(thumbEnd, newX);
											this.setPosition(newX - thumbRegionWidth / 2, this.getY());
											line2.setScaleX((newX - thumbStart)/line2.getWidth());
											// With thumbStart 100 and thumbEnd 300, a touch at 250
											// reports 0.75. A zero width divides 0 by 0 and
											// reports NaN.
											cb.callback((newX - thumbStart)/(thumbEnd - thumbStart));
											
											touched = true;
										}
										return touched;
									}
								};
		thumb.setScaleCenter(0, 0);
		thumb.setScale(2,1);						
		scene.attachChild(thumb);
		scene.registerTouchArea(thumb);
		// With binding on action down, move events keep going to the thumb after a press on it,
		// even once the finger leaves its area.
		scene.setTouchAreaBindingOnActionDownEnabled(true);
	}
	
	/**
	 * Call this only after hideSlide: the constructor already attaches these sprites, and
	 * AndEngine rejects attaching an entity that still has a parent.
	 */
	public void showSlide() {
		scene.attachChild(line1);
		scene.attachChild(line2);
		scene.attachChild(thumb);
	}
	
	public void hideSlide() {
		scene.detachChild(line1);
		scene.detachChild(line2);
		scene.detachChild(thumb);
	}
}
