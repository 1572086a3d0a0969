// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The loop runs on the main looper, one frame every 16 ms while started; a frame's seconds are the
 * SystemClock.uptimeMillis() time since the previous frame. Touches are handled at once, on the
 * calling thread.
 */
public class Engine {

	public static final long FRAME_MILLIS = 16;

	private final Camera camera;
	private Scene scene;
	private final ArrayList<IUpdateHandler> updateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<Runnable> updateThreadRunnables = new ArrayList<Runnable>();
	private final TextureManager textureManager = new TextureManager();
	private final FontManager fontManager = new FontManager();
	private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();
	private final MusicManager musicManager = new MusicManager();
	private final SoundManager soundManager = new SoundManager();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean running;
	private long lastTickMillis;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			float seconds = (now - lastTickMillis) / 1000f;
			lastTickMillis = now;
			onUpdate(seconds);
			if (running) {
				handler.removeCallbacks(this);
				handler.postDelayed(this, FRAME_MILLIS);
			}
		}
	};

	public Engine(EngineOptions pEngineOptions) {
		this.camera = pEngineOptions.getCamera();
	}

	public Scene getScene() { return scene; }
	public void setScene(Scene pScene) { this.scene = pScene; }
	public TextureManager getTextureManager() { return textureManager; }
	public FontManager getFontManager() { return fontManager; }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return vertexBufferObjectManager; }
	public MusicManager getMusicManager() { return musicManager; }
	public SoundManager getSoundManager() { return soundManager; }

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) { updateHandlers.add(pUpdateHandler); }
	public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler) { return updateHandlers.remove(pUpdateHandler); }
	public void clearUpdateHandlers() { updateHandlers.clear(); }

	/** Runs at the start of the next frame. */
	public void runOnUpdateThread(Runnable pRunnable) { updateThreadRunnables.add(pRunnable); }

	public void start() {
		if (!running) {
			running = true;
			lastTickMillis = SystemClock.uptimeMillis();
			handler.removeCallbacks(frame);
			handler.post(frame);
		}
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(frame);
	}

	/**
	 * One frame: queued runnables, engine update handlers, the current scene, then the camera
	 * (its handlers and HUD). Lists are walked over copies, skipping what was removed meanwhile.
	 */
	public void onUpdate(float pSecondsElapsed) {
		ArrayList<Runnable> queued = new ArrayList<Runnable>(updateThreadRunnables);
		updateThreadRunnables.clear();
		for (Runnable runnable : queued) {
			runnable.run();
		}
		for (IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(updateHandlers)) {
			if (updateHandlers.contains(updateHandler)) {
				updateHandler.onUpdate(pSecondsElapsed);
			}
		}
		Scene current = scene;
		if (current != null) {
			current.onUpdate(pSecondsElapsed);
		}
		if (camera != null) {
			camera.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * A touch in view pixels (y down) from a view of the given size, mapped onto the camera (a size
	 * of 0 counts as the camera's size, pixels = camera units). Only DOWN, UP and MOVE are passed on.
	 */
	public boolean onTouchEvent(MotionEvent pMotionEvent, int pViewWidth, int pViewHeight) {
		int action = pMotionEvent.getActionMasked();
		if (action != TouchEvent.ACTION_DOWN && action != TouchEvent.ACTION_UP && action != TouchEvent.ACTION_MOVE) {
			return false;
		}
		float w = pViewWidth > 0 ? pViewWidth : camera.getWidth();
		float h = pViewHeight > 0 ? pViewHeight : camera.getHeight();
		float x = camera.getXMin() + pMotionEvent.getX() / w * camera.getWidth();
		float y = camera.getYMax() - pMotionEvent.getY() / h * camera.getHeight();
		return onTouchEvent(new TouchEvent(x, y, action));
	}

	/** A touch in scene coordinates: offered to the camera's HUD (camera-relative) first, then the scene. */
	public boolean onTouchEvent(TouchEvent pSceneTouchEvent) {
		if (camera != null && camera.hasHUD()) {
			TouchEvent hudEvent = new TouchEvent(pSceneTouchEvent.getX() - camera.getXMin(), pSceneTouchEvent.getY() - camera.getYMin(), pSceneTouchEvent.getAction());
			if (camera.getHUD().onSceneTouchEvent(hudEvent)) {
				return true;
			}
		}
		Scene current = scene;
		return current != null && current.onSceneTouchEvent(pSceneTouchEvent);
	}
}
