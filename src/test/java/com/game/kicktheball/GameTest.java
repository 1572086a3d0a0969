/*
 * Tests the game modes through the helpers of GameTestBase. Each test marks tips in preferences,
 * launches, optionally overwrites the records, taps a mode in the main menu, then steps the engine
 * with run and feeds touches and back presses. Results are checked through HUD texts, the picture
 * paths of HUD sprites, physics bodies read by reflection, and the scene type. Mode numbers follow
 * the order of TIPS: 0 free kick, 1 time attack, 2 endurance, 3 freestyle.
 */
package com.game.kicktheball;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.game.kicktheball.gamemodes.Freestyle;
import com.game.kicktheball.physics.PhysicsManager;
import com.game.kicktheball.scenes.GameScene;
import com.game.kicktheball.scenes.SceneManager.SceneType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.andengine.audio.music.Music;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;

/**
 * The four game modes and the in-game menus, each game opened from the main menu.
 */
public class GameTest extends GameTestBase {

	/**
	 * Preference keys indexed by mode number; the spellings must match the stored keys exactly.
	 */
	private static final String[] TIPS = { "freeKickTip", "timeAttakTip", "enduranceTip", "freeStyleTip" };
	private static final String TRICKS = "gfx/game/tricks/";
	/**
	 * Set by play, so start and drop need a mode already opened.
	 */
	private Body ball;

	/**
	 * Condition polled by until; it may throw because it reads fields by reflection.
	 */
	private interface Check {
		boolean get() throws Exception;
	}

	/** Startup tip stored as seen, and this mode's tip too when tipSeen. */
	private void prepare(int mode, boolean tipSeen) {
		// commit writes synchronously, so the values are stored before launch reads the options; 1
		// marks a tip as seen.
		prefs().edit().putInt("startUpTip", 1)
				.putInt(TIPS[mode], tipSeen ? 1 : 0).commit();
	}

	/** Launches with these records, if any, and opens the mode from the menu. */
	private void open(int mode, boolean tipSeen, String... records) throws Exception {
		prepare(mode, tipSeen);
		launch();
		if (records.length > 0) {
			// Records are filled after launch, replacing whatever the start-up loaded from
			// storage.
			UserAchievements.fill(records);
		}
		play(mode);
	}

	/** Taps the mode's menu item and waits until a touch may start the game. */
	private void play(int mode) throws Exception {
		tapItem(scene().getChildScene(), mode);
		// Lets the game scene settle for 0.6 s of engine time before the ball body is read.
		run(0.6f);
		ball = physics().getBall().getBody();
	}

	/** Puts the finger down dx right of the ball, which starts the game. */
	private void start(float dx) {
		// x is the ball's position times 215, minus the camera's left edge, plus dx; y is fixed at
		// 150.
		touch(ACTION_DOWN, ball.getPosition().x * 215 - camera().getXMin() + dx, 150);
	}

	/** Puts the ball at rest at this height. */
	private void drop(float y) {
		// Divides by the same 215 that y() multiplies by, so drop(1500) followed by y(ball) reads
		// 1500.
		ball.setTransform(ball.getPosition().x, y / 215, 0);
		ball.setLinearVelocity(0, 0);
	}

	private static float y(Body body) {
		return body.getPosition().y * 215;
	}

	/**
	 * The physics manager is a private field of GameScene, so it is read by reflection from the
	 * current scene.
	 */
	private static PhysicsManager physics() throws ReflectiveOperationException {
		Field field = GameScene.class.getDeclaredField("physicsManager");
		field.setAccessible(true);
		return (PhysicsManager) field.get(scene());
	}

	/** The texts of the HUD, or the HUD sprites whose picture path holds the word. */
	private static List<IEntity> hud(String word) {
		List<IEntity> found = new ArrayList<IEntity>();
		for (int i = 0; i < camera().getHUD().getChildCount(); i++) {
			IEntity entity = camera().getHUD().getChildByIndex(i);
			// A null word selects every Text; otherwise it selects sprites whose texture region
			// string, which the asserts treat as a picture path, contains the word.
			if (word == null ? entity instanceof Text : entity instanceof Sprite && shown(entity).contains(word)) {
				found.add(entity);
			}
		}
		return found;
	}

	private static List<String> hud() {
		List<String> texts = new ArrayList<String>();
		for (IEntity text : hud(null)) {
			texts.add(((Text) text).getText().toString());
		}
		return texts;
	}

	private static String shown(IEntity sprite) {
		return ((Sprite) sprite).getTextureRegion().toString();
	}

