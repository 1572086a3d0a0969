/*
 * Holds, in one shared instance, the texture regions, fonts, music and sounds the game's scenes
 * use, and loads and frees them in groups: splash, menu, locker room, game with an extra freestyle
 * group, score, and a new-unlock image. prepareManager must run first, because every loader reads
 * the engine and activity it stores. Each graphics loader sets the static asset base path of the
 * region factory, creates atlases, cuts regions from files whose names often end in the leg or
 * background ID from Options, then packs the atlas and loads it. Unload methods free atlases or
 * fonts and null the matching region fields, so a scene must not read a region after its group is
 * unloaded. The score atlas, the star region and the trick thumbnails are written by more than one
 * loader and hold whatever the last call stored.
 */
package com.game.kicktheball;

import android.graphics.Color;

import com.game.kicktheball.gamemodes.BaseMode;
import com.game.kicktheball.utils.AdjustableCamera;

import java.io.IOException;

import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

public class ResourcesManager {
	
	/**
	 * Created eagerly when the class is initialised; getInstance returns this object, and
	 * prepareManager fills its engine fields through it.
	 */
	private static final ResourcesManager INSTANCE = new ResourcesManager();

	/**
	 * Set by prepareManager. The audio loaders call engine.getMusicManager() and
	 * getSoundManager(), so they throw a NullPointerException if this is still null.
	 */
	public Engine engine;
	/**
	 * Supplies the texture manager, font manager and assets to every graphics and font loader
	 * here.
	 */
	public KickTheBall activity;
	/**
	 * camera and vbom are only stored for other classes to read; no method in this class uses
	 * them.
	 */
	public AdjustableCamera camera;
	public VertexBufferObjectManager vbom;

	//fonts
	public Font font;
	/**
	 * font comes from loadMenuFonts, pauseFont from loadGameFonts, the two score fonts from
	 * loadScoreFonts and unlockDescFont from loadLockerRoomFonts. Each stays null until its loader
	 * runs; all but font are set back to null by an unload method.
	 */
	public Font pauseFont;
	public Font scoreTitleFont;
	public Font scoreTextFont;
	public Font unlockDescFont;

	//menu scene
	public ITextureRegion menu_background_region;
	/**
	 * Kept after unloadMenuTextures so loadMenuTextures and switchMenuBackground can reuse the
	 * same atlas. It is filtered with plain BILINEAR, without premultiplied alpha, unlike most
	 * atlases here.
	 */
	private BuildableBitmapTextureAtlas menuTextureAtlas;
	public ITextureRegion slideLine1_region; 
	public ITextureRegion slideLine2_region; 
	public ITextureRegion thumb_region; 
	public ITextureRegion freekick_region;
	public ITextureRegion timetrial_region;
	public ITextureRegion enduro_region;
	public ITextureRegion freestyle_region;
	public ITextureRegion speaker_region;
	public ITextureRegion rate_region;
	public ITextureRegion facebook_region;
	public ITextureRegion contact_region;
	public ITextureRegion locker_room_region;
	public ITextureRegion startup_tip_region;
	public ITextureRegion mysteryleg_tip_region;
	
	//locker room
	public ITextureRegion locker_room_bg_region;
	/**
	 * Leg images and the background each get their own atlas, so selectLeg and selectBg can clear
	 * and rebuild one of them while the arrows and buttons atlas stays loaded.
	 */
	private BuildableBitmapTextureAtlas lockerRoomTextureAtlas;
	private BuildableBitmapTextureAtlas legLockerRoomTextureAtlas;
	private BuildableBitmapTextureAtlas bgLockerRoomTextureAtlas;
	public ITextureRegion leftarrow_lockerroom_region;
	public ITextureRegion rightarrow_lockerroom_region;
	public ITextureRegion select_leg_button_lockerroom_region;
	public ITextureRegion select_bg_button_lockerroom_region;
	
	//leg images
	public ITextureRegion foot_lockerroom_region;
	public ITextureRegion leg_lockerroom_region; 
	public ITextureRegion upperleg_lockerroom_region;
	
	//splash screen
	public ITextureRegion splash_region;
	/**
	 * A plain atlas, not a buildable one: its single region is placed at fixed coordinates, so it
	 * needs no build step.
	 */
	private BitmapTextureAtlas splashTextureAtlas;
	
	//game scene
	public BuildableBitmapTextureAtlas gameTextureAtlas;
	
	/**
	 * Four atlases, each 1075 by 800 and holding one background jpg, so the game background is
	 * split into four parts.
	 */
	public BuildableBitmapTextureAtlas gameBackgroundTextureAtlasLeft1;
	public BuildableBitmapTextureAtlas gameBackgroundTextureAtlasLeft2;
	public BuildableBitmapTextureAtlas gameBackgroundTextureAtlasRight1;
	public BuildableBitmapTextureAtlas gameBackgroundTextureAtlasRight2;
	
