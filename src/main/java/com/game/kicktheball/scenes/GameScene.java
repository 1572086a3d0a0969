/*
 * Runs one play session of the ball-kicking game. The constructor builds the backgrounds, the HUD,
 * the camera, the physics and the level in a fixed order, and touches cannot start play until half
 * a second later. After that, touches steer the physics foot, and two per-frame handlers move the
 * camera and the foot by CAM_SPEED times the ball's horizontal movement. PhysicsManager receives
 * this scene at construction, and the GraphicsExternalAccess overrides add HUD lines (score,
 * stars, counter, trick thumbs) stacked downward by verticalCursor and report score, stars, tricks
 * and game over. The flags started, paused, resumingGame, ready and alive together decide whether
 * touches, the back key and camera tracking take effect.
 */
package com.game.kicktheball.scenes;

import android.graphics.Color;
import android.opengl.GLES20;

import com.game.kicktheball.GraphicsExternalAccess;
import com.game.kicktheball.Options;
import com.game.kicktheball.ResourcesManager;
import com.game.kicktheball.SoundManager;
import com.game.kicktheball.UserAchievements;
import com.game.kicktheball.UserDataStorage;
import com.game.kicktheball.gamemodes.BaseMode;
import com.game.kicktheball.physics.PhysicsManager;
import com.game.kicktheball.physics.leg.BaseLeg;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.MenuScene.IOnMenuItemClickListener;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.modifier.ease.EaseQuintOut;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * One object serves as the scene, its own touch listener, the click listener for the pause menu,
 * and the GraphicsExternalAccess target handed to PhysicsManager, so all of these share the fields
 * below.
 */
public class GameScene extends BaseScene implements IOnSceneTouchListener, GraphicsExternalAccess, IOnMenuItemClickListener {
	
	// Game Modes:
	// 1      = Time Attack
	// 2      = Enduro
	
	private Rectangle ground;
	/**
	 * Its position is driven by the physics ball registered in loadLevel, and both per-frame
	 * handlers read its x every frame.
	 */
	private Sprite ball;
	/**
	 * Together with ballCurrPosX, holds the ball x from the previous frame, so the level handler
	 * can turn absolute positions into a per-frame delta for the foot.
	 */
	private float ballInitPosX;
	private float ballCurrPosX;
	private Sprite leg;
	private Sprite upperLeg;
	private Sprite foot;	
	public static final int maxSceneWidth = 2000;
	public static final int minSceneWidth = -2000;
	private Sprite backgroundLeft1;
	private Sprite backgroundLeft2;
	private Sprite backgroundRight1;
	private Sprite backgroundRight2;
	private HUD gameHUD;
	/**
	 * This is the fraction of the ball's per-frame x change applied to the camera and the foot. If
	 * the ball moves 27 units in a frame, both shift by 27 * 0.9259259 = 25.
	 */
	private final float CAM_SPEED = 0.9259259f;
	private Sprite trick1Thumb;
	private Sprite trick2Thumb;
	private Sprite trick3Thumb;
	private Sprite trick4Thumb;
	private Sprite trick5Thumb;
	private Sprite trick6Thumb;
	private Sprite ringT1, ringT2, ringT3, ringT4, ringT5, ringT6;
	private int score = 0;
	private int bestScore = 0;
	private int stars = 0;
	/**
	 * Holds the thumb currently grayed out. It is null until addTricksChart seeds it, which is why
	 * the tip handler and resumeGame check for null before whitening it.
	 */
	private Sprite trickThumbSelected;
	private Text scoreText;
	private Sprite hightStar;
	private Sprite mediumStar;
	private Sprite lowStar;
	private Text checkPointText;
	/**
	 * This is the HUD top margin, 100 units scaled to the screen height, and the star slots sit at
	 * this depth below the top edge.
	 */
	private float verticalOffSet = camera.scaleHeight(100);
	/**
	 * Holds the depth below the top at which the next HUD line is placed, since items use y =
	 * camera height - verticalCursor. It starts at the margin and grows by one font line with each
	 * newLine call.
	 */
	private float verticalCursor = verticalOffSet;
	/**
	 * Cleared only by gameOver. While it is false the camera stops following the ball and the back
	 * key no longer opens the pause menu.
	 */
	private boolean alive = true;
	//---------------------------------------------
	// MENU VARIABLES
	//---------------------------------------------
	private Sprite ballPointer;
	private MenuScene menuChildScene;
	private MenuScene tricksChildScene;
	private MenuScene tipsChildScene;
	/**
	 * These IDs of the pause-menu items are the values switched on in onMenuItemClicked.
	 */
	private final int MENU_RESUME = 0;
	private final int MENU_RESTART  = 1;
	private final int MENU_QUIT = 2;
	private final int MENU_HELP = 3;
	/**
	 * Holds the countdown digit that resumeGame attaches to the HUD and removes when the countdown
	 * ends.
	 */
	Text pauseCounterText;
	
	private Sprite tricksArrow;
	/**
	 * Set by the first accepted touch-down, which also switches on gravity and physics. Until
	 * then, moves do not steer the foot.
	 */
	private boolean started = false;
	private boolean paused = false;
	/**
	 * Public, and false for the first half second after construction. While false, touch-downs
	 * cannot start the game.
	 */
	public boolean ready = false;
	/**
	 * True during the two-second resume countdown. The trick thumbs, the arrow, the back key and
	 * the touch handler all check it.
	 */
	private boolean resumingGame = false;
	private PhysicsManager physicsManager;
	
	/**
	 * Holds the scaled per-frame ball delta that the level handler computes. It is handed to the
	 * foot only while the finger is down.
	 */
	private float diffX = 0;
	/**
	 * The camera handler uses camInitPosX as the previous-frame ball x and camCurrPosX as the
	 * current one, independent of the ball fields above. camDiffX is the scaled delta it applies.
	 */
	private float camInitPosX;
	private float camCurrPosX;
	private float camDiffX = 0;
	
