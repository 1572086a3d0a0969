/*
 * Runs a locker-room screen where the player steps through legs and backgrounds, previews each
 * one, and saves a choice only if it is unlocked. The constructor reads the saved ids from
 * Options. It then builds the background, the leg sprites, a six-button menu child scene and the
 * unlock text, in that order. Arrow clicks move a counter and wrap it by the legs count. They then
 * have ResourcesManager load the matching region and rebuild the preview and text. Select clicks
 * write the id to Options. disposeScene later tears everything down inside a posted runnable.
 */
package com.game.kicktheball.scenes;

import android.graphics.Color;

import com.game.kicktheball.Options;
import com.game.kicktheball.ResourcesManager;
import com.game.kicktheball.UserAchievements;

import java.util.Iterator;
import java.util.LinkedList;

import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.adt.align.HorizontalAlign;

/**
 * Clicks on this scene come from the child menu, so this class is its click listener. Item ids 0,
 * 1 and 2 are the left arrow, right arrow and select button of the legs, 3, 4 and 5 those of the
 * backgrounds.
 */
public class LockerRoomScene extends BaseScene implements MenuScene.IOnMenuItemClickListener {
	/**
	 * Height kept clear at the bottom for an ad banner, passed through camera.scaleHeight before
	 * use in the button layout.
	 */
	private final int ADS_BANNER_HEIGHT = 75;
	private MenuScene menuChildScene;
	private Sprite leg,foot,upperLeg;
	private int selectedLegID, selectedBgID;
	/**
	 * Text rows now attached to the scene, kept so that each refresh can detach them before adding
	 * new ones.
	 */
	LinkedList<Text> unlockDesc;
	private SpriteBackground background;
	
	/**
	 * The ids start at the saved values, so the preview first shows the current choice;
	 * loadButtons must run before any click can reach the change methods, which use
	 * menuChildScene.
	 */
	public LockerRoomScene() {
		selectedLegID = Options.getInstance().getLegID() ;
		selectedBgID =Options.getInstance().getBgID() ;
		unlockDesc = new LinkedList<Text>();
		setBackground();
		loadLeg();
		loadButtons();
		loadUnlockDesc();
	}

	private void setBackground() {
		// The region field is read again on every call, so after resourcesManager.selectBg it
		// shows whatever region the manager now holds.
		background = new SpriteBackground(new Sprite(camera.getWidth() / 2, camera.getHeight() / 2, resourcesManager.locker_room_bg_region, vbom));
		setBackground(background);
	}

	private void loadLeg() { 
		float width,height,footWidth;
		// Shifts left by half the upper leg's height, its on-screen length once rotated, so the
		// whole leg sits about the centre.
		float initX=camera.getWidth() / 2 - ResourcesManager.getInstance().upperleg_lockerroom_region.getHeight()*0.5f ;
		float initY = camera.getHeight() / 2 + camera.scaleHeight(120);
		
		footWidth = ResourcesManager.getInstance().foot_lockerroom_region.getWidth();
		// The foot's centre is half its width right of initX, so its left edge lands exactly on
		// initX.
		foot = new Sprite(initX + footWidth * 0.5f, initY,
				ResourcesManager.getInstance().foot_lockerroom_region, vbom);
		
		height = ResourcesManager.getInstance().leg_lockerroom_region.getHeight();
		width = ResourcesManager.getInstance().leg_lockerroom_region.getWidth();
		// The leg's right edge ends 7 units past the foot's right edge and its bottom rests on
		// initY, since its centre is raised by half its height.
		leg = new Sprite(initX  + 7 +footWidth - width * 0.5f, initY + height * 0.5f,
				ResourcesManager.getInstance().leg_lockerroom_region, vbom);
		
		attachChild(leg);
		attachChild(foot);
		
		// the upper leg is rotated by 90 degrees, so its height runs along the x axis
		height = ResourcesManager.getInstance().upperleg_lockerroom_region.getHeight();
		width = ResourcesManager.getInstance().upperleg_lockerroom_region.getWidth();
		// The x puts the rotated sprite's left end on the leg's left edge, and the y puts its top
		// on the leg's top.
		upperLeg = new Sprite(leg.getX() +  height* 0.5f - leg.getWidth() * 0.5f, leg.getY() + leg.getHeight() * 0.5f - width * 0.5f,
				ResourcesManager.getInstance().upperleg_lockerroom_region, vbom);
		upperLeg.setRotation(90);
		
		attachChild(upperLeg);
	}

