/*
 * Builds the main menu: a dithered background sprite, a menu child scene with four game-mode
 * buttons and a bottom row of contact, rate, social, speaker and locker-room buttons, an optional
 * centred tip overlay, and two hidden volume slide bars. Every click comes to onMenuItemClicked,
 * which hides the sliders, stops any pulse, then branches on the item ID to change scene, open an
 * external intent, show the help dialog or dismiss a tip. Pulses are repeating engine timers kept
 * in fadingHandlers so stopFading can unregister them. createMenuChildScene must run before
 * loadSoundOptions and onLoadMenuScene, because both look items up by tag.
 */
package com.game.kicktheball.scenes;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.game.kicktheball.ICallback;
import com.game.kicktheball.Options;
import com.game.kicktheball.R;
import com.game.kicktheball.SlideBar;
import com.game.kicktheball.SoundManager;
import com.game.kicktheball.UserAchievements;
import com.game.kicktheball.gamemodes.BaseMode;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.util.GLState;

/**
 * The scene registers itself as the click listener of its own menu child scene.
 */
public class MainMenuScene extends BaseScene implements MenuScene.IOnMenuItemClickListener 
{
	private MenuScene menuChildScene;
	private SlideBar slideMusic, slideEffects;
	/**
	 * Millisecond time of the previous back press; starting at 0 makes the first press always show
	 * the toast.
	 */
	long lastTimePressed = 0;

	/**
	 * Item IDs share one switch with the BaseMode constants and the tip IDs 50 and 53, so a clash
	 * would not compile.
	 */
	private final int MENU_SPEAKER = 5;
	private final int MENU_LOCKERROMM = 6;
	private final int MENU_CONTACT = 7;
	private final int MENU_RATE = 8;
	private final int MENU_FACEBOOK = 9;
	/**
	 * Tags for getChildByTag lookups; they differ from the free-kick tag 0 and the tip tags 50 and
	 * 53.
	 */
	private final int LOCKER_ROOM_BUTTON_TAG = 51;
	private final int SOUND_BUTTON_TAG = 52;

	/**
	 * Speaker toggle state; every branch except the speaker resets it to false.
	 */
	private boolean isShowingSoundOptions = false;
	private boolean fading = false;
	/**
	 * One phase shared by every pulse handler, so each registered handler advances the same value.
	 */
	private float fadingTime = 0;
	/**
	 * Left without an initialiser: createScene runs from the super constructor, before field
	 * initialisers, and starts the first pulse.
	 */
	private ArrayList<TimerHandler> fadingHandlers;

	private void playMusic()
	{
		SoundManager.getInstance().playMusic();
	}

	private void configureCam()
	{
		camera.setCenter(camera.getWidth()/2, (camera.getHeight()/2));
	}

