/*
 * Declares the operations an implementer exposes to game code: adding walls, stars, charts, score
 * and counter displays, registering and removing per-frame update handlers, reaching the camera
 * and vertex buffer manager, and reporting game over or an achieved trick.
 */
package com.game.kicktheball;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public interface GraphicsExternalAccess {
	public void gameOver();
	public void addWall(float x, float y, float width, float height);
	public void registerUpdateHandler(IUpdateHandler pUpdateHandler);
	public VertexBufferObjectManager getVbom();
	public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);
	public Camera getCamera();
	public void addStar(int num);
	public void addTricksChart();
	public void addScore();
	public void addStarsChart(int num);
	public void addCounter();
	public void resetScore();
	public void updateCounter(String txt);
	public void addToScore(int num);
	public void newLine();
	public void trickAchieved(String trick);
}