	private void loadButtons() { 
		menuChildScene = new MenuScene(camera);
		menuChildScene.setPosition(0, 0);
		IMenuItem  leftLeg = new ScaleMenuItemDecorator(new SpriteMenuItem(0,
						resourcesManager.leftarrow_lockerroom_region, vbom), 1.2f, 1);
		IMenuItem  rightLeg = new ScaleMenuItemDecorator(new SpriteMenuItem(1,
						resourcesManager.rightarrow_lockerroom_region, vbom), 1.2f, 1);
		IMenuItem select_leg_button = new ScaleMenuItemDecorator(new SpriteMenuItem(2,
						resourcesManager.select_leg_button_lockerroom_region, vbom), 1.2f, 1){
							@Override
						public void onMenuItemSelected( IMenuItem pMenuItem) {
								// Passes the press on to the scale decorator only when the shown
								// leg is unlocked, so a locked leg's button does not grow when
								// touched.
								if(UserAchievements.getInstance().isUnlocked(selectedLegID % UserAchievements.getInstance().getLegsNumber()))
									super.onMenuItemSelected(pMenuItem);
							}
						};
		IMenuItem  leftBg = new ScaleMenuItemDecorator(new SpriteMenuItem(3,
						resourcesManager.leftarrow_lockerroom_region, vbom), 1.2f, 1);
		IMenuItem  rightBg = new ScaleMenuItemDecorator(new SpriteMenuItem(4,
						resourcesManager.rightarrow_lockerroom_region, vbom), 1.2f, 1);
		IMenuItem select_bg_button = new ScaleMenuItemDecorator(new SpriteMenuItem(5,
						resourcesManager.select_bg_button_lockerroom_region, vbom), 1.2f, 1);
		menuChildScene.addMenuItem(leftLeg);
		menuChildScene.addMenuItem(rightLeg);
		menuChildScene.addMenuItem(select_leg_button);
		menuChildScene.addMenuItem(leftBg);
		menuChildScene.addMenuItem(rightBg);
		menuChildScene.addMenuItem(select_bg_button);
		menuChildScene.buildAnimations();
		// Turns off the menu's own background so the locker room background stays visible behind
		// the buttons.
		menuChildScene.setBackgroundEnabled(false);
		

		float sep = camera.scaleHeight(10);
		
		// The row's y adds the spacing, half a button, twice the vertical margin and the scaled
		// banner height, so the buttons sit clear of the banner space.
		leftLeg.setPosition(camera.getMarginHorizontal() + camera.scaleWidth(30) + leftLeg.getWidth(), sep  +  leftLeg.getHeight()*0.5f + 2* camera.getMarginVertical()  + camera.scaleHeight(ADS_BANNER_HEIGHT));
		select_leg_button.setPosition(camera.getMarginHorizontal() + camera.getWidth() * 0.5f,sep  +  leftLeg.getHeight()*0.5f + 2* camera.getMarginVertical()  + camera.scaleHeight(ADS_BANNER_HEIGHT));
		rightLeg.setPosition(camera.getMarginHorizontal() + camera.getWidth() - (camera.scaleWidth(30) + leftLeg.getWidth()),sep  +  leftLeg.getHeight()*0.5f + 2* camera.getMarginVertical()  + camera.scaleHeight(ADS_BANNER_HEIGHT));
		// The background row sits one row above the leg row.
		float bgRowY = leftLeg.getY() + leftLeg.getHeight() + sep;
		leftBg.setPosition(leftLeg.getX(), bgRowY);
		select_bg_button.setPosition(select_leg_button.getX(), bgRowY);
		rightBg.setPosition(rightLeg.getX(), bgRowY);
		
		menuChildScene.setOnMenuItemClickListener(this);
		
		// Index 2 is the leg's select button and 5 the background's because of the add order above.
		// Grey means the leg or background shown is already saved or cannot be chosen.
		menuChildScene.getChildByIndex(2).setColor(Color.GRAY);
		menuChildScene.getChildByIndex(5).setColor(Color.GRAY);
		
		setChildScene(menuChildScene);
	}
	