	/**
	 * Null until loadNewUnlockGraphics runs and again after unloadNewUnlockGraphics.
	 */
	public BuildableBitmapTextureAtlas newUnlockTextureAtlas;
	
	public ITextureRegion ball_region;
	public ITextureRegion ball_pointer_region;
	public ITextureRegion particle_star_region;
	
	public ITextureRegion game_background_region_left1;
	public ITextureRegion game_background_region_left2;
	public ITextureRegion game_background_region_right1;
	public ITextureRegion game_background_region_right2;
	
	public ITextureRegion resume_button_region;
	public ITextureRegion restart_button_region;
	public ITextureRegion quit_button_region;
	public ITextureRegion help_button_region;
	
	public ITextureRegion foot_region;
	public ITextureRegion leg_region;
	public ITextureRegion upper_leg_region;
	public ITextureRegion tips_region;
	
	public ITextureRegion newUnlocks_region;
	
	//score scene
	private BuildableBitmapTextureAtlas scoreTextureAtlas;
	
	//score sample images
	public ITextureRegion trick1Thumb;
	/**
	 * The six trick thumbnails are written by loadScoreGraphics into the score atlas and by
	 * loadFreestyleModeGraphics into the freestyle atlas; the fields point into whichever ran
	 * last.
	 */
	public ITextureRegion trick2Thumb;
	public ITextureRegion trick3Thumb;
	public ITextureRegion trick4Thumb;
	public ITextureRegion trick5Thumb;
	public ITextureRegion trick6Thumb;
	
	public ITextureRegion share_button_region;
	public ITextureRegion try_again_button_region;
	public ITextureRegion menu_button_region;

	//score charts
	public ITextureRegion star_background_region;
	/**
	 * star_region is assigned by both loadScoreGraphics and loadGameGraphics, in each case into
	 * the atlas then held by scoreTextureAtlas.
	 */
	public ITextureRegion star_region;

	//score background
	public ITextureRegion score_background_region;

	//freestyle scene
	public BuildableBitmapTextureAtlas gameFreeStyleModeTextureAtlas;
	public BuildableBitmapTextureAtlas trickSamplesTextureAtlas;
	/**
	 * A plain atlas exactly 70 by 74 that holds one arrow image at 0,0, which lets toggle swap the
	 * bitmap while the region keeps the same coordinates.
	 */
	private BitmapTextureAtlas gameArrowsTextureAtlas;
	
	public ITextureRegion trick1; 
	public ITextureRegion trick2; 
	public ITextureRegion trick3; 
	public ITextureRegion trick4; 
	public ITextureRegion trick5; 
	public ITextureRegion trick6; 
	
	public ITextureRegion redRing;
	public ITextureRegion greenRing;
	
	/**
	 * A 1 by 1 tiled region over the whole arrow atlas; toggle changes the pixels behind it
	 * without replacing this object.
	 */
	public TiledTextureRegion tricksArrowTextureRegion;
	
	//sounds
	public org.andengine.audio.music.Music gameMusic;
	/**
	 * starSound is a Music, not a Sound, because it is created through MusicFactory;
	 * loadAchievementsSound turns looping off so it plays once per start.
	 */
	public org.andengine.audio.music.Music starSound;
	public org.andengine.audio.sound.Sound kickSound;
	public org.andengine.audio.sound.Sound whistle;
	
	/**
	 * Also loads the game audio, so music and kick sounds already exist while the menu is shown.
	 * Order: graphics, audio, fonts.
	 */
	public void loadMenuResources()
	{
		loadMenuGraphics();
		loadGameAudio();
		loadMenuFonts();
	}

	/**
	 * mode also picks the tip image inside loadGameGraphics. Freestyle atlases are created only
	 * for MODE_FREESTYLE; until one freestyle game has loaded, their fields are null and
	 * unloadFreestyleModeGraphics would throw.
	 */
	public void loadGameResources(int mode)
	{
		loadGameGraphics(mode);
		if (mode == BaseMode.MODE_FREESTYLE)
			loadFreestyleModeGraphics();
		loadGameFonts();
		loadGameAudio();
	}

	/**
	 * Needs prepareManager first; selectLeg and selectBg work only after this has created the
	 * locker-room atlases.
	 */
	public void loadLockerRoomResources()
	{
		loadLockersRoomGraphics();
		loadLockerRoomFonts();
	}

	public void loadScoreResources()
	{
		loadScoreGraphics();
		loadScoreFonts();
	}
	
