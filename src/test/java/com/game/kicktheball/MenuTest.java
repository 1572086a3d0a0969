/*
 * Drives the main menu and checks what it shows, what it writes to the shared preferences and
 * which intents it starts. Preferences and the records file are written before a launch so the
 * game reads them at start. Each test then uses the inherited helpers to tap items by id, drag
 * slider thumbs in camera units or press back. Results are read from the preferences, the music,
 * the toast and dialog shadows, and the next started intent. Sprites are identified by the texture
 * region they show, which is the only label these checks compare.
 */
package com.game.kicktheball;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.MotionEvent;

import com.game.kicktheball.scenes.SceneManager.SceneType;
import com.game.kicktheball.utils.DES;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends GameTestBase {

	/** Stores options before a launch: pairs of key and Integer or Float value. */
	private static void store(Object... pairs) {
		SharedPreferences.Editor editor = prefs().edit();
		// Keys and values alternate, so an odd count throws ArrayIndexOutOfBoundsException. Any
		// value that is not a Float is cast to Integer, so a String or Long value throws
		// ClassCastException.
		for (int i = 0; i < pairs.length; i += 2) {
			if (pairs[i + 1] instanceof Float) {
				editor.putFloat((String) pairs[i], (Float) pairs[i + 1]);
			} else {
				editor.putInt((String) pairs[i], (Integer) pairs[i + 1]);
			}
		}
		// commit writes synchronously, so the values are in place before the activity built next
		// reads them.
		editor.commit();
	}

	private static String shows(Object sprite) {
		// The texture region's toString is compared against asset paths such as gfx/splash.png. A
		// non-Sprite argument throws ClassCastException.
		return ((Sprite) sprite).getTextureRegion().toString();
	}

	/** The slider thumbs on the menu, lowest (music) first. */
	private static List<IEntity> thumbs() {
		List<IEntity> thumbs = new ArrayList<IEntity>();
		// Only direct children of the current scene are scanned, not the child menu scene.
		for (int i = 0; i < scene().getChildCount(); i++) {
			IEntity child = scene().getChildByIndex(i);
			if (child instanceof Sprite && shows(child).endsWith("thumb.png")) {
				thumbs.add(child);
			}
		}
		// Sorting by ascending y puts the lowest thumb first, so index 0 is the music slider and
		// index 1 the effects slider, as the speaker test relies on.
		thumbs.sort((a, b) -> Float.compare(a.getY(), b.getY()));
		return thumbs;
	}

	private void drag(IEntity thumb, float... xs) {
		// The press and every move stay at the thumb's centre height, so only x changes. The
		// release happens at the last x, so an empty xs throws on that release.
		float[] c = thumb.getSceneCenterCoordinates();
		touch(MotionEvent.ACTION_DOWN, c[0], c[1]);
		for (float x : xs) {
			touch(MotionEvent.ACTION_MOVE, x, c[1]);
		}
		touch(MotionEvent.ACTION_UP, xs[xs.length - 1], c[1]);
		run(0.1f);
	}

	private static Intent started() {
		// Returns and consumes the oldest intent not yet read, or null when nothing was started.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static void press(int button) {
		// Idling the main looper after the click lets the work it posts, such as dismissing the
		// dialog or starting an activity, run before the assertions.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launchShowsSplashThenMenuWithStoredOptionsAndRecords() throws Exception {
		// Stored before launch: music volume 0.7, leg 1, the startup tip already seen, and the
		// mystery-leg tip count at 3.
		store("musicVolume", 0.7f, "legID", 1, "startUpTip", 1, "mysteryLegTip", 3);
		// The records file is written through the game's DES helper, in the form the storage
		// reads. The first line, 70, and the four listed tricks are enough for leg 1 to count as
		// unlocked below.
		try (OutputStream out = RuntimeEnvironment.getApplication().openFileOutput("user_data", Context.MODE_PRIVATE)) {
			out.write(new DES().encrypt("70\n0\n0\n0\nTrick1;Trick2;Trick4;Trick5;\n0\n0\n0\n0\n").getBytes("UTF-8"));
		}
		// The activity is built directly rather than through launch, so the splash can be caught
		// before 2.5 s pass. At 1.9 s the splash is current, and at 2.2 s the menu is.
		controller = Robolectric.buildActivity(KickTheBall.class).setup();
		activity = controller.get();
		run(1.9f);
		assertEquals(SceneType.SCENE_SPLASH, scene().getSceneType());
		assertEquals("gfx/splash.png", shows(scene().getChildByIndex(0)));
		run(0.3f);
		assertEquals(SceneType.SCENE_MENU, scene().getSceneType());
		int[] ids = new int[menu().getChildCount()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = ((IMenuItem) menu().getChildByIndex(i)).getID();
		}
		// These are the menu's item ids in child order, not in numeric order.
		assertArrayEquals(new int[] { 0, 3, 1, 2, 7, 8, 9, 5, 6 }, ids);
		assertEquals(0.7f, Options.getInstance().getMusicVolume(), 1e-6);
		assertEquals(0.7f, ResourcesManager.getInstance().gameMusic.getVolume(), 1e-6);
		assertTrue(ResourcesManager.getInstance().gameMusic.isPlaying());
		// Leg 1 is unlocked by the stored records, so the stored legID 1 is kept rather than reset
		// to 0 as in lockedStoredLegFallsBackAndSeenTipsStaySeen.
		assertTrue(UserAchievements.getInstance().isUnlocked(1));
		assertEquals(1, Options.getInstance().getLegID());
		assertEquals("gfx/menu/menu_background1.png", shows(scene().getChildByIndex(0)));
		// With both tips already seen, no item pulses, so items 0 and 6 stay at scale 1.
		run(0.2f);
		assertEquals(1f, item(menu(), 0).getScaleX(), 0);
		assertEquals(1f, item(menu(), 6).getScaleX(), 0);
	}

	@Test
	public void startupTipPulsesFreeKickAndIsStoredWhenTapped() {
		launch();
		// No startUpTip was stored, so tip item 50 is present and item 0 pulses. Scales read 0.2 s
		// apart differ.
		IMenuItem tip = item(menu(), 50);
		assertEquals("gfx/menu/startup_tip.png", shows(tip));
		float scale = item(menu(), 0).getScaleX();
		run(0.2f);
		assertNotEquals(scale, item(menu(), 0).getScaleX(), 0.001f);
		// Tapping the tip removes it and stores startUpTip 1. Item 0 still pulses until item 5 is
		// tapped.
		tap(tip);
		assertNull(menu().getChildByTag(50));
		assertEquals(1, prefs().getInt("startUpTip", 0));
		scale = item(menu(), 0).getScaleX();
		run(0.2f);
		assertNotEquals(scale, item(menu(), 0).getScaleX(), 0.001f);
		tapItem(menu(), 5);
		run(0.2f);
		assertEquals(1f, item(menu(), 0).getScaleX(), 0);
		// After a relaunch, the stored flag keeps tip 50 from coming back.
		relaunch();
		assertNull(menu().getChildByTag(50));
	}

	@Test
	public void mysteryLegTipOnEveryFourthStartPulsesLockerRoom() {
		// With the count at 3, this launch raises it to 4. The mystery-leg tip (id 53) then shows
		// and pulses item 6, and the startup tip does not show.
		store("startUpTip", 1, "mysteryLegTip", 3);
		launch();
		assertEquals(4, prefs().getInt("mysteryLegTip", 0));
		assertNull(menu().getChildByTag(50));
		IMenuItem tip = item(menu(), 53);
		assertEquals("gfx/menu/mysteryleg_tip.png", shows(tip));
		float scale = item(menu(), 6).getScaleX();
		run(0.2f);
		assertNotEquals(scale, item(menu(), 6).getScaleX(), 0.001f);
		tap(tip);
		assertNull(menu().getChildByTag(53));
		run(0.2f);
		assertEquals(1f, item(menu(), 6).getScaleX(), 0);
		relaunch();
		assertNull(menu().getChildByTag(53));
	}

	@Test
	public void speakerShowsSlidersThatSetAndSaveVolumes() {
		launch();
		// No thumbs exist until item 5 is tapped, and tapping item 5 again hides them.
		assertTrue(thumbs().isEmpty());
		tapItem(menu(), 5);
		List<IEntity> thumbs = thumbs();
		assertEquals(2, thumbs.size());
		// A drag to x 0 sets the music volume to 0 and saves it immediately, with no separate save
		// step.
		drag(thumbs.get(0), 0);
		assertEquals(0f, prefs().getFloat("musicVolume", -1), 0);
		assertEquals(0f, ResourcesManager.getInstance().gameMusic.getVolume(), 0);
		// Moving through 300 and then 700 ends at a volume of 1, and the music keeps playing.
		drag(thumbs.get(0), 300, 700);
		assertEquals(1f, prefs().getFloat("musicVolume", -1), 0);
		assertEquals(1f, ResourcesManager.getInstance().gameMusic.getVolume(), 0);
		assertTrue(ResourcesManager.getInstance().gameMusic.isPlaying());
		// The effects slider saves under its own key and leaves musicVolume at 1.
		drag(thumbs.get(1), 0);
		assertEquals(0f, prefs().getFloat("effectsVolume", -1), 0);
		assertEquals(1f, prefs().getFloat("musicVolume", -1), 0);
		tapItem(menu(), 5);
		assertTrue(thumbs().isEmpty());
	}

	@Test
	public void contactAsksThenOpensEmailChooser() {
		launch();
		tapItem(menu(), 7);
		// Item 7 first asks in a dialog. The negative button closes it without starting anything.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Help!", shadowOf(dialog).getTitle().toString());
		press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertNull(started());

		tapItem(menu(), 7);
		press(AlertDialog.BUTTON_POSITIVE);
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent as its EXTRA_INTENT. The subject starts with a fixed
		// prefix.
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertArrayEquals(new String[] { "support@studio.example" }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Support Request: "));

		// With checkActivities(true), the shadow refuses intents that no installed activity
		// resolves. The same start then fails, and the game shows this toast.
		shadowOf(activity.getApplication()).checkActivities(true);
		tapItem(menu(), 7);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Unable to open email app!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rateOpensMarketPage() {
		launch();
		tapItem(menu(), 8);
		// Item 8 starts a view intent on the store's details page for this package. Once
		// resolution is enforced, it falls back to a toast.
		Intent intent = started();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.game.kicktheball", intent.getDataString());
		shadowOf(activity.getApplication()).checkActivities(true);
		tapItem(menu(), 8);
		assertEquals("Unable to find market app!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pageLinkOpensWebOrAppAndMarksStartupTipSeen() {
		launch();
		// Item 9 also counts as seeing the startup tip: it stores startUpTip 1 and removes tip 50.
		tapItem(menu(), 9);
		assertEquals("https://www.facebook.com/examplepage", started().getDataString());
		assertEquals(1, prefs().getInt("startUpTip", 0));
		assertNull(menu().getChildByTag(50));
		// Once a package with this name is installed through the package-manager shadow, the link
		// switches from the web address to the app's own page scheme.
		PackageInfo app = new PackageInfo();
		app.packageName = "com.facebook.katana";
		shadowOf(activity.getPackageManager()).installPackage(app);
		tapItem(menu(), 9);
		assertTrue(started().getDataString().startsWith("fb://page/"));
	}

	@Test
	public void secondBackWithinTwoSecondsLeaves() {
		launch();
		// The first back only toasts. The second one, 0.1 s later because back runs the clock,
		// finishes the activity.
		back();
		assertEquals("Press again to exit.", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		back();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void lockedStoredLegFallsBackAndSeenTipsStaySeen() {
		// legID and bgID 1 are stored with no records behind them, so both are locked. The launch
		// falls back to 0 for each and writes 0 to the preferences.
		store("legID", 1, "bgID", 1);
		launch();
		assertEquals(0, Options.getInstance().getLegID());
		assertEquals(0, Options.getInstance().getBgID());
		assertEquals(0, prefs().getInt("legID", -1));
		assertEquals(0, prefs().getInt("bgID", -1));
		// Tips 0 to 3 are checked, and the statuses read after the relaunch must come from
		// storage, since the activity is rebuilt.
		for (int tip = 0; tip < 4; tip++) {
			Options.getInstance().checkTip(tip);
		}
		relaunch();
		for (int tip = 0; tip < 4; tip++) {
			assertEquals(1, Options.getInstance().getTipStatus(tip));
		}
	}
}