	private void loadUnlockDesc() {
		Iterator<Text> iter = unlockDesc.iterator();
		while(iter.hasNext()) {
			Text text = iter.next();
			// Removes last time's rows from both the scene and the list, so repeated calls never
			// stack duplicates.
			detachChild(text);
			iter.remove();
		}
		
		// Each row holds the text in column 0 and a flag in column 1; flag "n" gives red text and
		// anything else dark grey.
		String[][] desc = UserAchievements.getInstance().getUnlockDesc(selectedLegID % UserAchievements.getInstance().getLegsNumber());
		
		for(int i = 0; i < desc.length; ++i) {
			unlockDesc.add(new Text(0, 0, resourcesManager.unlockDescFont,
					desc[i][0], new TextOptions(HorizontalAlign.LEFT), vbom));
			unlockDesc.getLast().setColor(desc[i][1].equals("n")?Color.rgb(200,0, 0):Color.DKGRAY);
		}
		// The background rows, prefixed "Bg: ", are added only when the background index differs
		// from the leg index, so one id's rows never show twice.
		if(selectedLegID % UserAchievements.getInstance().getLegsNumber() != selectedBgID % UserAchievements.getInstance().getLegsNumber()) {
			desc = UserAchievements.getInstance().getUnlockDesc(selectedBgID % UserAchievements.getInstance().getLegsNumber());
			
			for(int i = 0; i < desc.length; ++i) {
				unlockDesc.add(new Text(0, 0, resourcesManager.unlockDescFont,
						"Bg: " + desc[i][0], new TextOptions(HorizontalAlign.LEFT), vbom));
				unlockDesc.getLast().setColor(desc[i][1].equals("n")?Color.rgb(200,0, 0):Color.DKGRAY);
			}
		}
		// Rows start at y 250 and each next row moves up by the previous row's height plus 5.
		int initY = 250;
		for(Text t : unlockDesc) {
			t.setPosition(camera.getWidth()*0.5f, initY);
			attachChild(t);
			initY += t.getHeight() + 5;
		}
	}
	
	private void reloadLeg() {
		detachChild(foot);
		detachChild(leg);
		detachChild(upperLeg);
		// New sprites are built from whatever leg regions ResourcesManager now holds.
		loadLeg();
	}
	
	private void checkLeg(int legID) {
		// The button resets to white and turns grey only if legID equals the saved id, so a saved
		// choice cannot be saved again.
		menuChildScene.getChildByIndex(2).setColor(Color.WHITE);
		if(Options.getInstance().getLegID() ==  legID) {
			menuChildScene.getChildByIndex(2).setColor(Color.GRAY);
		}
	}
	
	private void selectLeg(int legID) {
		// Saving needs the leg to be unlocked and different from the stored id, so a repeat press
		// does nothing and the menu background is not switched again.
		if(UserAchievements.getInstance().isUnlocked(legID) &&  
				Options.getInstance().getLegID() !=  legID) {
			Options.getInstance().saveLegID(legID);
			checkLeg(legID);
			ResourcesManager.getInstance().switchMenuBackground();
		}
	}
	
	private void changeLeg(int legID) {
		if(UserAchievements.getInstance().isUnlocked(legID)) {
			// Unlocked: load the leg's regions, show the button white, then let checkLeg grey it
			// if this leg is already saved.
			resourcesManager.selectLeg(legID);
			reloadLeg();
			menuChildScene.getChildByIndex(2).setColor(Color.WHITE);
			loadUnlockDesc();
			checkLeg(legID);
		} else {
			// Locked: load regions with the fixed id 100 and grey the select button; checkLeg is
			// skipped, so the button stays grey.
			resourcesManager.selectLeg(100);
			reloadLeg();
			menuChildScene.getChildByIndex(2).setColor(Color.GRAY);
			loadUnlockDesc();
		}
	}
	
