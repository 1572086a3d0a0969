/*
 * Score screen built entirely in the constructor, laid out top to bottom. cursorY starts near the
 * top, and each text or star row lowers it; which rows appear depends on the mode. The buttons
 * menu is then attached as the child scene. If UserAchievements reports newly unlocked legs, the
 * locker room is flagged and an unlock picture replaces that child scene, one leg per tap, until
 * the list is empty. Buttons and the back key go through SceneManager, which calls disposeScene to
 * clear the child scene and detach everything.
 */
package com.game.kicktheball.scenes;

import android.content.Intent;

import com.game.kicktheball.Score;
import com.game.kicktheball.UserAchievements;
import com.game.kicktheball.gamemodes.BaseMode;
import com.game.kicktheball.utils.Chronometer;

import java.util.LinkedList;

import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.align.HorizontalAlign;

/**
 * Result of a game: the score, the best score (modes 1 and 2), the time (mode 2), the stars won
 * (mode 1) and the tricks done (mode 3), with try again, menu and share buttons. A leg unlocked by
 * this game is shown first, until a tap closes it.
 */
public class ScoreScene extends BaseScene implements MenuScene.IOnMenuItemClickListener {

	/**
	 * Menu item IDs, matched in onMenuItemClicked.
	 */
	private final int MENU_TRY_AGAIN = 0;
	private final int MENU_MENU = 1;
	private final int MENU_SHARE = 2;

	private int mode;
	private int repeatCounter;
	private Score score;
	private MenuScene menuChildScene;
	private MenuScene unlockChildScene;
	/**
	 * Consumed from the front by showNewUnlock; once empty, the buttons return.
	 */
	private LinkedList<Integer> newLegs;
	/**
	 * Y of the next row in camera units; AndEngine's y grows upward, so lowering it moves down.
	 * With a camera height of 853.3, scaleHeight(120) = 128, so the first row sits at 725.3.
	 */
	private float cursorY;

	public ScoreScene(int mode, int repeatCounter, Score score) {
		this.mode = mode;
		this.repeatCounter = repeatCounter;
		this.score = score;

		attachChild(new Sprite(camera.getWidth() / 2, camera.getHeight() / 2, resourcesManager.score_background_region, vbom));
		cursorY = camera.getHeight() - camera.scaleHeight(120);
		addText(resourcesManager.scoreTitleFont, "Score: " + score.getScore());
		if (mode == BaseMode.MODE_TIMEATTACK) {
			addText(resourcesManager.scoreTextFont, "Best: " + UserAchievements.getInstance().getBestTimeAttackScore());
			addStars();
		} else if (mode == BaseMode.MODE_ENDURO) {
			addText(resourcesManager.scoreTextFont, "Best: " + UserAchievements.getInstance().getBestEnduroScore());
			addText(resourcesManager.scoreTextFont, "Time: " + Chronometer.getStrTime(score.getMin(), score.getSec()));
		} else if (mode == BaseMode.MODE_FREESTYLE) {
			addTricks();
		}
		createMenuChildScene();

		newLegs = UserAchievements.getInstance().getNewLegsUnlocked();
		// Set after the buttons are attached, so when legs were unlocked the unlock picture
		// replaces the buttons as the child scene until the last one is tapped.
		if (!newLegs.isEmpty()) {
			UserAchievements.getInstance().setHighLightLockerRoom();
			showNewUnlock();
		}
	}

	private void addText(Font font, String text) {
		attachChild(new Text(camera.getWidth() / 2, cursorY, font, text, new TextOptions(HorizontalAlign.LEFT), vbom));
		// Step = the font's line height plus a 10-unit design gap scaled to the camera.
		cursorY -= font.getLineHeight() + camera.scaleHeight(10);
	}

	private void addStars() {
		float w = resourcesManager.star_region.getWidth();
		for (int i = 0; i < score.getStars(); i++) {
			// Stars are centred on the screen's middle: for 3 stars the offsets are -1, 0 and 1
			// times (w + 10), and for 2 stars they are -0.5 and 0.5.
			attachChild(new Sprite(camera.getWidth() / 2 + (i - (score.getStars() - 1) / 2f) * (w + 10), cursorY, resourcesManager.star_region, vbom));
		}
		// The row is lowered by the star width plus a gap, even when there are no stars.
		cursorY -= w + camera.scaleHeight(10);
	}