	/**
	 * Steps 1/60 s at a time until the check passes or the time is spent; the final check lets a
	 * condition met on the last step count.
	 */
	private static boolean until(Check done, float seconds) throws Exception {
		for (float t = 0; t < seconds && !done.get(); t += 1 / 60f) {
			run(1 / 60f);
		}
		return done.get();
	}

	@Test
	public void freeKick() throws Exception {
		open(0, true);
		assertEquals(SceneType.SCENE_GAME, scene().getSceneType());
		assertEquals(List.of("Score: 0"), hud());
		assertEquals(0, looseBodies(physics()));
		Body leg = physics().getFoot().getLeg();
		float y = y(ball);
		run(0.5f);
		// Before the first touch the ball must not move at all.
		assertEquals(y, y(ball), 0);
		start(0);
		assertTrue(until(() -> hud().contains("Score: 1"), 1.5f));
		assertEquals(150, y(leg), 100);
		assertTrue(until(() -> hud().contains("Score: 0"), 3));
		// Moving the finger to y 450 must bring the leg there, within 100, in 1.6 s.
		touch(ACTION_MOVE, 300, 450);
		run(1.6f);
		assertEquals(450, y(leg), 100);
		assertEquals(SceneType.SCENE_GAME, scene().getSceneType());
	}

	@Test
	public void timeAttack() throws Exception {
		open(1, true);
		assertEquals(List.of("Score: 0 (0)", "00:30", "Next: 40"), hud());
		// With the ball dropped from 1500, the HUD must stay unchanged for 1.05 s after the start.
		drop(1500);
		start(0);
		run(1.05f);
		assertEquals(List.of("Score: 0 (0)", "00:30", "Next: 40"), hud());
		assertTrue(until(() -> hud().contains("Score: 1 (1)"), 0.5f));
		assertTrue(until(() -> hud().contains("00:29"), 1.5f));
		assertTrue(until(() -> !physics().getGameMode().isAlive(), 3));
		// After the game ends, the game scene stays for at least 1.4 s and the score scene is
		// showing by 1.6 s.
		run(1.4f);
		assertEquals(SceneType.SCENE_GAME, scene().getSceneType());
		run(0.2f);
		assertEquals(SceneType.SCENE_SCORE, scene().getSceneType());
	}

	@Test
	public void timeAttackEndsAtZero() throws Exception {
		open(1, true);
		start(0);
		assertTrue(until(() -> hud().contains("Score: 1 (1)"), 1.5f));
		// With no gravity and the ball high up, the game lasts until the clock reaches 00:00.
		physics().setGravity(new Vector2());
		drop(3000);
		run(28);
		assertEquals(SceneType.SCENE_GAME, scene().getSceneType());
		assertTrue(until(() -> hud().contains("00:00"), 2.5f));
		run(1.6f);
		assertEquals(SceneType.SCENE_SCORE, scene().getSceneType());
	}

	@Test
	public void endurance() throws Exception {
		open(2, true, "0", "0", "0", "5", "", "0", "0", "0", "0", "");
		assertEquals(List.of("Score: 0 (0)", "00:00 (00:05)"), hud());
		drop(1500);
		start(0);
		run(1.05f);
		assertEquals(List.of("Score: 0 (0)", "00:00 (00:05)"), hud());
		assertTrue(until(() -> hud().contains("Score: 1 (1)"), 0.5f));
		drop(5000);
		run(1.3f);
		assertEquals("00:01 (00:05)", hud().get(1));
		assertTrue(ball.getLinearVelocity().y < 0);
		run(0.8f);
		assertEquals(-4, ball.getLinearVelocity().x, 0);
		assertEquals(10, ball.getLinearVelocity().y, 0.2f);
		// At height 0 the game must end within 0.1 s.
		drop(0);
		run(0.1f);
		assertFalse(physics().getGameMode().isAlive());
		run(1.5f);
		assertEquals(SceneType.SCENE_SCORE, scene().getSceneType());
	}