	/**
	 * Packs the score screen images into one 1024 by 1024 atlas, switching the base path between
	 * folders as it goes. With leg ID 3, the background is read from
	 * gfx/score/score_background3.png. If the images do not fit, build throws, the error is
	 * logged, and the atlas is not loaded although the region fields are already set.
	 */
	private void loadScoreGraphics()
	{
		// The base path is static state shared by every loader. It is joined to the file name when
		// createFromAsset runs, so it must be set before each batch of regions.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/score/");
		scoreTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		scoreTextureAtlas.addEmptyTextureAtlasSource(0, 0, 1024, 1024);
		this.score_background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.scoreTextureAtlas, activity, "score_background" + Options.getInstance().getLegID() + ".png");
		this.share_button_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.scoreTextureAtlas, activity, "share_button.png");
		this.try_again_button_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.scoreTextureAtlas, activity, "try_again_button.png");
		this.menu_button_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.scoreTextureAtlas, activity, "menu_button.png");
		// Changing the path here affects only the files named after it; the regions above keep the
		// folder they were created with, yet all share this atlas.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/stars_chart/");
		this.star_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.scoreTextureAtlas, activity, "star.png");
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/tricks/");
		this.trick1Thumb = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.scoreTextureAtlas, activity, "trick1_thumb.png");
		this.trick2Thumb = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.scoreTextureAtlas, activity, "trick2_thumb.png");
		this.trick3Thumb = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.scoreTextureAtlas, activity, "trick3_thumb.png");
		this.trick4Thumb = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.scoreTextureAtlas, activity, "trick4_thumb.png");
		this.trick5Thumb = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.scoreTextureAtlas, activity, "trick5_thumb.png");
		this.trick6Thumb = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.scoreTextureAtlas, activity, "trick6_thumb.png");
		try {
			// The builder places the sources with no border spacing, 1 pixel between sources and
			// no padding. A buildable atlas positions its sources only during build, so build must
			// come before load.
			this.scoreTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			this.scoreTextureAtlas.load();
		} catch (final TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}
	
	/**
	 * Each font gets its own texture. The title is 60 px and the body text 35 px, both with the
	 * same yellow fill and a 1 px black stroke; the texture size limits how many glyphs can be
	 * cached.
	 */
	private void loadScoreFonts()
	{
		FontFactory.setAssetBasePath("font/");
		final ITexture scoreTitleFontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.scoreTitleFont = FontFactory.createStrokeFromAsset(activity.getFontManager(), scoreTitleFontTexture, activity.getAssets(), "font.ttf", 60, true, Color.rgb(213, 213, 82), 1, Color.BLACK);
		this.scoreTitleFont.load();
		final ITexture scoreTextFontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.scoreTextFont = FontFactory.createStrokeFromAsset(activity.getFontManager(), scoreTextFontTexture, activity.getAssets(), "font.ttf", 35, true, Color.rgb(213, 213, 82), 1, Color.BLACK);
		this.scoreTextFont.load();
	}

	/**
	 * Adds a background region for the current leg ID to the already filled menu atlas, then
	 * builds and loads it again. The sources added earlier are not cleared, so everything added so
	 * far must still fit in 1024 by 1024 for build to succeed. Needs loadMenuGraphics to have run.
	 */
	public void switchMenuBackground()
	{
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
		this.menu_background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuTextureAtlas, activity, "menu_background" + Options.getInstance().getLegID() + ".png");
		try {
			this.menuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			this.menuTextureAtlas.load();
		} catch (final TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}

	/**
	 * The menu buttons, tips and background go into one 1024 by 1024 atlas, together with the
	 * options slider images from a second folder.
	 */
	private void loadMenuGraphics()
	{
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
		this.menuTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		this.menuTextureAtlas.addEmptyTextureAtlasSource(0, 0, 1024, 1024);
		this.menu_background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuTextureAtlas, activity, "menu_background" + Options.getInstance().getLegID() + ".png");
		this.freekick_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuTextureAtlas, activity, "freekick.png");
		this.freestyle_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuTextureAtlas, activity, "freestyle.png");
		this.timetrial_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuTextureAtlas, activity, "timeattack.png");
		this.enduro_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuTextureAtlas, activity, "enduro.png");
		this.speaker_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuTextureAtlas, activity, "speaker.png");
		this.rate_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuTextureAtlas, activity, "rate.png");
		this.facebook_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuTextureAtlas, activity, "facebook.png");
		this.contact_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuTextureAtlas, activity, "contact.png");
		this.locker_room_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuTextureAtlas, activity, "locker_room.png");
		this.startup_tip_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuTextureAtlas, activity, "startup_tip.png");
		this.mysteryleg_tip_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuTextureAtlas, activity, "mysteryleg_tip.png");
 
		// The slider line and thumb images come from gfx/options/ but share the menu atlas, so
		// unloadMenuTextures frees them too.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/options/");
		this.slideLine1_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuTextureAtlas, activity, "line1.png"); 
		this.slideLine2_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuTextureAtlas, activity, "line2.png"); 
		this.thumb_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuTextureAtlas, activity, "thumb.png"); 
		try {
			this.menuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			this.menuTextureAtlas.load();
		} catch (final TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}
	
	/**
	 * Builds three locker-room atlases. The arrow and button images come from gfx/locker_room/.
	 * The leg preview uses the same foot, leg and upper_leg files as the game scene, picked by the
	 * stored leg ID. The 480 by 800 background uses the stored background ID, e.g. ID 2 gives
	 * game_background2.png.
	 */
	private void loadLockersRoomGraphics()
	{

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/locker_room/");
		this.lockerRoomTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.lockerRoomTextureAtlas.addEmptyTextureAtlasSource(0, 0, 512, 512);
		this.legLockerRoomTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.legLockerRoomTextureAtlas.addEmptyTextureAtlasSource(0, 0, 512, 512);
		this.bgLockerRoomTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 480, 800, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.bgLockerRoomTextureAtlas.addEmptyTextureAtlasSource(0, 0, 480, 800);

		this.leftarrow_lockerroom_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.lockerRoomTextureAtlas, activity, "arrow_left.png");
		this.rightarrow_lockerroom_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.lockerRoomTextureAtlas, activity, "arrow_right.png");
		this.select_leg_button_lockerroom_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.lockerRoomTextureAtlas, activity, "select_leg_button.png");
		this.select_bg_button_lockerroom_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.lockerRoomTextureAtlas, activity, "select_bg_button.png");

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
		this.foot_lockerroom_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.legLockerRoomTextureAtlas, activity, "foot" + Options.getInstance().getLegID() + ".png");
		this.leg_lockerroom_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.legLockerRoomTextureAtlas, activity, "leg" + Options.getInstance().getLegID() + ".png");
		this.upperleg_lockerroom_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.legLockerRoomTextureAtlas, activity, "upper_leg" + Options.getInstance().getLegID() + ".png");
		this.locker_room_bg_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bgLockerRoomTextureAtlas, activity, "game_background" + Options.getInstance().getBgID() + ".png");

		// One try block covers all three atlases, so if an earlier build throws, the later atlases
		// are neither built nor loaded.
		try {
			this.lockerRoomTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			this.lockerRoomTextureAtlas.load();
			this.legLockerRoomTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			this.legLockerRoomTextureAtlas.load();
			this.bgLockerRoomTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			this.bgLockerRoomTextureAtlas.load();

		} catch (final TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}

	/**
	 * A 30 px font with white fill and a 1 px white stroke, freed again by
	 * unloadLockerRoomTextures.
	 */
	private void loadLockerRoomFonts()
	{
		FontFactory.setAssetBasePath("font/");
		final ITexture unlockDescFontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 1024, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.unlockDescFont = FontFactory.createStrokeFromAsset(activity.getFontManager(), unlockDescFontTexture, activity.getAssets(), "font.ttf", 30, true, Color.WHITE, 1, Color.WHITE);
		this.unlockDescFont.load();
	}
	
	/**
	 * Loads the four background quarters from the background ID, e.g. ID 2 gives
	 * game_backgroundLeft12.jpg, the leg parts from the leg ID, and the tip image from gameMode,
	 * e.g. mode 1 gives tip1.png. It also creates a fresh star-chart atlas.
	 */
	private void loadGameGraphics(int gameMode)
	{

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
		this.gameBackgroundTextureAtlasLeft1 = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1075, 800, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.gameBackgroundTextureAtlasLeft1.addEmptyTextureAtlasSource(0, 0, 1075, 800);
		this.game_background_region_left1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameBackgroundTextureAtlasLeft1, activity, "game_backgroundLeft1" + Options.getInstance().getBgID() + ".jpg");
		
		this.gameBackgroundTextureAtlasLeft2 = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1075, 800, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.gameBackgroundTextureAtlasLeft2.addEmptyTextureAtlasSource(0, 0, 1075, 800);
		this.game_background_region_left2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameBackgroundTextureAtlasLeft2, activity, "game_backgroundLeft2" + Options.getInstance().getBgID() + ".jpg");
		
		this.gameBackgroundTextureAtlasRight1 = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1075, 800, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.gameBackgroundTextureAtlasRight1.addEmptyTextureAtlasSource(0, 0, 1075, 800);
		this.game_background_region_right1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameBackgroundTextureAtlasRight1, activity, "game_backgroundRight1" + Options.getInstance().getBgID() + ".jpg");
		
		this.gameBackgroundTextureAtlasRight2 = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1075, 800, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.gameBackgroundTextureAtlasRight2.addEmptyTextureAtlasSource(0, 0, 1075, 800);
		this.game_background_region_right2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameBackgroundTextureAtlasRight2, activity, "game_backgroundRight2" + Options.getInstance().getBgID() + ".jpg");

		this.gameTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.gameTextureAtlas.addEmptyTextureAtlasSource(0, 0, 1024, 1024);
		this.ball_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameTextureAtlas, activity, "ball.png");
		this.ball_pointer_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameTextureAtlas, activity, "ball_pointer.png");
		this.particle_star_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameTextureAtlas, activity, "particle_star.png");
		this.resume_button_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameTextureAtlas, activity, "resume_button.png");
		this.restart_button_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameTextureAtlas, activity, "restart_button.png");
		this.quit_button_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameTextureAtlas, activity, "quit_button.png");
		this.help_button_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameTextureAtlas, activity, "help_button.png");
		
		this.foot_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameTextureAtlas, activity, "foot" + Options.getInstance().getLegID() + ".png");
		this.leg_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameTextureAtlas, activity, "leg" + Options.getInstance().getLegID() + ".png");
		this.upper_leg_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameTextureAtlas, activity, "upper_leg" + Options.getInstance().getLegID() + ".png");

		this.tips_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameTextureAtlas, activity, "tip" + gameMode +".png");
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/stars_chart/");
		// Reassigns the same field that loadScoreGraphics uses. unloadGameTextures and
		// unloadScoreTextures each unload whichever atlas the field holds at the time they are
		// called.
		this.scoreTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		this.scoreTextureAtlas.addEmptyTextureAtlasSource(0, 0, 1024, 1024);
		this.star_background_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.scoreTextureAtlas, activity, "star_background.png");
		this.star_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.scoreTextureAtlas, activity, "star.png");			
		
		// Atlases are built and loaded one after another; a builder exception stops the sequence
		// and leaves the rest unloaded.
		try {
			this.gameBackgroundTextureAtlasLeft1.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			this.gameBackgroundTextureAtlasLeft1.load();
			this.gameBackgroundTextureAtlasLeft2.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			this.gameBackgroundTextureAtlasLeft2.load();
			this.gameBackgroundTextureAtlasRight1.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			this.gameBackgroundTextureAtlasRight1.load();
			this.gameBackgroundTextureAtlasRight2.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			this.gameBackgroundTextureAtlasRight2.load();
			this.gameTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			this.gameTextureAtlas.load();
			this.scoreTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			this.scoreTextureAtlas.load();
		} catch (final TextureAtlasBuilderException e) {
			Debug.e(e);
		}
	}

	/**
	 * Splits the freestyle images across three atlases: thumbnails and rings in 512 by 512, full
	 * trick samples in 1024 by 1024, and the arrow in its own small plain atlas so toggle can
	 * replace it.
	 */
	private void loadFreestyleModeGraphics()
	{

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/tricks/");
		
		this.gameFreeStyleModeTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.gameFreeStyleModeTextureAtlas.addEmptyTextureAtlasSource(0, 0, 512, 512);
		
		this.trickSamplesTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.trickSamplesTextureAtlas.addEmptyTextureAtlasSource(0, 0, 1024, 1024);
		
		this.gameArrowsTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 70, 74, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.gameArrowsTextureAtlas.addEmptyTextureAtlasSource(0, 0, 70, 74);

		this.trick1Thumb = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameFreeStyleModeTextureAtlas, activity, "trick1_thumb.png");
		this.trick2Thumb = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameFreeStyleModeTextureAtlas, activity, "trick2_thumb.png");
		this.trick3Thumb = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameFreeStyleModeTextureAtlas, activity, "trick3_thumb.png");
		this.trick4Thumb = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameFreeStyleModeTextureAtlas, activity, "trick4_thumb.png");
		this.trick5Thumb = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameFreeStyleModeTextureAtlas, activity, "trick5_thumb.png");
		this.trick6Thumb = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameFreeStyleModeTextureAtlas, activity, "trick6_thumb.png");
		
		this.trick1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.trickSamplesTextureAtlas, activity, "trick1.png");
		this.trick2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.trickSamplesTextureAtlas, activity, "trick2.png");
		this.trick3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.trickSamplesTextureAtlas, activity, "trick3.png");
		this.trick4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.trickSamplesTextureAtlas, activity, "trick4.png");
		this.trick5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.trickSamplesTextureAtlas, activity, "trick5.png");
		this.trick6 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.trickSamplesTextureAtlas, activity, "trick6.png");
		
		this.redRing = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameFreeStyleModeTextureAtlas, activity, "red_ring.png");
		this.greenRing = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gameFreeStyleModeTextureAtlas, activity, "green_ring.png");
		
		// Placed at 0,0 with 1 column and 1 row, so the whole arrow image is one tile covering the
		// full 70 by 74 atlas.
		this.tricksArrowTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.gameArrowsTextureAtlas, activity, "arrow_right.png", 0, 0, 1, 1);
		
		try {
			this.gameFreeStyleModeTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			this.gameFreeStyleModeTextureAtlas.load();
			this.trickSamplesTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			this.trickSamplesTextureAtlas.load();
			// The arrow atlas is a plain atlas whose source already sits at 0,0, so it is only
			// loaded, not built.
			this.gameArrowsTextureAtlas.load();
		} catch (final TextureAtlasBuilderException e) {
			Debug.e(e);
		}	
	}
	
	/**
	 * true selects arrow_right.png and false selects arrow_left.png. Clearing the sources first
	 * leaves the new bitmap as the only one at 0,0. The returned region is discarded because
	 * tricksArrowTextureRegion already covers those coordinates. No base path is set here, so the
	 * file is resolved against the path the factory last received; the freestyle loader uses
	 * gfx/game/tricks/. Needs loadFreestyleModeGraphics first.
	 */
	public void toggle(boolean toggle)
	{
		this.gameArrowsTextureAtlas.clearTextureAtlasSources();
		BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.gameArrowsTextureAtlas, activity, toggle ? "arrow_right.png" : "arrow_left.png", 0, 0, 1, 1);
	}
	
	/**
	 * Rebuilds the leg preview for a chosen leg without changing Options. For example, legID 4
	 * loads foot4.png, leg4.png and upper_leg4.png from gfx/game/. Needs loadLockersRoomGraphics
	 * first, because the atlas field is otherwise null.
	 */
	public void selectLeg(int legID)
	{

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
		// Clearing removes the previous leg's sources, so the rebuild packs only the new images;
		// the empty full-size source is added again as in the initial load.
		this.legLockerRoomTextureAtlas.clearTextureAtlasSources();
		this.legLockerRoomTextureAtlas.addEmptyTextureAtlasSource(0, 0, 512, 512);
		
		this.foot_lockerroom_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.legLockerRoomTextureAtlas, activity, "foot" + legID + ".png");
		this.leg_lockerroom_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.legLockerRoomTextureAtlas, activity, "leg" + legID + ".png");
		this.upperleg_lockerroom_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.legLockerRoomTextureAtlas, activity, "upper_leg" + legID + ".png");
		
		try {			
			this.legLockerRoomTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			this.legLockerRoomTextureAtlas.load();
		} catch (final TextureAtlasBuilderException e1) {
			Debug.e(e1);
		}
	}
	
	/**
	 * Like selectLeg but for the background: bgID picks game_background plus the ID plus .jpg,
	 * packed into the 480 by 800 atlas.
	 */
	public void selectBg(int bgID)
	{

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
		this.bgLockerRoomTextureAtlas.clearTextureAtlasSources();
		this.bgLockerRoomTextureAtlas.addEmptyTextureAtlasSource(0, 0, 480, 800);
		
		this.locker_room_bg_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bgLockerRoomTextureAtlas, activity, "game_background" + bgID + ".jpg");
		
		try {
			this.bgLockerRoomTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			this.bgLockerRoomTextureAtlas.load();
		} catch (final TextureAtlasBuilderException e1) {
			Debug.e(e1);
		}
		
	}
	
	/**
	 * A 200 px font, white with a 4 px black stroke, in a 512 by 512 texture; it is freed by
	 * unloadGameFonts.
	 */
	private void loadGameFonts()
	{
		FontFactory.setAssetBasePath("font/");
		final ITexture pauseFontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.pauseFont = FontFactory.createStrokeFromAsset(activity.getFontManager(), pauseFontTexture, activity.getAssets(), "font.ttf", 200, true, Color.WHITE, 4, Color.BLACK);
		this.pauseFont.load();
	}	

	/**
	 * Loads the unlock image for the given leg, e.g. legID 5 gives gfx/game/new_unlock5.png, into
	 * a fresh atlas with repeating texture options. Each call creates a new atlas object and
	 * overwrites the field.
	 */
	public void loadNewUnlockGraphics(final int legID)
	{

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
		this.newUnlockTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 512, 512, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
		this.newUnlockTextureAtlas.addEmptyTextureAtlasSource(0, 0, 512, 512);
		this.newUnlocks_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.newUnlockTextureAtlas, activity, "new_unlock" + legID + ".png");
		
		try {
			this.newUnlockTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			this.newUnlockTextureAtlas.load();
		} catch (final TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		
	}
	
	/**
	 * Needs loadNewUnlockGraphics to have run; otherwise the atlas field is null and this throws.
	 */
	public void unloadNewUnlockGraphics()
	{
		this.newUnlockTextureAtlas.unload();
		this.newUnlockTextureAtlas = null;
		this.newUnlocks_region = null;
	}

	/**
	 * Creates the looping game music and the kick sound for the current leg, e.g. leg 2 gives
	 * mfx/game_music2.ogg and mfx/kick2.ogg, the shared whistle, and the leg's star sound. An
	 * IOException stops at the failing file; objects created before it stay assigned. Each call
	 * overwrites the fields, and release happens only in unloadGameAudio.
	 */
	public void loadGameAudio()
	{
		MusicFactory.setAssetBasePath("mfx/");
		SoundFactory.setAssetBasePath("mfx/");
		try {
			this.gameMusic = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "game_music"+ Options.getInstance().getLegID() +".ogg");
			this.gameMusic.setLooping(true);
			this.kickSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "kick"+ Options.getInstance().getLegID() +".ogg");
			this.whistle = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "whistle.ogg");
			loadAchievementsSound(Options.getInstance().getLegID());
		} catch (final IOException e) {
			Debug.e(e);
		}
	}
	
	/**
	 * Can be called on its own to swap in another leg's star sound. The file is opened through
	 * MusicFactory, so it is resolved against MusicFactory's base path, which loadGameAudio sets
	 * to mfx/; the SoundFactory path set here does not affect it.
	 */
	public void loadAchievementsSound(int legID)
	{
		SoundFactory.setAssetBasePath("mfx/");
		try {
			this.starSound = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "star_sound"+ legID +".ogg");
			this.starSound.setLooping(false);
		} catch (final IOException e) {
			Debug.e(e);
		}
	}
	
	/**
	 * Each field is checked before release, so calling this when audio was never loaded or was
	 * already unloaded does nothing for that field. The star sound is released through
	 * unloadAchievementsSound.
	 */
	public void unloadGameAudio()
	{
		if (this.gameMusic != null) {
			this.gameMusic.release();
			this.gameMusic = null;
		}
		if (this.kickSound != null) {
			this.kickSound.release();
			this.kickSound = null;
		}
		if (this.whistle != null) {
			this.whistle.release();
			this.whistle = null;
		}
		unloadAchievementsSound();
	}
	
	/**
	 * Releases the star music and clears the field so a later call does nothing.
	 */
	public void unloadAchievementsSound()
	{
		if (this.starSound != null) {
			this.starSound.release();
			this.starSound = null;
		}
	}

	/**
	 * Splash uses a plain 300 by 300 atlas with the image placed explicitly at 0,0, so it loads
	 * straight away without a build step. Needs prepareManager first.
	 */
	public void loadSplashScreen()
	{
		//splash scene
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.splashTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), 300, 300, TextureOptions.BILINEAR);
		this.splashTextureAtlas.addEmptyTextureAtlasSource(0, 0, 300, 300);
		this.splash_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.splashTextureAtlas, activity, "splash.png",0,0);
		this.splashTextureAtlas.load();
	}
	
	/**
	 * A 35 px white font with a 2 px black stroke in a 256 by 256 texture; no method here unloads
	 * it.
	 */
	private void loadMenuFonts()
	{
		//menu scene
		FontFactory.setAssetBasePath("font/");
		final ITexture mainFontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.font = FontFactory.createStrokeFromAsset(activity.getFontManager(), mainFontTexture, activity.getAssets(), "font.ttf", 35, true, Color.WHITE, 2, Color.BLACK);
		this.font.load();
    }
	
	/**
	 * Needs loadSplashScreen first. The atlas field is not nulled, only unloaded.
	 */
	public void unloadSplashScreen()
	{
		this.splashTextureAtlas.unload();
		this.splash_region = null;
	}
	
	/**
	 * Unloads the menu atlas but keeps the atlas object so loadMenuTextures can upload it again.
	 * The region fields are nulled and are not restored by loadMenuTextures. The menu font is left
	 * loaded.
	 */
	public void unloadMenuTextures()
	{
		this.menuTextureAtlas.unload();
		this.menu_background_region = null;
		this.freekick_region = null;
		this.freestyle_region = null;
		this.timetrial_region = null;
		this.enduro_region = null;
		this.speaker_region = null;
		this.rate_region = null;
		this.facebook_region = null;
		this.contact_region = null;
		this.locker_room_region = null;
		this.slideLine1_region = null;
		this.slideLine2_region = null;
		this.thumb_region = null;
		this.mysteryleg_tip_region = null;
		this.startup_tip_region = null;
	}
	
	/**
	 * Needs loadLockerRoomResources first, because it unloads the three atlases and also the
	 * locker-room font.
	 */
	public void unloadLockerRoomTextures()
	{
		this.lockerRoomTextureAtlas.unload();
		this.legLockerRoomTextureAtlas.unload();
		this.bgLockerRoomTextureAtlas.unload();
		this.locker_room_bg_region = null;
		this.foot_lockerroom_region = null;
		this.leg_lockerroom_region = null;
		this.upperleg_lockerroom_region = null;
		this.leftarrow_lockerroom_region = null;
		this.rightarrow_lockerroom_region = null;
		this.select_leg_button_lockerroom_region = null;
		this.select_bg_button_lockerroom_region = null;
		this.unlockDescFont.unload();
		this.unlockDescFont = null;
	}
	
	/**
	 * Unloads the atlas currently held in scoreTextureAtlas and nulls the score regions, including
	 * the shared star region and trick thumbnails. The score fonts are freed separately by
	 * unloadScoreFonts.
	 */
	public void unloadScoreTextures()
	{
		this.scoreTextureAtlas.unload();
		this.star_region = null;
		this.trick1Thumb = null;
		this.trick2Thumb = null;
		this.trick3Thumb = null;
		this.trick4Thumb = null;
		this.trick5Thumb = null;
		this.trick6Thumb = null;
		this.score_background_region = null;
		this.share_button_region = null;
		this.try_again_button_region = null;
		this.menu_button_region = null;	
	}
	
	/**
	 * Needs loadScoreFonts first; both fonts are unloaded and nulled.
	 */
	public void unloadScoreFonts()
	{
		this.scoreTitleFont.unload();
		this.scoreTitleFont = null;
		this.scoreTextFont.unload();
		this.scoreTextFont = null;
	}
	
	/**
	 * Needs loadGameFonts first, because pauseFont is dereferenced without a null check.
	 */
	public void unloadGameFonts()
	{
		pauseFont.unload();
		pauseFont= null;
	}

	/**
	 * Uploads the existing menu atlas again after unloadMenuTextures; it assigns no region fields
	 * and needs loadMenuGraphics to have run.
	 */
	public void loadMenuTextures()
	{
		menuTextureAtlas.load();
	}

	/**
	 * Writes the four shared references through the singleton. Must be called before any load
	 * method, since those read activity and engine.
	 */
	public static void prepareManager(Engine engine, KickTheBall activity, AdjustableCamera camera, VertexBufferObjectManager vbom) {
		getInstance().engine = engine;
		getInstance().activity = activity;
		getInstance().camera = camera;
		getInstance().vbom = vbom;
	}
	
	/**
	 * Unloads the five game atlases and the atlas currently held in scoreTextureAtlas, then nulls
	 * the game regions. Freestyle graphics, the pause font and audio have their own unload
	 * methods.
	 */
	public void unloadGameTextures()
	{
		gameTextureAtlas.unload();
		gameBackgroundTextureAtlasLeft1.unload();
		gameBackgroundTextureAtlasLeft2.unload();
		gameBackgroundTextureAtlasRight1.unload();
		gameBackgroundTextureAtlasRight2.unload();
		ball_region = null;
		ball_pointer_region = null;
		game_background_region_left1 = null;
		game_background_region_left2 = null;
		game_background_region_right1 = null;
		game_background_region_right2 = null;
		resume_button_region = null;
		restart_button_region = null;
		quit_button_region = null;
		help_button_region = null;	
		foot_region = null;
		leg_region = null;
		upper_leg_region = null;
		tips_region = null;
		scoreTextureAtlas.unload();
		star_region = null;
		star_background_region = null;
	}
	
	/**
	 * Unloads the three freestyle atlases and nulls their regions, including the trick thumbnails
	 * that the score scene may also have written.
	 */
	public void unloadFreestyleModeGraphics()
	{
		gameFreeStyleModeTextureAtlas.unload();
		trickSamplesTextureAtlas.unload();
		gameArrowsTextureAtlas.unload();
		trick1Thumb = null;
		trick2Thumb = null;
		trick3Thumb = null;
		trick4Thumb = null;
		trick5Thumb = null;
		trick6Thumb = null;
		trick1 = null;
		trick2 = null;
		trick3 = null;
		trick4 = null;
		trick5 = null;
		trick6 = null;
		redRing = null;
		greenRing = null;
		tricksArrowTextureRegion = null;
	}

	/**
	 * Returns the eagerly created instance; no other instance is made in this class.
	 */
	public static ResourcesManager getInstance() {
		return INSTANCE;
	}
}