	/**
	 * Registers an auto-resetting 0.007 s timer that scales the entity to 1 + 0.08·sin(phase),
	 * between 0.92 and 1.08, and adds 0.05 per tick; a full swing takes about 126 ticks, roughly
	 * 0.88 s at that interval.
	 */
	private void fadingButton(final IEntity entity) {
		final TimerHandler spriteTimerHandler;
		spriteTimerHandler = new TimerHandler(0.007f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				fading = false;
				entity.setScale((float) (1+(Math.sin(fadingTime)*0.08f)));
				fadingTime += 0.05f;
			}
		});
		engine.registerUpdateHandler(spriteTimerHandler);
		if (fadingHandlers == null) {
			fadingHandlers = new ArrayList<TimerHandler>();
		}
		// The handler is kept so stopFading can unregister it; otherwise it would keep scaling the
		// entity.
		fadingHandlers.add(spriteTimerHandler);
	}


	private void createMenuChildScene()
	{
		menuChildScene = new MenuScene(camera);
		menuChildScene.setPosition(0,0);

		// Each decorator scales its item to 1.2 while selected and back to 1 afterwards; tag 0
		// lets stopFading find the free-kick item.
		final IMenuItem freekickMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(BaseMode.MODE_FREEKICK, resourcesManager.freekick_region, vbom), 1.2f, 1);
		freekickMenuItem.setTag(0);
		final IMenuItem freestyleMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(BaseMode.MODE_FREESTYLE, resourcesManager.freestyle_region, vbom), 1.2f, 1);
		final IMenuItem timeattackMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(BaseMode.MODE_TIMEATTACK, resourcesManager.timetrial_region, vbom), 1.2f, 1);
		final IMenuItem enduroMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(BaseMode.MODE_ENDURO, resourcesManager.enduro_region, vbom), 1.2f, 1);
		final IMenuItem contactMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_CONTACT, resourcesManager.contact_region, vbom), 1.2f, 1);
		final IMenuItem rateMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_RATE, resourcesManager.rate_region, vbom), 1.2f, 1);
		final IMenuItem facebookMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_FACEBOOK, resourcesManager.facebook_region, vbom), 1.2f, 1);
		final IMenuItem speakerMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_SPEAKER, resourcesManager.speaker_region, vbom), 1.2f, 1);
		speakerMenuItem.setTag(SOUND_BUTTON_TAG);
		final IMenuItem lockerRoomMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_LOCKERROMM, resourcesManager.locker_room_region, vbom), 1.2f, 1);
		lockerRoomMenuItem.setTag(LOCKER_ROOM_BUTTON_TAG);

		// The order of addMenuItem sets the order that buildAnimations lays out.
		menuChildScene.addMenuItem(freekickMenuItem);
		menuChildScene.addMenuItem(freestyleMenuItem);
		menuChildScene.addMenuItem(timeattackMenuItem);
		menuChildScene.addMenuItem(enduroMenuItem);

		menuChildScene.addMenuItem(contactMenuItem);
		menuChildScene.addMenuItem(rateMenuItem);
		menuChildScene.addMenuItem(facebookMenuItem);
		menuChildScene.addMenuItem(speakerMenuItem);
		menuChildScene.addMenuItem(lockerRoomMenuItem);

		menuChildScene.buildAnimations();
		menuChildScene.setBackgroundEnabled(false);

		// The four game-mode items are shifted only after buildAnimations, which lays the items
		// out and would overwrite earlier positions.
		float offsetX = 100;
		// Each mode item moves by (100, -300) from its laid-out position.
		float offsetY = -300;
		freekickMenuItem.setPosition(freekickMenuItem.getX()+offsetX,freekickMenuItem.getY()+offsetY);
		freestyleMenuItem.setPosition(freestyleMenuItem.getX()+offsetX,freestyleMenuItem.getY()+offsetY);
		timeattackMenuItem.setPosition(timeattackMenuItem.getX()+offsetX,timeattackMenuItem.getY()+offsetY);
		enduroMenuItem.setPosition(enduroMenuItem.getX()+offsetX,enduroMenuItem.getY()+offsetY);

		offsetX = 10;
		// Items are placed right to left from a point half a speaker width in from the right edge
		// and half a speaker height from the top; e.g. an 800×480 camera with a 64×64 speaker
		// gives (768, 448).
		float bottomX = (camera.getWidth() - (resourcesManager.speaker_region.getWidth() *0.5f));
		float bottomY = (camera.getHeight()-(resourcesManager.speaker_region.getHeight()*0.5f));
		lockerRoomMenuItem.setPosition(bottomX-offsetX,bottomY);
		// The offset grows by the next item's width plus a 10 px gap: with 64 px items the locker
		// room sits at 758, the speaker at 768−84=684, and rate at 768−158=610.
		offsetX = offsetX + offsetX + resourcesManager.speaker_region.getWidth();
		speakerMenuItem.setPosition(bottomX-offsetX,bottomY);
		offsetX = offsetX + resourcesManager.rate_region.getWidth() + 10;
		rateMenuItem.setPosition(bottomX-offsetX,bottomY);
		offsetX = offsetX + resourcesManager.contact_region.getWidth() + 10;
		contactMenuItem.setPosition(bottomX-offsetX,bottomY);
		offsetX = offsetX + resourcesManager.facebook_region.getWidth() + 10;
		facebookMenuItem.setPosition(bottomX-offsetX,bottomY);

		menuChildScene.setOnMenuItemClickListener(this);

		////////////////////////////////////////////////////////////////
		// TIP HANDLER FOR FREEKICK AND MYSTERY LEG
		if(Options.getInstance().getTipStatus(50) == 0){
			final IMenuItem tipsMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(50, resourcesManager.startup_tip_region, vbom), 1.1f, 1);
			menuChildScene.addMenuItem(tipsMenuItem);
			// Added after buildAnimations, so it is centred directly; its tag equals its ID so the
			// click handler can find and detach it.
			tipsMenuItem.setPosition(menuChildScene.getWidth()*0.5f,menuChildScene.getHeight()*0.5f);
			tipsMenuItem.setTag(50);
			fading = true;
			// The free-kick button pulses while the startup tip is up.
			fadingButton(freekickMenuItem);
		}else if((Options.getInstance().getTipStatus(53) % Options.getInstance().SHOW_AT) == 0 && !UserAchievements.getInstance().isUnlocked(1)){
			final IMenuItem tipsMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(53, resourcesManager.mysteryleg_tip_region, vbom), 1.1f, 1);
			menuChildScene.addMenuItem(tipsMenuItem);
			tipsMenuItem.setPosition(menuChildScene.getWidth()*0.5f,menuChildScene.getHeight()*0.5f);
			tipsMenuItem.setTag(53);
			fading = true;
			fadingButton(lockerRoomMenuItem);
		}

		setChildScene(menuChildScene);

	}

	/**
	 * Both 250-wide sliders are centred on the speaker button's x, the music bar at its y minus
	 * 100 and the effects bar 50 above that; the speaker item must already exist.
	 */
	private void loadSoundOptions() {
		float w = 250;
		float x = menuChildScene.getChildByTag(SOUND_BUTTON_TAG).getX() - (w/2);
		float y = menuChildScene.getChildByTag(SOUND_BUTTON_TAG).getY() - 100;

		// Each slider change saves both volumes at once; only the music callback pushes the new
		// level to SoundManager.
		slideMusic = new SlideBar(x, y, w, Options.getInstance().getMusicVolume(), engine, this, vbom, new ICallback(){
			@Override
			public void callback(float perc) {
				Options.getInstance().setMusicVolume(perc);
				Options.getInstance().saveVolume();
				SoundManager.getInstance().updateMusicVolume();
			}
		});
		slideEffects = new SlideBar(x, y+50, w, Options.getInstance().getEffectsVolume(), engine, this, vbom,
				new ICallback(){
			@Override
			public void callback(float perc) {
				Options.getInstance().setEffectsVolume(perc);
				Options.getInstance().saveVolume();
			}
		});

		// The sliders start hidden until the speaker button toggles them.
		hideSoundOptions();
	}

	private void launchMarket() {
		// Uses the market: scheme with this app's package name, and shows a toast when no app
		// handles it.
		Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			activity.startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "Unable to find market app!", Toast.LENGTH_LONG).show();
		}
	}

	private void launchFacebook() {
		try {
			// getPackageInfo throws when the named package is missing, so the catch opens the web
			// page instead; any other failure in the try also lands there.
			activity.getPackageManager().getPackageInfo("com.facebook.katana", 0);
			Intent myAppLinkToFacebook = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000")); // page ID in facebook
			activity.startActivity(myAppLinkToFacebook);
		} catch (Exception e) {
			Intent myAppLinkToFacebook = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage"));
			activity.startActivity(myAppLinkToFacebook);
		}
	}

	public void showHelpPopup(){
		// The dialog is built inside runOnUiThread because Android dialogs must be created on the
		// UI thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder mBuildDialog = new AlertDialog.Builder(activity);
				mBuildDialog.setTitle("Help!").setMessage("Send us an email if you are experiencing any problems, or if you have any suggestions! \n\n").setCancelable(true)
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
								emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "support@studio.example" });

								// The subject joins the device's ANDROID_ID and several Build
								// fields with "x", e.g. "Support Request:
								// <id>x<device>x<manufacturer>x…".
								String fullcode = "Support Request: "+ Settings.Secure.getString(activity.getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)
										+ "x" + Build.DEVICE + "x" + Build.MANUFACTURER + "x" + Build.MODEL + "x" + Build.VERSION.RELEASE
										+ "x" + Build.VERSION.SDK_INT + "x" + Build.BRAND + "x" + Build.VERSION.INCREMENTAL + "x" + Build.PRODUCT;

								emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, fullcode);
								emailIntent.setType("text/plain");

								try { 
									// A chooser lets the user pick the mail app; the toast covers
									// the case where none can handle the intent.
									activity.startActivity(Intent.createChooser(emailIntent, "Send email to KickTheBall support" )); 
								} catch (ActivityNotFoundException e) { 
									Toast.makeText(activity, "Unable to open email app!", Toast.LENGTH_LONG).show();
								}


							}
						}).setNegativeButton("CANCEL", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int id)
							{
								dialog.cancel();
							}
						});
				AlertDialog myDialog = mBuildDialog.create();
				myDialog.setIcon(R.drawable.ic_launcher);
				// show the dialog
				myDialog.show();
			}
		});

	}


	private void hideSoundOptions() {
		slideMusic.hideSlide();
		slideEffects.hideSlide();
	}

	private void showSoundOptions() {
		slideMusic.showSlide();
		slideEffects.showSlide();
	}

	@Override
	public SceneManager.SceneType getSceneType() 
	{
		return SceneManager.SceneType.SCENE_MENU;
	}

	@Override
	public void onBackKeyPressed() 
	{
		// Exit needs two presses within 2000 ms: a press at 10000 shows the toast, and a press at
		// 11500 (gap 1500) disposes and finishes; the time is recorded after every press.
		if ((System.currentTimeMillis()-lastTimePressed) <= 2000){
			disposeScene();
			activity.finish();
		}
		else{
			Toast.makeText(activity, "Press again to exit.", Toast.LENGTH_SHORT).show();
		}
		lastTimePressed = System.currentTimeMillis();
	}

	private void createBackground()
	{
		// Centred on the camera; dithering is turned on before each draw to soften colour banding.
		attachChild(new Sprite(camera.getWidth()/2, (camera.getHeight()/2), resourcesManager.menu_background_region, vbom){
			@Override 
			protected void preDraw(GLState pGLState, Camera pCamera) { 
				super.preDraw(pGLState, pCamera); 
				pGLState.enableDither(); 
			} 
		});
	}

	/**
	 * Runs when the menu is shown again: it restarts music, recentres the camera and may pulse the
	 * locker room once.
	 */
	@Override
	public void onLoadMenuScene()
	{
		playMusic();
		configureCam();
		// if the locker room can be highlighted
		if(UserAchievements.getInstance().shoulHighLightLockerRoom()){
			fadingButton(menuChildScene.getChildByTag(LOCKER_ROOM_BUTTON_TAG));
			// The flag is cleared at once, so the highlight appears on only one return to the
			// menu.
			UserAchievements.getInstance().doNotHighLightLockerRoom();
			fading = false;
		}
	}

	@Override
	public void createScene() 
	{
		// A saved leg or background that is not unlocked falls back to the default before the menu
		// is built.
		if(!UserAchievements.getInstance().isUnlocked(Options.getInstance().getLegID()))
			Options.getInstance().resetLegID();
		if(!UserAchievements.getInstance().isUnlocked(Options.getInstance().getBgID()))
			Options.getInstance().resetBgID();

		// The counter is bumped before createMenuChildScene reads tip 53's status.
		Options.getInstance().incMysteryLegTip();

		createBackground();
		createMenuChildScene();
		playMusic();
		configureCam();
		// Must follow createMenuChildScene, since it finds the speaker button by tag.
		loadSoundOptions();
	}

	@Override
	public void _onPause() {
		// Music is paused and resumed only when a SoundManager instance exists.
		if(SoundManager.getInstance()!=null) {
			SoundManager.getInstance().pauseMusic();
		}
	}

	@Override
	public void _onResume() {
		if(SoundManager.getInstance()!=null) {
			SoundManager.getInstance().playMusic();
		}
	}

	/**
	 * Tapping the startup tip (ID 50) leaves the pulse running; any other click unregisters every
	 * pulse timer and restores both pulsed items to scale 1.
	 */
	private void stopFading(int id) {
		fading = true;
		if(id != 50) {
			fading = false;
			// Every pulse stops. Tag 0 is the free-kick item; it and the locker room return to
			// normal size.
			if (fadingHandlers != null) {
				for (TimerHandler handler : fadingHandlers) {
					engine.unregisterUpdateHandler(handler);
				}
				fadingHandlers.clear();
			}
			// Tags 0 and 51 must be in the menu, or getChildByTag has nothing to rescale.
			menuChildScene.getChildByTag(0).setScale(1.0f);
			menuChildScene.getChildByTag(LOCKER_ROOM_BUTTON_TAG).setScale(1.0f);
		}
	}

	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX,
			float pMenuItemLocalY) {

		// Sliders are hidden first, so the speaker toggle works as: flag false, so show them and
		// set true; on the next speaker click they are hidden here, nothing is shown, and the flag
		// goes back to false.
		hideSoundOptions();

		stopFading(pMenuItem.getID());

		switch(pMenuItem.getID())
		{
		case MENU_CONTACT:
			showHelpPopup();
			isShowingSoundOptions = false;
			return true;
		case MENU_RATE:
			launchMarket();
			isShowingSoundOptions = false;
			return true;
		case BaseMode.MODE_FREEKICK:
			// Free kick passes 0 as the third argument; the other modes pass 3.
			SceneManager.getInstance().loadGameScene(engine,BaseMode.MODE_FREEKICK,0);
			isShowingSoundOptions = false;
			return true;
		case BaseMode.MODE_FREESTYLE:
			SceneManager.getInstance().loadGameScene(engine,BaseMode.MODE_FREESTYLE,3);
			isShowingSoundOptions = false;
			return true;
		case BaseMode.MODE_TIMEATTACK:
			SceneManager.getInstance().loadGameScene(engine,BaseMode.MODE_TIMEATTACK,3);
			isShowingSoundOptions = false;
			return true;
		case BaseMode.MODE_ENDURO:
			SceneManager.getInstance().loadGameScene(engine,BaseMode.MODE_ENDURO,3);
			isShowingSoundOptions = false;
			return true;
		case MENU_LOCKERROMM:
			SceneManager.getInstance().loadLockerRoomScene(engine);
			isShowingSoundOptions = false;
			return true;
		case MENU_SPEAKER:
			if(!isShowingSoundOptions) {
				showSoundOptions();
			}
			isShowingSoundOptions = !isShowingSoundOptions;
			return true;
		case MENU_FACEBOOK:
			launchFacebook();
			isShowingSoundOptions = false;
			// falls through to the startup tip handling
		case 50:
			// Only the startup tip records its status through checkTip; tip 53 is just detached.
			Options.getInstance().checkTip(50);
			// Detaching is posted to the engine's update thread instead of being done during click
			// handling.
			postRunnable(new Runnable() {
				@Override
				public void run() {
					menuChildScene.detachChild(menuChildScene.getChildByTag(50));
				}
			});
			isShowingSoundOptions = false;
			return true;
		case 53:
			postRunnable(new Runnable() {
				@Override
				public void run() {
					menuChildScene.detachChild(menuChildScene.getChildByTag(53));
				}
			});
			isShowingSoundOptions = false;
			return true;
		default:
			// Returning false leaves the click unhandled for IDs with no branch.
			return false;
		}
	}

	@Override
	public void disposeScene() 
	{
		// Called before activity.finish on the second back press, so the music stops when the app
		// exits.
		SoundManager.getInstance().stopMusic();
	}	
}