	@Test
	public void freestyleTricksChart() throws Exception {
		open(3, true, "0", "0", "0", "0", "Trick2", "0", "0", "0", "0", "");
		List<IEntity> thumbs = hud("_thumb");
		assertEquals(6, thumbs.size());
		List<String> rings = new ArrayList<String>();
		for (IEntity ring : hud("_ring")) {
			rings.add(shown(ring));
		}
		String red = TRICKS + "red_ring.png";
		// Only the ring of the trick in the record (the second) is green.
		assertEquals(List.of(red, TRICKS + "green_ring.png", red, red, red, red), rings);
		IEntity arrow = hud("arrow").get(0);
		// The first tap on the arrow must bring all thumbs on screen; the last one at the end must
		// move them all left of x 0.
		tap(arrow);
		run(1);
		for (IEntity thumb : thumbs) {
			assertTrue(thumb.getX() > 0 && thumb.getX() < camera().getWidth());
		}
		start(0);
		run(0.3f);
		// Tapping a thumb opens that trick's picture and freezes the ball; closing it starts a
		// countdown from "2", and after 2.1 s the ball moves again.
		tap(thumbs.get(1));
		Scene sample = scene().getChildScene();
		assertEquals(TRICKS + "trick2.png", shown(item(sample, 0)));
		float y = y(ball);
		run(0.5f);
		assertEquals(y, y(ball), 0);
		tapItem(sample, 0);
		assertTrue(hud().contains("2"));
		run(2.1f);
		assertNotEquals(y, y(ball));
		tap(thumbs.get(0));
		assertEquals(TRICKS + "trick1.png", shown(item(scene().getChildScene(), 0)));
		back();
		assertFalse(scene().hasChildScene());
		assertTrue(hud().contains("2"));
		run(2.1f);
		tap(arrow);
		run(1);
		for (IEntity thumb : thumbs) {
			assertTrue(thumb.getX() < 0);
		}
	}

	@Test
	public void pauseMenu() throws Exception {
		open(3, true);
		start(250);
		run(0.2f);
		back();
		// Pause-menu items by index, as the test uses them: 0 resumes with a countdown, 1 restarts
		// as a new freestyle scene with music playing, 2 ends on the score screen, and 3 shows the
		// mode's tip.
		tapItem(scene().getChildScene(), 3);
		assertEquals("gfx/game/tip3.png", shown(item(scene().getChildScene(), 0)));
		tapItem(scene().getChildScene(), 0);
		run(2.1f);
		back();
		Scene menu = scene().getChildScene();
		float y = y(ball);
		run(0.5f);
		assertEquals(y, y(ball), 0);
		tapItem(menu, 0);
		assertFalse(scene().hasChildScene());
		assertTrue(hud().contains("2"));
		run(1);
		assertTrue(hud().contains("1"));
		// During the countdown the ball stays where it was paused.
		assertEquals(y, y(ball), 0);
		run(1);
		assertFalse(hud().contains("1"));
		assertNotEquals(y, y(ball));
		back();
		Scene game = scene();
		tapItem(menu, 1);
		assertNotSame(game, scene());
		assertEquals(SceneType.SCENE_GAME, scene().getSceneType());
		assertTrue(physics().getGameMode() instanceof Freestyle);
		assertTrue(ResourcesManager.getInstance().gameMusic.isPlaying());
		run(0.6f);
		back();
		tapItem(scene().getChildScene(), 2);
		assertEquals(SceneType.SCENE_SCORE, scene().getSceneType());
	}

	@Test
	public void modeTip() throws Exception {
		open(1, false);
		Scene tip = scene().getChildScene();
		assertEquals(1, tip.getChildCount());
		assertEquals("gfx/game/tip1.png", shown(item(tip, 0)));
		tapItem(tip, 0);
		assertFalse(scene().hasChildScene());
		assertEquals(1, Options.getInstance().getTipStatus(1));
		assertTrue(hud().contains("2"));
		// Closing a first-time tip stores it as seen and starts a 2-1 countdown; after a relaunch,
		// the same mode opens without the tip.
		run(1);
		assertTrue(hud().contains("1"));
		run(1);
		assertFalse(hud().contains("1"));
		relaunch();
		play(1);
		assertFalse(scene().hasChildScene());
	}

	@Test
	public void activityPauseAndResume() throws Exception {
		prepare(0, true);
		launch();
		Music music = ResourcesManager.getInstance().gameMusic;
		assertTrue(music.isPlaying());
		// At this point the menu is the current scene, so the activity's pause and resume reach it
		// through KickTheBall and stop and restart the music.
		controller.pause();
		assertFalse(music.isPlaying());
		controller.resume();
		assertTrue(music.isPlaying());
		play(0);
		start(0);
		run(0.2f);
		// Pausing during play must bring up the pause menu with the resume button first and the
		// music stopped.
		controller.pause();
		assertEquals("gfx/game/resume_button.png", shown(item(scene().getChildScene(), 0)));
		assertFalse(ResourcesManager.getInstance().gameMusic.isPlaying());
	}
}
