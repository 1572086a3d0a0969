/*
 * Plays from the main menu into a game, the score screen and the locker room. Each test checks
 * what they show, what they save and which scene the engine ends on. Records are seeded by filling
 * UserAchievements and saving through UserDataStorage, then relaunching so the game loads them as
 * it does at start. The game scene's private physics manager is reached by reflection. Points are
 * added straight to the mode's score before quitting through the pause menu. Entities are located
 * by the text or texture region they show.
 */
package com.game.kicktheball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;

import com.game.kicktheball.gamemodes.TimeAttack;
import com.game.kicktheball.physics.PhysicsManager;
import com.game.kicktheball.physics.leg.SexyLeg;
import com.game.kicktheball.scenes.BaseScene;
import com.game.kicktheball.scenes.GameScene;
import com.game.kicktheball.scenes.SceneManager.SceneType;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.Test;

/**
 * Score screen, locker room and the records file, played from the menu.
 */
public class ScoreAndLockerRoomTest extends GameTestBase {

	/**
	 * These tricks meet leg 1's trick condition, whose label reads Achieve Tricks 1, 2, 4, 5.
	 */
	private static final String TRICKS = "Trick1;Trick2;Trick4;Trick5";

	@Before
	public void setUp() throws Exception {
		// tips seen; unlock flags as in a fresh process
		prefs().edit().putInt("startUpTip", 1).putInt("freeKickTip", 1).putInt("timeAttakTip", 1).putInt("enduranceTip", 1).commit();
		// unlockDesc holds, per leg, condition rows whose second slot is y or n. Resetting every
		// leg-1 row to n clears marks left in the shared instance by earlier tests in the same
		// process.
		Field desc = UserAchievements.class.getDeclaredField("unlockDesc");
		desc.setAccessible(true);
		for (String[] condition : ((String[][][]) desc.get(UserAchievements.getInstance()))[1]) {
			condition[1] = "n";
		}
	}

	/**
	 * Saves these leg-0 records through the game's storage and starts the game again.
	 */
	private void launchWith(int timeAttackBest, String tricks) {
		// launch runs only when no activity exists yet, so a second call in one test reuses the
		// running game before relaunching it.
		if (activity == null) {
			launch();
		}
		// There are ten fields in record order, the first being the time-attack best and the fifth
		// the trick list. Every other record starts at 0.
		UserAchievements.fill(new String[] {"" + timeAttackBest, "0", "0", "0", tricks, "0", "0", "0", "0", ""});
		UserDataStorage.getInstance().saveUserData(UserAchievements.getInstance().toString());
		relaunch();
	}

	private void play(int modeItem) {
		tapItem(menu(), modeItem);
		// 0.6 s lets the switch to the game scene finish before the test reads it.
		run(0.6f);
	}

	private static PhysicsManager physics() throws Exception {
		Field field = GameScene.class.getDeclaredField("physicsManager");
		field.setAccessible(true);
		// The current scene must be a GameScene, or field.get throws IllegalArgumentException.
		return (PhysicsManager) field.get(scene());
	}

	/**
	 * Scores as kicks do, then quits through the pause menu.
	 */
	private void quit(int points) throws Exception {
		// Back opens the pause menu, and its item 2 leaves to the score screen.
		physics().getGameMode().getScore().incrementScore(points);
		back();
		tapItem(menu(), 2);
	}