	private void checkBg(int bgID) {
		menuChildScene.getChildByIndex(5).setColor(Color.WHITE);
		if(Options.getInstance().getBgID() ==  bgID) {
			menuChildScene.getChildByIndex(5).setColor(Color.GRAY);
		}
	}
	
	private void selectBg(int bgID) {
		// Unlike selectLeg, this saves again even when bgID already equals the stored background.
		if(UserAchievements.getInstance().isUnlocked(bgID)) {
			Options.getInstance().saveBgID(bgID);
			checkBg(bgID);
		}
	}
	
	private void changeBg(int bgID) {
		// Same pattern as changeLeg, but setBackground swaps the scene background instead of
		// rebuilding sprites.
		if(UserAchievements.getInstance().isUnlocked(bgID)) {
			resourcesManager.selectBg(bgID);
			setBackground();
			menuChildScene.getChildByIndex(5).setColor(Color.WHITE);
			loadUnlockDesc();
			checkBg(bgID);
		} else {
			resourcesManager.selectBg(100);
			setBackground();
			menuChildScene.getChildByIndex(5).setColor(Color.GRAY);
			loadUnlockDesc();
		}
	}
	
	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem,
			float pMenuItemLocalX, float pMenuItemLocalY) {
		switch (pMenuItem.getID()) {
		case 0:
			// Math.abs makes a step below zero bounce instead of wrap: from 0, --gives -1 and abs
			// gives 1, so with 4 legs the next index shown is 1, not 3.
			selectedLegID = Math.abs(--selectedLegID);
			changeLeg(selectedLegID % UserAchievements.getInstance().getLegsNumber());
			return true;
		case 1:
			selectedLegID = Math.abs(++selectedLegID);
			changeLeg(selectedLegID % UserAchievements.getInstance().getLegsNumber());
			return true;
		case 2:
			selectLeg(selectedLegID % UserAchievements.getInstance().getLegsNumber());
			return true;
		case 3:
			selectedBgID = Math.abs(--selectedBgID);
			// The background index is also wrapped with the legs count, as everywhere else in this
			// class.
			changeBg(selectedBgID % UserAchievements.getInstance().getLegsNumber());
			return true;
		case 4:
			selectedBgID = Math.abs(++selectedBgID);
			changeBg(selectedBgID % UserAchievements.getInstance().getLegsNumber());
			return true;
		case 5:
			selectBg(selectedBgID % UserAchievements.getInstance().getLegsNumber());
			return true;
		default:
			// Returns false for any other id, so only the six items built in loadButtons count as
			// handled.
			return false;
		}
	}
	
	@Override
	public void createScene() {
		
	}

	@Override
	public void onBackKeyPressed() {
		SceneManager.getInstance().loadMenuScene(engine,200,this);
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_LOCKER_ROOM;
	}
	
	@Override
	public void disposeScene() {
		// The teardown is posted to the engine instead of run at once. The children are then
		// detached inside that runnable rather than in the middle of the caller's work.
		postRunnable(new Runnable() {
			
			@Override
			public void run() {	
				// detach from the end so that no child is skipped while the list shrinks
				for (int i = getChildCount() - 1; i >= 0; --i) {
					detachChild(getChildByIndex(i));
				}
				
				unregisterTouchArea(LockerRoomScene.this); 
				
				// The loop above has already detached these rows, so this step only empties the
				// list.
				Iterator<Text> iter = unlockDesc.iterator();
				while(iter.hasNext()) {
					Text text = iter.next();
					detachChild(text);
					iter.remove();
				}
				
				// The child scene is cleared before its items, touch areas and handlers are
				// dropped and it is disposed. After that menuChildScene is null, so no click
				// handler may run once disposal completes.
				clearChildScene();
				menuChildScene.clearMenuItems();
				menuChildScene.clearTouchAreas();
				menuChildScene.clearUpdateHandlers();
				menuChildScene.dispose();
				menuChildScene=null;
				
			}
		});
	}
	

}