	private void addTricks() {
		ITextureRegion[] thumbs = {resourcesManager.trick1Thumb, resourcesManager.trick2Thumb, resourcesManager.trick3Thumb,
				resourcesManager.trick4Thumb, resourcesManager.trick5Thumb, resourcesManager.trick6Thumb};
		// Thumbs are 70 apart and centred: 3 tricks put x at width/2 - 70, width/2 and width/2 +
		// 70.
		float x = camera.getWidth() / 2 - (score.getTricks().size() - 1) * 35;
		for (String trick : score.getTricks()) {
			// "Trick4" gives the fourth thumb
			attachChild(new Sprite(x, cursorY, thumbs[Integer.parseInt(trick.substring(5)) - 1], vbom));
			x += 70;
		}
	}

	private void createMenuChildScene() {
		menuChildScene = new MenuScene(camera);
		menuChildScene.setPosition(0, 0);
		menuChildScene.addMenuItem(new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_TRY_AGAIN, resourcesManager.try_again_button_region, vbom), 1.2f, 1));
		menuChildScene.addMenuItem(new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_MENU, resourcesManager.menu_button_region, vbom), 1.2f, 1));
		menuChildScene.addMenuItem(new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_SHARE, resourcesManager.share_button_region, vbom), 1.2f, 1));
		menuChildScene.buildAnimations();
		menuChildScene.setBackgroundEnabled(false);
		// The buttons sit below the texts.
		for (int i = 0; i < menuChildScene.getChildCount(); i++) {
			// Items are shifted after buildAnimations, which lays them out, so the offset is
			// applied to their final positions.
			menuChildScene.getChildByIndex(i).setY(menuChildScene.getChildByIndex(i).getY() - camera.scaleHeight(150));
		}
		menuChildScene.setOnMenuItemClickListener(this);
		setChildScene(menuChildScene);
	}

	/**
	 * Shows the picture of the next new leg; a tap on it shows the one after, then the buttons.
	 */
	private void showNewUnlock() {
		// Loads the picture of the leg taken off the front of the list into newUnlocks_region,
		// which the new menu item shows.
		resourcesManager.loadNewUnlockGraphics(newLegs.removeFirst());
		unlockChildScene = new MenuScene(camera);
		unlockChildScene.addMenuItem(new SpriteMenuItem(0, resourcesManager.newUnlocks_region, vbom));
		unlockChildScene.buildAnimations();
		unlockChildScene.setBackgroundEnabled(false);
		unlockChildScene.setOnMenuItemClickListener(new MenuScene.IOnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
				// The old picture is cleared and unloaded before the next one loads, so one leg's
				// picture is loaded at a time.
				unlockChildScene.clearMenuItems();
				resourcesManager.unloadNewUnlockGraphics();
				if (newLegs.isEmpty()) {
					setChildScene(menuChildScene);
				} else {
					showNewUnlock();
				}
				return true;
			}
		});
		setChildScene(unlockChildScene);
	}

	private void share() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, "I scored " + score.getScore() + " in KickTheBall!");
		// The chooser lets the user pick any app that accepts plain text.
		activity.startActivity(Intent.createChooser(intent, "Share your score"));
	}

	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
		switch (pMenuItem.getID()) {
		case MENU_TRY_AGAIN:
			// Goes through loadGameScene, which disposes this scene and frees the score textures
			// and fonts via unloadScene.
			SceneManager.getInstance().loadGameScene(engine, mode, repeatCounter);
			return true;
		case MENU_MENU:
			// A delay of 0 ms shows the menu when the engine's timer next fires.
			SceneManager.getInstance().loadMenuScene(engine, 0, this);
			return true;
		case MENU_SHARE:
			share();
			return true;
		default:
			return false;
		}
	}

	@Override
	public void createScene() {}

	@Override
	public void onBackKeyPressed() {
		SceneManager.getInstance().loadMenuScene(engine, 0, this);
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_SCORE;
	}

	@Override
	public void disposeScene() {
		// Removes whichever child scene is showing (buttons or unlock picture) and the button
		// items.
		clearChildScene();
		menuChildScene.clearMenuItems();
		// Children are detached in a runnable posted to the engine rather than right away; the
		// loop runs backwards so each removal leaves the indices still to visit unchanged.
		postRunnable(new Runnable() {
			@Override
			public void run() {
				for (int i = getChildCount() - 1; i >= 0; --i) {
					detachChild(getChildByIndex(i));
				}
			}
		});
	}
}