	private boolean fingerDown = false;            // Keeps track of whether the finger is down 
	private boolean tricksMenuState = false;       // Represent whether the tricks menu is shown or hidden 
	private boolean tricksMenuOnDelay = false;       // Indicates whether the arrow is ready to accept a touch event to slide tricks menu. 
	/**
	 * Holds the physics foot taken from physicsManager after addFoot. Touch events set its
	 * absolute position, and both per-frame handlers shift it.
	 */
	private BaseLeg phFoot;
	/**
	 * This value is passed through unchanged to the restart and score scenes.
	 */
	private int repeatCounter = 0;
	/**
	 * Compared against the BaseMode constants by the score, best-score and tip logic.
	 */
	private int gameMode;
	
	/*
	 * Class constructor
	 */
	public GameScene(int mode, int repeatCounter) {
		// gameMode must be stored first, because loadBestScores, createPhysics and showTip all
		// read it.
		gameMode = mode;
		this.repeatCounter = repeatCounter;
		
		// The order matters. gameHUD must exist before any HUD callback attaches to it, and
		// physicsManager must exist before loadLevel calls its add methods for the ball, ground,
		// walls and foot.
		createBackground();
		createHUD();
		configCam();
		loadBestScores();
		createPhysics(mode);
		loadLevel(1);
		loadPauseMenu();
		
		setOnSceneTouchListener(this);
		
		playMusic();
		
		// disposeScene unregisters this handler from the camera.
		camera.registerUpdateHandler(camUpdater);
		// On a first visit to this mode, this can pause the game and show the tip child scene
		// straight away.
		showTip();	
		
		// Touches can't start the game until half a second has passed.
		engine.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() {  
			              @Override  
			              public void onTimePassed(final TimerHandler pTimerHandler) {
			            	  // The handler unregisters itself, so it fires only once.
			            	  engine.unregisterUpdateHandler(pTimerHandler);
			            	  ready = true;
			              }  
		}));
	}
	
	/**
	 * Each frame, moves the camera by CAM_SPEED times the ball's x change since the previous
	 * frame, so the camera trails the ball. For example, a ball moving from 400 to 454 offsets the
	 * camera by 54 * 0.9259259 = 50.
	 */
	private IUpdateHandler camUpdater = new IUpdateHandler() {
		
		@Override
		public void reset() {}

		@Override
		public void onUpdate(float pSecondsElapsed) {
			if (alive) {
				camCurrPosX = ball.getX();
				camDiffX = camCurrPosX - camInitPosX;
				camDiffX = camDiffX * CAM_SPEED;
				camera.offsetCenter(camDiffX, 0);
				
				// The main character's foot is position in the scene based on the ball's position,
				// therefore when the camera center is moving on the x axis, the foot should also
				// be moved (as if it was attached to the scene camera)
				phFoot.updateThumbPos(camDiffX);
				// The current x is saved so the next frame's delta is measured from this frame
				// rather than accumulating from the start.
				camInitPosX = camCurrPosX;				
			}
		}
	};
	
	/*
	 * Attach 2 images on each side of the camera
	 */
	private void createBackground() {
		// Lays four background pieces side by side around the camera centre c, at x = c - 1.5w, c
		// - 0.5w, c + 0.5w and c + 1.5w. With w = 800 and c = 640, that gives -560, 240, 1040 and
		// 1840, a strip four widths across.
		float w = resourcesManager.game_background_region_left1.getWidth();
		float camCenter = camera.getWidth() * .5f;
		
		backgroundLeft1 = new Sprite(camCenter - (w * .5f), camera.getHeight() * .5f, resourcesManager.game_background_region_left1, vbom);
		attachChild(backgroundLeft1);
		
		backgroundLeft2 = new Sprite(camCenter - (w * 1.5f), camera.getHeight() * .5f, resourcesManager.game_background_region_left2, vbom);
		attachChild(backgroundLeft2);
		
		backgroundRight1 = new Sprite(w * .5f + camCenter, camera.getHeight() * .5f, resourcesManager.game_background_region_right1, vbom);
		attachChild(backgroundRight1);

		backgroundRight2 = new Sprite(w * 1.5f + camCenter, camera.getHeight() * .5f, resourcesManager.game_background_region_right2, vbom);
		attachChild(backgroundRight2);
	}
	
	/*
	 * HUD is assigned to the main scene camera
	 */
	private void createHUD() {
		gameHUD = new HUD();
		camera.setHUD(gameHUD);
	}
	
	/**
	 * Free-kick and freestyle modes leave bestScore at 0, and drawScore shows no best value for
	 * them.
	 */
	private void loadBestScores() {
		if (gameMode == BaseMode.MODE_TIMEATTACK) {
			bestScore = UserAchievements.getInstance().getBestTimeAttackScore();
		} else if (gameMode == BaseMode.MODE_ENDURO) {
			bestScore = UserAchievements.getInstance().getBestEnduroScore();
		}
	}

	/**
	 * For the two ranked modes, bestScore is raised as soon as the score passes it, so the shown
	 * best is the larger of the stored best and the current score. With a best of 120 and a score
	 * of 130, the text reads "Score: 130 (130)". Any other mode leaves the text unchanged.
	 */
	private void drawScore() {		
		switch (gameMode) {
		case BaseMode.MODE_FREEKICK:
		case BaseMode.MODE_FREESTYLE:
			scoreText.setText("Score: " + score);
			break;
		case BaseMode.MODE_TIMEATTACK:
		case BaseMode.MODE_ENDURO:
			if (score > bestScore) {
				bestScore = score;
			}			
			scoreText.setText("Score: " + score + " (" + bestScore + ")");
			break;
		default:
			break;
		}
	}
	
	@Override
	public void addScore() {
		// The placeholder's length sets how many characters this Text can hold later, so every
		// score line has to fit within the 17 characters of "Score: 0123456789". The line starts 5
		// scaled units in from the horizontal margin, at the current cursor depth.
		scoreText = new Text(camera.scaleHeight(5) + camera.getMarginHorizontal(), camera.getHeight() - verticalCursor, resourcesManager.font, "Score: 0123456789", new TextOptions(HorizontalAlign.LEFT), vbom);
		// Anchoring at (0,0) turns the given position into the bottom-left corner instead of the
		// centre.
		scoreText.setAnchorCenter(0, 0);		
		drawScore();		
		gameHUD.attachChild(scoreText);
	}
	
	@Override
	public void addStarsChart(int startAt) {
		// Places three empty star slots right-aligned at the top margin, each a star width plus 5
		// scaled units apart. The high slot is rightmost, then medium, then low.
		hightStar = new Sprite(camera.getWidth() - resourcesManager.star_background_region.getWidth() - camera.scaleHeight(5), camera.getHeight() - verticalOffSet, resourcesManager.star_background_region, vbom);
		hightStar.setAnchorCenter(0, 0);
		gameHUD.attachChild(hightStar);
		mediumStar = new Sprite(camera.getWidth() - (resourcesManager.star_background_region.getWidth() * 2) - camera.scaleHeight(10), camera.getHeight() - verticalOffSet, resourcesManager.star_background_region, vbom);
		mediumStar.setAnchorCenter(0, 0);
		gameHUD.attachChild(mediumStar);
		lowStar = new Sprite(camera.getWidth() - (resourcesManager.star_background_region.getWidth() * 3) - camera.scaleHeight(15), camera.getHeight() - verticalOffSet, resourcesManager.star_background_region, vbom);
		lowStar.setAnchorCenter(0, 0);
		gameHUD.attachChild(lowStar);
		
		// The placeholder "Next: 01234" limits this Text to 11 characters.
		checkPointText = new Text(0, 0, resourcesManager.font, "Next: 01234", new TextOptions(HorizontalAlign.LEFT), vbom);
		checkPointText.setAnchorCenter(0, 0);
		checkPointText.setText("Next: " + startAt);
		// The x position is computed after setText, so the text's actual width right-aligns it 5
		// scaled units from the screen edge.
		checkPointText.setPosition(camera.getWidth() - checkPointText.getWidth() - camera.scaleHeight(5), camera.getHeight() - verticalCursor);
		gameHUD.attachChild(checkPointText);
	}	
	
	@Override
	public void addStar(int nextCheckPoint) {
		Sprite star;
		
		if (stars == 0) {
			star = lowStar;
		} else if (stars == 1) {
			star = mediumStar;
		} else {
			star = hightStar;
		}
		
		gameHUD.detachChild(star);
		
		Sprite fullStar = new Sprite(star.getX(), star.getY(), resourcesManager.star_region, vbom);
		fullStar.setAnchorCenter(0, 0);
		
		gameHUD.attachChild(fullStar);
		
		stars++;
		
		SoundManager.getInstance().playStarSound();
		
		// Because the star is anchored at its bottom-left corner, adding half its width and height
		// gives its centre, where the particle burst starts.
		showTime(fullStar.getX() + (fullStar.getWidth() * .5f), fullStar.getY() + (fullStar.getHeight() * .5f));
		checkPointText.setText("Next: " + nextCheckPoint);
	}
	
	@Override
	public void addTricksChart() {
		newLine();
		
		float yOffset = camera.getHeight() - verticalCursor;
		float x = camera.scaleWidth(-74);
		
		// Trick 1 Thumb
			trick1Thumb = new Sprite(x, yOffset, resourcesManager.trick1Thumb, vbom) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// A touch-down pauses physics, opens this trick's sample, whitens the previous
					// selection and grays this thumb. It is ignored during the resume countdown.
					// Returning true consumes every event, even when nothing happens.
					if (pSceneTouchEvent.isActionDown() && !resumingGame) {
						physicsManager.pause();
						paused = true;
						showTrickSample("Trick1");
						trickThumbSelected.setColor(Color.WHITE);
						trick1Thumb.setColor(Color.GRAY);
						trickThumbSelected = trick1Thumb;						
					}
					return true;
				}
			};
			gameHUD.attachChild(trick1Thumb);
			gameHUD.registerTouchArea(trick1Thumb);
			// This seeds the selection so that the first touch on any thumb has a previous thumb
			// to whiten.
			trickThumbSelected = trick1Thumb;
														
		// Trick 2 Thumb
			trick2Thumb = new Sprite(x, yOffset, resourcesManager.trick2Thumb, vbom) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown() && !resumingGame) {
						physicsManager.pause();
						paused = true;
						showTrickSample("Trick2");
						trickThumbSelected.setColor(Color.WHITE);
						trick2Thumb.setColor(Color.GRAY);
						trickThumbSelected = trick2Thumb;						
					} 
					return true;
				}
			};
			gameHUD.attachChild(trick2Thumb);
			gameHUD.registerTouchArea(trick2Thumb);
			
		// Trick 3 Thumb
			trick3Thumb = new Sprite(x, yOffset, resourcesManager.trick3Thumb, vbom) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown() && !resumingGame) {
						physicsManager.pause();
						paused = true;
						showTrickSample("Trick3");
						trickThumbSelected.setColor(Color.WHITE);
						trick3Thumb.setColor(Color.GRAY);
						trickThumbSelected = trick3Thumb;						
					} 
					return true;
				}
			};
			gameHUD.attachChild(trick3Thumb);
			gameHUD.registerTouchArea(trick3Thumb);
			
		// Trick 4 Thumb
			trick4Thumb = new Sprite(x, yOffset, resourcesManager.trick4Thumb, vbom) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown() && !resumingGame) {
						physicsManager.pause();
						paused = true;
						showTrickSample("Trick4");
						trickThumbSelected.setColor(Color.WHITE);
						trick4Thumb.setColor(Color.GRAY);
						trickThumbSelected = trick4Thumb;						
					} 
					return true;
				}
			};
			gameHUD.attachChild(trick4Thumb);
			gameHUD.registerTouchArea(trick4Thumb);
		
		// Trick 5 Thumb
			trick5Thumb = new Sprite(x, yOffset, resourcesManager.trick5Thumb, vbom) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown() && !resumingGame) {
						physicsManager.pause();
						paused = true;
						showTrickSample("Trick5");
						trickThumbSelected.setColor(Color.WHITE);
						trick5Thumb.setColor(Color.GRAY);
						trickThumbSelected = trick5Thumb;						
					} 
					return true;
				}
			};
			gameHUD.attachChild(trick5Thumb);
			gameHUD.registerTouchArea(trick5Thumb);

		// Trick 6 Thumb
			trick6Thumb = new Sprite(x, yOffset, resourcesManager.trick6Thumb, vbom) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown() && !resumingGame) {
						physicsManager.pause();
						paused = true;
						showTrickSample("Trick6");
						trickThumbSelected.setColor(Color.WHITE);
						trick6Thumb.setColor(Color.GRAY);
						trickThumbSelected = trick6Thumb;						
					} 
					return true;
				}
			};
			gameHUD.attachChild(trick6Thumb);
			gameHUD.registerTouchArea(trick6Thumb);
			
		// READ-EVALUATE TRICKS FLAGS
			String tricks = UserAchievements.getInstance().getTricks();
	
			// if achieved - draw a green ring around the thumb
			// if not - a red ring :)
			ringT1 = new Sprite(trick1Thumb.getX(), trick1Thumb.getY(), tricks.contains("Trick1") ? resourcesManager.greenRing : resourcesManager.redRing, vbom);
			gameHUD.attachChild(ringT1);
			
			ringT2 = new Sprite(trick2Thumb.getX(), trick1Thumb.getY(), tricks.contains("Trick2") ? resourcesManager.greenRing : resourcesManager.redRing, vbom);
			gameHUD.attachChild(ringT2);
			
			ringT3 = new Sprite(trick3Thumb.getX(), trick1Thumb.getY(), tricks.contains("Trick3") ? resourcesManager.greenRing : resourcesManager.redRing, vbom);
			gameHUD.attachChild(ringT3);
			
			ringT4 = new Sprite(trick4Thumb.getX(), trick1Thumb.getY(), tricks.contains("Trick4") ? resourcesManager.greenRing : resourcesManager.redRing, vbom);
			gameHUD.attachChild(ringT4);
	
			ringT5 = new Sprite(trick5Thumb.getX(), trick1Thumb.getY(), tricks.contains("Trick5") ? resourcesManager.greenRing : resourcesManager.redRing, vbom);
			gameHUD.attachChild(ringT5);
			
			ringT6 = new Sprite(trick6Thumb.getX(), trick1Thumb.getY(), tricks.contains("Trick6") ? resourcesManager.greenRing : resourcesManager.redRing, vbom);
			gameHUD.attachChild(ringT6);
		
			
		// LEFT ARROW SPRITE
		float y = trick1Thumb.getY();
		// Placing the arrow's centre at the margin plus half its width puts its left edge on the
		// horizontal margin.
		tricksArrow = new Sprite(camera.getMarginHorizontal() + resourcesManager.tricksArrowTextureRegion.getWidth() * .5f, y, resourcesManager.tricksArrowTextureRegion, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// The open or close branch is chosen from tricksMenuState before it flips, so
				// toggle receives the old state. tricksMenuOnDelay rejects taps until its timer
				// clears it.
				if (pSceneTouchEvent.isActionDown() && !resumingGame && !tricksMenuOnDelay) {
					if (!tricksMenuState) {
						showTricks();
						resourcesManager.toggle(tricksMenuState);
						tricksMenuOnDelay = true;
					} else {
						hideTricks();
						resourcesManager.toggle(tricksMenuState);
						tricksMenuOnDelay = true;
					}
					tricksMenuState = !tricksMenuState;
					
					// The arrow ignores touches for 0.7 seconds after each slide.
					engine.registerUpdateHandler(new TimerHandler(0.7f, new ITimerCallback() {  
						              @Override  
						              public void onTimePassed(final TimerHandler pTimerHandler) {
						            	  engine.unregisterUpdateHandler(pTimerHandler);
						            	  tricksMenuOnDelay = false;
						              }  
					}));
				}
				return true;
			}
		};
		gameHUD.attachChild(tricksArrow);
		gameHUD.registerTouchArea(tricksArrow);
	}
	
	@Override
	public void trickAchieved(String trickName) {
		if (trickName == "Trick1") {
			gameHUD.detachChild(ringT1);

			ringT1 = new Sprite(trick1Thumb.getX(), trick1Thumb.getY(), resourcesManager.greenRing, vbom);
			gameHUD.attachChild(ringT1);
			
			showTime(trick1Thumb.getX(), trick1Thumb.getY());
		} else if (trickName == "Trick2") {
			gameHUD.detachChild(ringT2);
			
			ringT2 = new Sprite(trick2Thumb.getX(), trick2Thumb.getY(), resourcesManager.greenRing, vbom);
			gameHUD.attachChild(ringT2);

			showTime(trick2Thumb.getX(), trick2Thumb.getY());
		} else if (trickName == "Trick3") {
			gameHUD.detachChild(ringT3);
			
			ringT3 = new Sprite(trick3Thumb.getX(), trick3Thumb.getY(), resourcesManager.greenRing, vbom);
			gameHUD.attachChild(ringT3);

			showTime(trick3Thumb.getX(), trick3Thumb.getY());
		} else if (trickName == "Trick4") {
			gameHUD.detachChild(ringT4);
			
			ringT4 = new Sprite(trick4Thumb.getX(), trick4Thumb.getY(), resourcesManager.greenRing, vbom);
			gameHUD.attachChild(ringT4);

			showTime(trick4Thumb.getX(), trick4Thumb.getY());
		} else if (trickName == "Trick5") {
			gameHUD.detachChild(ringT5);
			
			ringT5 = new Sprite(trick5Thumb.getX(), trick5Thumb.getY(), resourcesManager.greenRing, vbom);
			gameHUD.attachChild(ringT5);

			showTime(trick5Thumb.getX(), trick5Thumb.getY());
		} else if (trickName == "Trick6") {
			gameHUD.detachChild(ringT6);
			
			ringT6 = new Sprite(trick6Thumb.getX(), trick6Thumb.getY(), resourcesManager.greenRing, vbom);
			gameHUD.attachChild(ringT6);

			showTime(trick6Thumb.getX(), trick6Thumb.getY());
		}		
		
		SoundManager.getInstance().playStarSound();
	}
	
	/*
	 * Moves the HUD text cursor down by one line.
	 */
	@Override
	public void newLine() {
		// Pushes every HUD item created afterwards one font line lower.
		verticalCursor += resourcesManager.font.getLineHeight();
	}
	
	/*
	 * Get the main camera
	 */
	@Override
	public Camera getCamera() {
		return camera;
	}
	
	/*
	 * Get the VertexBufferObjectManager from the super class
	 */
	@Override
	public VertexBufferObjectManager getVbom() {
		return vbom;
	}

	/*
	 * Draws a red wall rectangle on the scene.
	 */
	@Override
	public void addWall(float x, float y, float width, float height) {
		// The wall is only drawn. This method registers nothing with physics.
		Rectangle wall = new Rectangle(x, y, width, height, vbom);
		wall.setColor(Color.RED);
		attachChild(wall);
	}
	
	/*
	 * Creates the physics manager for the given game mode.
	 */
	private void createPhysics(int mode) {
		physicsManager = new PhysicsManager(this, mode);
	}
	
	/* 
	 * Set up Camera Center base on Game Scene
	 */
	private void configCam() {
		camera.setCenter(camera.getWidth() / 2, camera.getHeight() / 2);
	}
	
	/*
	 * Play the Background music
	 */
	private void playMusic() {
		SoundManager.getInstance().playMusic();
	}
	
	/*
	 * Loads main level
	 * -- Ball, leg, foot and thumb
	 * -- Ground and walls
	 */
	private void loadLevel(int levelID) {
		createBackground();
		
		// Create Ball
		ball = new Sprite(0, 0, resourcesManager.ball_region, vbom);		
		// The ball starts at the horizontal centre, with its height plus 150 units of space below
		// the top edge.
		ball.setPosition(camera.getWidth() / 2, camera.getHeight() - ball.getHeight() - 150);
		attachChild(ball);
		physicsManager.addBall(ball);
		
		// Both previous-x fields start at the centre where the ball starts, so the first frame's
		// delta is near zero and the camera does not jump.
		ballInitPosX = camera.getWidth() / 2;
		camInitPosX = camera.getWidth() / 2;
		
		// BALL POINTER
		ballPointer = new Sprite(0, 0, resourcesManager.ball_pointer_region, vbom);
		ballPointer.setScale(0.3f);
		// This is half the pointer's scaled height, so the pointer sits flush with the top edge. A
		// 100-unit-tall image scales to 30, giving y = height - 15.
		float posY = (ballPointer.getHeight() * ballPointer.getScaleY()) / 2;
		ballPointer.setPosition(ball.getX(), camera.getHeight() - posY);
		attachChild(ballPointer);
		
		// GROUND
		ground = new Rectangle(camera.getWidth() / 2, camera.getBottom(), camera.getWidth() + 8000, 6, vbom);
		ground.setColor(Color.BLACK);
		attachChild(ground);
		physicsManager.addGround(ground);
		
		// LEFT WALL
		Rectangle leftWall = new Rectangle(-3999, camera.getHeight() / 2, 50, camera.getHeight() + 800, vbom);
		physicsManager.addWall(leftWall);

		// RIGHT WALL
		Rectangle rightWall = new Rectangle(camera.getWidth() - 1 + 4000,  camera.getHeight() / 2 , 50, camera.getHeight() + 800, vbom);		
		physicsManager.addWall(rightWall);

		// LEG
		float initX = camera.getWidth() / 2 + 40;
		float initY = (camera.getHeight() - camera.getBottom()) * .5f - camera.scaleHeight(150);
		
		// -- Ball foot
		float footWidth = ResourcesManager.getInstance().foot_region.getWidth();
		foot = new Sprite(initX + (.5f * footWidth) -8,  initY, ResourcesManager.getInstance().foot_region, vbom);
		// -- Leg
		float legHeight = ResourcesManager.getInstance().leg_region.getHeight();
		float legWidth = ResourcesManager.getInstance().leg_region.getWidth();
		// Centring the leg at initX + footWidth - legWidth/2 lines its right edge up with initX +
		// footWidth. Its y puts its bottom 2 units above the foot's centre line.
		leg = new Sprite(initX + footWidth - (legWidth * .5f),  2 + initY + (legHeight * .5f), ResourcesManager.getInstance().leg_region, vbom);

		// Attaching the leg before the foot draws the foot on top of the leg.
		attachChild(leg);
		attachChild(foot);
		
		// Upper Leg
		float upperLegHeight = ResourcesManager.getInstance().upper_leg_region.getHeight();
		float upperLegWidth = ResourcesManager.getInstance().upper_leg_region.getWidth();
		// The upper leg is rotated by 90 degrees, so its height serves as the horizontal extent
		// and its width as the vertical one when it is offset against the leg.
		upperLeg = new Sprite(leg.getX() + (upperLegHeight * .5f) - (leg.getWidth() * .5f),  leg.getY() + (leg.getHeight() * .5f) - (upperLegWidth * .5f), ResourcesManager.getInstance().upper_leg_region, vbom);
		upperLeg.setRotation(90);

		attachChild(upperLeg);
		
		// A 40 x 40 rectangle 250 units past the right screen edge is handed to physics together
		// with the foot parts.
		Rectangle thumb = new Rectangle(camera.getWidth() + 250,  camera.getHeight() * .5f + 50, 40, 40, vbom);
		attachChild(thumb);
		
		physicsManager.addFoot(foot, leg, upperLeg, thumb);
		// The foot object exists only after addFoot, so it is fetched here and then placed at
		// initX and half the playable height.
		phFoot = physicsManager.getFoot();
		phFoot.updatePos(initX, (camera.getHeight() - camera.getBottom()) * .5f);
				
		// Foot follows the ball while the finger is down; pointer marks the ball above the screen
		engine.registerUpdateHandler(new IUpdateHandler() {
			
			@Override
			public void reset() {}
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				
				ballCurrPosX = ball.getX();
				diffX = ballCurrPosX - ballInitPosX;
				diffX = diffX * CAM_SPEED;
				if (fingerDown && started) {
					phFoot.updatePosX(diffX);
				}
				ballInitPosX = ballCurrPosX;
				
				// Won't track the ball y axis position until it's over the 
				// -- screen.
				if (ball.getY() > camera.getHeight()) {
					// DRAW POINTER
					ballPointer.setVisible(true);
					ballPointer.setX(ball.getX());					
				} else {
					// HIDE POINTER
					if (ballPointer.isVisible()) {
						ballPointer.setVisible(false);
					}
				}
			}
		});
	}
	
	/*
	 * Particle Engine that produces a yellow star 
	 * burst and fades.
	 */
	private void showTime(float x, float y) {
		// Emits 6 to 10 particles per second, capped at 50, each lasting 2.5 seconds. Spawning
		// stops at 2 seconds and the system is detached at 4.5, so particles spawned just before 2
		// seconds expire before removal.
		final SpriteParticleSystem particleSystem = new SpriteParticleSystem(new PointParticleEmitter(x, y), 6, 10, 50, resourcesManager.particle_star_region, vbom);
        // Source-alpha to one blending adds the particle colour onto what is behind it. Particles
        // start drifting at up to 25 units sideways and 25 down, then accelerate by (5, 45).
        particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
        particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-25, 25, -25, -25));
        particleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(5, 45));
        particleSystem.addParticleInitializer(new RotationParticleInitializer<Sprite>(0.0f, 360.0f));
        particleSystem.addParticleInitializer(new ColorParticleInitializer<Sprite>(1, 1, 0));
        particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(2.5f));

        // Over the first 5 seconds of its life a particle grows from 0.5 to 2 scale, and between
        // 0.5 and 2.5 seconds its alpha falls from 1 to 0. Each particle is therefore fully faded
        // when it expires.
        particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0, 5, 0.5f, 2));
        particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0.5f, 2.5f, 1, 0));
        
        gameHUD.attachChild(particleSystem);
        
		engine.registerUpdateHandler(new TimerHandler(2.0f, new ITimerCallback() {  
            @Override  
            public void onTimePassed(final TimerHandler pTimerHandler) {
            	engine.unregisterUpdateHandler(pTimerHandler);
    			particleSystem.setParticlesSpawnEnabled(false);
            }  
		}));
		
		engine.registerUpdateHandler(new TimerHandler(4.5f, new ITimerCallback() {  
            @Override  
            public void onTimePassed(final TimerHandler pTimerHandler) {
            	engine.unregisterUpdateHandler(pTimerHandler);
            	gameHUD.detachChild(particleSystem);
            }  
		}));		
	}
	
	/*
	 * Load the pause menu
	 */
	private void loadPauseMenu() {
		pauseCounterText = new Text(0, 0, resourcesManager.pauseFont, "0", new TextOptions(HorizontalAlign.LEFT), vbom) ;
		// The position is computed while the anchor is still the centre, then the anchor moves to
		// the bottom-left. Offsetting by half the text size keeps the digit centred on screen.
		pauseCounterText.setPosition(camera.getWidth() * .5f - (pauseCounterText.getWidth() * .5f), camera.getHeight() * .5f - (pauseCounterText.getHeight() * .5f));
		pauseCounterText.setAnchorCenter(0, 0);
		
		menuChildScene = new MenuScene(camera);
		menuChildScene.setPosition(0, 0);
		
		final IMenuItem resumeMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_RESUME, resourcesManager.resume_button_region, vbom), 1.2f, 1);
		final IMenuItem restartMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_RESTART, resourcesManager.restart_button_region, vbom), 1.2f, 1);
		final IMenuItem quitMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_QUIT, resourcesManager.quit_button_region, vbom), 1.2f, 1);
		final IMenuItem helpMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_HELP, resourcesManager.help_button_region, vbom), 1.2f, 1);
		
		helpMenuItem.setTag(200);		
		
		menuChildScene.addMenuItem(resumeMenuItem);
		menuChildScene.addMenuItem(restartMenuItem);
		menuChildScene.addMenuItem(quitMenuItem);
		menuChildScene.addMenuItem(helpMenuItem);
		
		// buildAnimations lays the items out in a column. The help item is moved down by the quit
		// button's height plus 20 only after that, so the layout does not overwrite the new
		// position.
		menuChildScene.buildAnimations();
		menuChildScene.setBackgroundEnabled(false);
		
		helpMenuItem.setPosition(helpMenuItem.getX(), helpMenuItem.getY() - resourcesManager.quit_button_region.getHeight() - 20);
		
		menuChildScene.setOnMenuItemClickListener(this);		
	}
	
	private void showTricks(){
		slideTricks(true);
	}
	
	private void hideTricks(){
		slideTricks(false);
	}
	
	/**
	 * Runs on the update thread so that positions and modifiers change between frames. Every
	 * thumb, ring and the arrow move over 1 second with quintic ease-out.
	 */
	private void slideTricks(final boolean dir) {
		this.engine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				IEaseFunction easeFunction = EaseQuintOut.getInstance();			

				// The array order is reversed, so index 0 is trick 6, which ends up rightmost.
				Sprite[] thumbs = new Sprite[6];
				thumbs[0] = trick6Thumb;
				thumbs[1] = trick5Thumb;
				thumbs[2] = trick4Thumb;
				thumbs[3] = trick3Thumb;
				thumbs[4] = trick2Thumb;
				thumbs[5] = trick1Thumb;		
				
				Sprite[] rings = new Sprite[6];
				rings[0] = ringT6;
				rings[1] = ringT5;
				rings[2] = ringT4;
				rings[3] = ringT3;
				rings[4] = ringT2;
				rings[5] = ringT1;

				float y = thumbs[0].getY();
				float toX;
				float fromX;
				float fromXarrow;
				float toXarrow;
				
				for (int i = 0; i < 6; i++) {
					Sprite thumb = thumbs[i];
					Sprite ring  = rings[i];
					
					// Clearing old modifiers stops a slide that was cut short from fighting the
					// new one. Because the arrow is cleared on every pass, only the last pass's
					// arrow modifier survives.
					thumb.clearEntityModifiers();
					ring.clearEntityModifiers();
					tricksArrow.clearEntityModifiers();
					
					thumb.setPosition(-74, y);
					ring.setPosition(-74, y);
				
					if (dir) {
						// The shown x is W - w(i+1) - 10i - 10, and the hidden x is -w(i+1) - 10i.
						// With W = 1280 and w = 80, trick 6 (i = 0) goes to 1190 or -80, and trick
						// 1 (i = 5) to 740 or -530.
						toX = (camera.getWidth() - (trick1Thumb.getWidth() * (i + 1)) - i * 10) - 10;
						fromX = -thumb.getWidth() * (i + 1) - i * 10;
						fromXarrow = tricksArrow.getWidth() * .5f;
						toXarrow = camera.getWidth() - (tricksArrow.getWidth() * .5f);
					} else {
						fromX = (camera.getWidth() - (trick1Thumb.getWidth() * (i + 1)) - i * 10) - 10;
						toX = -thumb.getWidth() * (i + 1) - i * 10;
						toXarrow = tricksArrow.getWidth() * .5f;
						fromXarrow = camera.getWidth() - (tricksArrow.getWidth() * .5f);
					}
					
					tricksArrow.setPosition(tricksArrow.getWidth() * .5f, y);
					tricksArrow.registerEntityModifier(new MoveModifier(1f, fromXarrow, y, toXarrow, y, easeFunction));
					thumb.registerEntityModifier(new MoveModifier(1f, fromX, y, toX, y, easeFunction));
					ring.registerEntityModifier(new MoveModifier(1f, fromX, y, toX, y, easeFunction));
				}				
			}
		});
	}
	
	/*
	 * Managing touch events. 
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
				
		// Touches are handled only while this scene is the engine's current scene. When another
		// scene is current, false is returned.
		if (engine.getScene() == this) {
		switch (pSceneTouchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN :
				// Only the first touch-down after the half-second delay, while not paused or
				// counting down, turns on gravity and physics.
				if (!started && !paused && !resumingGame && ready) {
					physicsManager.setGravity();
					physicsManager.resume();
					started = true;
				}
				fingerDown = true;
				// falls through
		case TouchEvent.ACTION_MOVE:
				// During the countdown both paused and resumingGame are true, so the first test
				// fails and the foot already follows the finger.
				if ((paused && !resumingGame) || !started || !ready) {
					return true;
				}
				// A touch-down falls through to here too, so the foot jumps to the touch point on
				// the same event.
				phFoot.updatePos(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		break;
		case TouchEvent.ACTION_UP :
			fingerDown = false;
	    break;
		default:
			return false;
		}
		return true;
        } else return false;		
	}
	
	/*
	 * Managing Options button press events
	 */
	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
		switch (pMenuItem.getID()) {
		case MENU_RESUME:
			resumeGame();
			break;
		case MENU_RESTART:
			restartGame();
			break;
		case MENU_QUIT:
			quit();
			break;
		case MENU_HELP:
			showTipAux();
			break;
		default:
			return false;
		}
		return true;
	}
	
	/**
	 * The tip appears automatically only while Options reports status 0 for this mode.
	 */
	private void showTip() {
		if (Options.getInstance().getTipStatus(gameMode) == 0) {
			showTipAux();
		}
	}
	
	private void showTipAux() {
		// Setting paused here makes touch moves ignored and keeps a touch-down from starting the
		// game while the tip is up.
		paused = true;
		tipsChildScene = new MenuScene(camera);
		tipsChildScene.setPosition(0, 0);
		
		final IMenuItem tipsMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(0, resourcesManager.tips_region, vbom), 1.1f, 1);
		
		tipsChildScene.addMenuItem(tipsMenuItem);
		
		tipsChildScene.buildAnimations();
		tipsChildScene.setBackgroundEnabled(false);
		
		tipsMenuItem.setPosition(tipsMenuItem.getX(), tipsMenuItem.getY());		
		
		tipsChildScene.setOnMenuItemClickListener(new IOnMenuItemClickListener(){
			@Override
			public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
				switch (pMenuItem.getID()) {
				case 0:
					// The tips can appear before addTricksChart has run, when no thumb has been
					// selected yet.
					if(trickThumbSelected != null){
						trickThumbSelected.setColor(Color.WHITE);
					}
					tipsChildScene.clearMenuItems();
					clearChildScene();

					Options.getInstance().checkTip(gameMode);					
					paused = false;
					// The countdown starts only if checkTip changed this mode's status from 0.
					// Otherwise the game just becomes unpaused.
					if (Options.getInstance().getTipStatus(gameMode) != 0) {
						resumeGame();
					}
					break;
				default:
					paused = false;
					break;
				}
				return true;
			}			
		});
		setChildScene(tipsChildScene);
	}
	
	private void showTrickSample(String trickName) {
		IMenuItem sample;
		float y = 0;
		float x = 0;
		// Trick2 and Trick3 samples shift the menu down by 30 units. Any name that matches none of
		// the first five branches shows the Trick6 sample.
		if (trickName == "Trick1") {
			sample = new ScaleMenuItemDecorator(new SpriteMenuItem(0, resourcesManager.trick1, vbom), 1.03f, 1);
		} else if (trickName == "Trick2") {
			sample = new ScaleMenuItemDecorator(new SpriteMenuItem(0, resourcesManager.trick2, vbom), 1.03f, 1);
			y -=30;
		} else if (trickName == "Trick3") {
			sample = new ScaleMenuItemDecorator(new SpriteMenuItem(0, resourcesManager.trick3, vbom), 1.03f, 1);
			y -=30;
		} else if (trickName == "Trick4") {
			sample = new ScaleMenuItemDecorator(new SpriteMenuItem(0, resourcesManager.trick4, vbom), 1.03f, 1);
		} else if (trickName == "Trick5") {
			sample = new ScaleMenuItemDecorator(new SpriteMenuItem(0, resourcesManager.trick5, vbom), 1.03f, 1);
		} else {
			sample = new ScaleMenuItemDecorator(new SpriteMenuItem(0, resourcesManager.trick6, vbom), 1.03f, 1);
		}
			

		tricksChildScene = new MenuScene(camera);
		tricksChildScene.setPosition(x, y);
		
		tricksChildScene.addMenuItem(sample);
		
		tricksChildScene.buildAnimations();
		tricksChildScene.setBackgroundEnabled(false);
		
		sample.setPosition(sample.getX(), sample.getY());		
		
		tricksChildScene.setOnMenuItemClickListener(new IOnMenuItemClickListener(){
			@Override
			public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
				switch (pMenuItem.getID()) {
				case 0:
					tricksChildScene.clearMenuItems();
					clearChildScene();
					// Tapping the sample closes it and starts the two-second countdown before
					// physics resumes.
					resumeGame();					
					break;
				}
				return true;
			}			
		});
		
		setChildScene(tricksChildScene);
	}
	
	/*
	 * Show the pause menu
	 */
	private void showPauseMenu() {
		physicsManager.pause();
		setChildScene(menuChildScene);		
	}
	
	@Override
	public void _onPause() {
		SoundManager.getInstance().pauseMusic();
		// The game is not resumed here, so the player must choose an item from the pause menu.
		showPauseMenu();
	};
	
	@Override
	public void _onResume() {
		// Only the music restarts, and the pause menu stays open.
		SoundManager.getInstance().playMusic();
	};
	
	private void quit() {
		gameOverToQuit();
	}
	
	private void resumeGame() {
		clearChildScene();
		
		if (trickThumbSelected != null) {
			trickThumbSelected.setColor(Color.WHITE);
		}
		
		gameHUD.attachChild(pauseCounterText);
		pauseCounterText.setText("2");
		
		resumingGame = true;
		
		// This timer repeats every second. At 1 second the digit changes to "1", and at 2 seconds
		// flags clear, the digit is removed, physics resumes and the timer unregisters itself.
		engine.registerUpdateHandler(new TimerHandler(1f, true, new ITimerCallback() {
			private int counter = 2;
            @Override  
            public void onTimePassed(final TimerHandler pTimerHandler) {
            	counter--;
            	if (counter == 0) {
            		paused = false;
            		resumingGame = false;
                	engine.unregisterUpdateHandler(pTimerHandler);
                	
        			gameHUD.detachChild(pauseCounterText);
        			physicsManager.resume();
            	} else {
            		pauseCounterText.setText(String.valueOf(counter));
            	}
            }
		}));
	}
	
	private void restartGame() {
		// SceneManager gets this scene along with the mode and repeat count, to replace it with a
		// fresh game scene.
		SceneManager.getInstance().restartGameScene(engine, gameMode, repeatCounter, this);
	}
	
	@Override  
	public void onBackKeyPressed() {
		// The key does nothing during the countdown, or after game over while not paused.
		if (!paused && !resumingGame && alive) {
			paused = true;
			showPauseMenu();
		} else if (paused && !resumingGame) {
			paused = false;
			resumeGame();
		}
	}  
	
	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_GAME;
	}
	
	@Override
	public void createScene() {}
	
	@Override
	public void disposeScene() {
		gameHUD.unregisterTouchArea(trick1Thumb);
		gameHUD.unregisterTouchArea(trick2Thumb);
		gameHUD.unregisterTouchArea(trick3Thumb);
        gameHUD.clearTouchAreas();
        gameHUD.clearChildScene();
        gameHUD.clearUpdateHandlers();
        // The runnable may run after gameHUD is set to null below, so it keeps its own reference.
        final HUD hud = gameHUD;
        
        postRunnable(new Runnable() {
			@Override
			public void run() {
		        // Detaching from the last index down keeps the remaining indices valid as children
		        // are removed.
		        for (int i = hud.getChildCount() - 1; i >= 0; i--) {
					IEntity entity = hud.getChildByIndex(i);
					hud.detachChild(entity);
				}
			}
        });
		
        gameHUD = null;
		camera.setHUD(null);
		camera.setCenter(camera.getWidth() / 2, camera.getHeight() / 2);
		camera.unregisterUpdateHandler(camUpdater);
		
		postRunnable(new Runnable() {
			
			@Override
			public void run() {
				for (int i = getChildCount() - 1; i >= 0; i--) {
					IEntity entity = getChildByIndex(i);
					detachChild(entity);
				}				
			}
		});
		
		// This removes every engine handler, including the level handler, the trick-arrow timers
		// and any running particle or countdown timers.
		engine.clearUpdateHandlers();
		SoundManager.getInstance().stopMusic();
		unregisterTouchArea(this);
		clearChildScene();
		
		menuChildScene.closeMenuScene();
		menuChildScene.clearMenuItems();
		menuChildScene.clearTouchAreas();
		menuChildScene.clearUpdateHandlers();
		menuChildScene.dispose();
		menuChildScene = null;
		
		if (tricksChildScene != null) {
			tricksChildScene.closeMenuScene();
			tricksChildScene.clearChildScene();
			tricksChildScene.clearTouchAreas();
			tricksChildScene.clearUpdateHandlers();
			tricksChildScene.dispose();
			tricksChildScene = null;
		}
		
		// physicsManager is disposed only after the handlers are cleared and the menus closed.
		physicsManager.disposeManager();
		physicsManager = null;
		this.detachSelf();
		this.dispose();
		System.gc();		
	}
	
	@Override
	public void addToScore(int i) {
		// scoreText stays null until addScore runs. Points still accumulate before then and are
		// shown once the line is drawn.
		score += i;
		if (scoreText != null) {
			drawScore();
		}
	}
	
	@Override
	public void resetScore() {
		score = 0;
	}
	
	private Text counterText;
	@Override
	public void addCounter() {
		// The placeholder "00:00 (00:00)" limits this Text to 13 characters, so every string
		// passed to updateCounter has to fit. addCounter must run before updateCounter.
		counterText = new Text(camera.scaleWidth(5), camera.getHeight() - verticalCursor, resourcesManager.font, "00:00 (00:00)", new TextOptions(HorizontalAlign.LEFT), vbom);
		counterText.setAnchorCenter(0, 0);

		gameHUD.attachChild(counterText);
	}
	
	@Override
	public void updateCounter(String strTime) {
		counterText.setText(strTime);
	}
	
	@Override
	public void gameOver() {
		// Clearing alive stops camera tracking at once. The scene changes after 1.5 seconds,
		// leaving the whistle time to play.
		this.alive = false;
		SoundManager.getInstance().playWhistleSound();
		registerUpdateHandler(new TimerHandler(1.5f, new ITimerCallback() {
            @Override  
            public void onTimePassed(final TimerHandler pTimerHandler) {
            	engine.unregisterUpdateHandler(pTimerHandler);
            	gameOverToQuit();
            }  
		}));
	}
	
	/**
	 * Both game over and the quit menu item end here. The mode's achievements are updated and the
	 * full achievement string is saved before the score scene loads with the mode's score.
	 */
	public void gameOverToQuit() {
		physicsManager.getGameMode().updateAchievements();
		UserDataStorage.getInstance().saveUserData(UserAchievements.getInstance().toString());		
		SceneManager.getInstance().loadScoreScene(engine, gameMode, repeatCounter, physicsManager.getGameMode().getScore());
	}
}