	private static IEntity find(IEntity parent, String shown) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			IEntity e = parent.getChildByIndex(i);
			// A Text matches by its string and a Sprite by its texture region's toString. Other
			// entities never match, and only direct children are searched.
			Object what = e instanceof Text ? ((Text) e).getText().toString() : e instanceof Sprite ? "" + ((Sprite) e).getTextureRegion() : null;
			if (shown.equals(what)) {
				return e;
			}
		}
		throw new AssertionError("nothing shows " + shown);
	}

	@Test
	public void scoreScreenShowsTheResultSharesItAndLeadsToANewGameOrTheMenu() throws Exception {
		launch();
		// Kept to check that leaving the score screen returns to this same menu instance, not a
		// new one.
		BaseScene mainMenu = scene();
		play(1);
		quit(12);
		assertEquals(SceneType.SCENE_SCORE, scene().getSceneType());
		// With no earlier record, the first score of 12 is also the best.
		find(scene(), "Score: 12");
		find(scene(), "Best: 12");

		// Item 2 shares a plain-text send chooser containing the score. Item 0 replays the same
		// mode, and item 1 returns to the menu with the music playing.
		tapItem(menu(), 2);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("12"));

		tapItem(menu(), 0);
		assertEquals(SceneType.SCENE_GAME, scene().getSceneType());
		assertTrue(physics().getGameMode() instanceof TimeAttack);
		quit(0);
		tapItem(menu(), 1);
		assertSame(mainMenu, scene());
		assertSame(mainMenu, activity.getEngine().getScene());
		assertTrue(ResourcesManager.getInstance().gameMusic.isPlaying());

		play(2);
		quit(3);
		// The best shown is 3, not 12, so each mode keeps its own best.
		find(scene(), "Best: 3");
		back();
		assertSame(mainMenu, activity.getEngine().getScene());
	}

	@Test
	public void newLegUnlockShowsItsPictureThenTheButtonsAndTheLockerRoomPulses() throws Exception {
		// A best of 64 plus the tricks leaves leg 1 locked. Scoring 65 unlocks it, so the score
		// screen first shows the leg's new-unlock picture. Tapping it brings the buttons, and item
		// 1 throws if they are missing.
		launchWith(64, TRICKS);
		play(1);
		quit(65);
		find(menu(), "gfx/game/new_unlock1.png");
		tapItem(menu(), 0);
		item(menu(), 1);
		back();
		// Tag 51 keeps pulsing on the menu afterwards: its scale changes over 0.1 s and is not 1.
		IEntity lockerRoom = menu().getChildByTag(51);
		float scale = lockerRoom.getScaleX();
		run(0.1f);
		assertNotEquals(scale, lockerRoom.getScaleX(), 1e-4);
		assertNotEquals(1f, lockerRoom.getScaleX(), 1e-4);
	}

	@Test
	public void lockerRoomShowsALockedLegsConditionsAndSavesOnlyAnUnlockedLeg() throws Exception {
		// With a best of 0, leg 1 is locked. Its preview uses the 100 textures, the unmet star
		// condition is red, the met trick condition is dark gray, and select (item 2) saves
		// nothing.
		launchWith(0, TRICKS);
		tapItem(menu(), 6);
		assertEquals(SceneType.SCENE_LOCKER_ROOM, scene().getSceneType());
		tapItem(menu(), 1);
		find(scene(), "gfx/game/foot100.png");
		find(scene(), "gfx/game/leg100.png");
		find(scene(), "gfx/game/upper_leg100.png");
		assertEquals(Color.rgb(200, 0, 0), find(scene(), "Achieve 2 stars").getColor());
		assertEquals(Color.DKGRAY, find(scene(), "Achieve Tricks 1, 2, 4, 5").getColor());
		tapItem(menu(), 2);
		assertFalse(prefs().contains("legID"));

		// With a best of 65, leg 1 is unlocked. Select stores legID 1, and the button turns gray.
		launchWith(65, TRICKS);
		tapItem(menu(), 6);
		tapItem(menu(), 1);
		find(scene(), "gfx/game/foot1.png");
		tapItem(menu(), 2);
		assertEquals(1, prefs().getInt("legID", 0));
		assertEquals(Color.GRAY, menu().getChildByIndex(2).getColor());
		back();
		run(0.2f);
		assertEquals(SceneType.SCENE_MENU, scene().getSceneType());
		assertSame(scene(), activity.getEngine().getScene());
		// The next game uses the chosen leg's class and music. Every dynamic body other than the
		// ball is held by a joint.
		play(0);
		assertTrue(physics().getFoot() instanceof SexyLeg);
		assertEquals(0, looseBodies(physics()));
		assertEquals("mfx/game_music1.ogg", ResourcesManager.getInstance().gameMusic.toString());
	}

	@Test
	public void lockerRoomShowsALockedBackgroundAndSavesAnUnlockedOneForTheGame() throws Exception {
		launch();
		// Item 4 browses backgrounds. A locked one shows the 100 texture, and its select button
		// (item 5) is gray and saves nothing.
		tapItem(menu(), 6);
		tapItem(menu(), 4);
		assertEquals("gfx/game/game_background100.jpg", "" + ((SpriteBackground) scene().getBackground()).getSprite().getTextureRegion());
		assertEquals("select-bg button on a locked background", Color.GRAY, menu().getChildByIndex(5).getColor());
		tapItem(menu(), 5);
		assertFalse(prefs().contains("bgID"));

		launchWith(65, TRICKS);
		tapItem(menu(), 6);
		tapItem(menu(), 4);
		assertEquals("gfx/game/game_background1.jpg", "" + ((SpriteBackground) scene().getBackground()).getSprite().getTextureRegion());
		tapItem(menu(), 5);
		assertEquals(1, prefs().getInt("bgID", 0));
		back();
		run(0.2f);
		play(0);
		// The game scene shows all four side panels of the chosen background.
		for (String panel : new String[] {"Left1", "Left2", "Right1", "Right2"}) {
			find(scene(), "gfx/game/game_background" + panel + "1.jpg");
		}
	}

	@Test
	public void recordsAreKeptEncryptedAndACorruptFileStartsEmpty() throws Exception {
		launch();
		play(2);
		quit(7);
		File file = new File(activity.getFilesDir(), "user_data");
		String saved = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		// The file holds only Base64 characters, so the records are not stored as plain text.
		assertTrue(saved, saved.matches("[A-Za-z0-9+/]+=*"));

		// Emptying the in-memory records before the relaunch shows that the endurance best of 7
		// comes back from the file.
		UserAchievements.fill(null);
		relaunch();
		assertEquals(7, UserAchievements.getInstance().getBestEnduroScore());

		// Unreadable content still leads to the menu, with the records empty.
		Files.write(file.toPath(), "corrupt records".getBytes(StandardCharsets.UTF_8));
		relaunch();
		assertEquals(SceneType.SCENE_MENU, scene().getSceneType());
		assertEquals(0, UserAchievements.getInstance().getBestEnduroScore());
	}
}
