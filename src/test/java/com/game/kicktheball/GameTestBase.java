package com.game.kicktheball;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.game.kicktheball.physics.PhysicsManager;
import com.game.kicktheball.scenes.BaseScene;
import com.game.kicktheball.scenes.SceneManager;
import com.game.kicktheball.utils.AdjustableCamera;

import java.time.Duration;
import java.util.Iterator;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the game as a person does: launches the activity, lets the clock run, taps and drags on
 * the screen and presses the back key.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

	protected ActivityController<KickTheBall> controller;
	protected KickTheBall activity;

	/**
	 * Launches the game and waits past the splash.
	 */
	protected void launch() {
		controller = Robolectric.buildActivity(KickTheBall.class).setup();
		activity = controller.get();
		run(2.5f);
	}

	protected static void run(float seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	protected void relaunch() {
		controller.pause().stop().destroy();
		launch();
	}

	/**
	 * Dynamic bodies in the world, other than the ball, that no joint holds.
	 */
	protected static int looseBodies(PhysicsManager physics) {
		int loose = 0;
		for (Iterator<Body> bodies = physics.getBodies(); bodies.hasNext();) {
			Body body = bodies.next();
			if (body != physics.getBall().getBody() && body.getType() == BodyType.DynamicBody && body.getJointList().size == 0) {
				loose++;
			}
		}
		return loose;
	}

	protected static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(Options.PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * The main menu's item menu.
	 */
	protected static Scene menu() {
		return scene().getChildScene();
	}

	protected static BaseScene scene() {
		return SceneManager.getInstance().getCurrentScene();
	}

	protected static AdjustableCamera camera() {
		return ResourcesManager.getInstance().camera;
	}

	/**
	 * A touch at a point of the screen given in camera-relative units (y up).
	 */
	protected void touch(int action, float x, float y) {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x / camera().getWidth() * view.getWidth(),
				(1 - y / camera().getHeight()) * view.getHeight(), 0));
	}

	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		run(0.1f);
	}

	/**
	 * Taps an entity of the screen-fixed layers (menus, HUD) at its centre.
	 */
	protected void tap(IEntity entity) {
		float[] centre = entity.getSceneCenterCoordinates();
		tap(centre[0], centre[1]);
	}

	/**
	 * Taps the menu item with this id in the scene's child menu.
	 */
	protected void tapItem(Scene menu, int id) {
		tap(item(menu, id));
	}

	protected static IMenuItem item(Scene menu, int id) {
		for (int i = 0; i < menu.getChildCount(); i++) {
			if (menu.getChildByIndex(i) instanceof IMenuItem && ((IMenuItem) menu.getChildByIndex(i)).getID() == id) {
				return (IMenuItem) menu.getChildByIndex(i);
			}
		}
		throw new AssertionError("no menu item " + id);
	}

	protected void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		run(0.1f);
	}
}
