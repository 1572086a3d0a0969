/*
 * Owns the Box2D world for a match: it picks a game mode from the mode id, creates the ball, leg,
 * ground and wall bodies on request, and forwards every Box2D contact callback to the mode. On
 * each scene frame, onUpdate updates the leg and the mode, triggers the scene's game over once the
 * mode stops being alive, and then steps the world, all only while not paused. It starts paused,
 * so resume must be called before anything moves. disposeManager tears the world down.
 */
package com.game.kicktheball.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.game.kicktheball.GraphicsExternalAccess;
import com.game.kicktheball.Options;
import com.game.kicktheball.UserAchievements;
import com.game.kicktheball.gamemodes.BaseMode;
import com.game.kicktheball.gamemodes.Endurance;
import com.game.kicktheball.gamemodes.FreeKick;
import com.game.kicktheball.gamemodes.Freestyle;
import com.game.kicktheball.gamemodes.TimeAttack;
import com.game.kicktheball.physics.leg.BaseLeg;
import com.game.kicktheball.physics.leg.HairyLeg;
import com.game.kicktheball.physics.leg.SexyLeg;
import com.game.kicktheball.scenes.GameScene;
import com.game.kicktheball.utils.Chronometer;

import java.util.Iterator;

import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class PhysicsManager extends PhysicsWorld implements ContactListener, ExternalPhysicsAccess {
	private final int FIXED_FPS = 60;
	/**
	 * 215 pixels make one meter.
	 */
	public final static float PIXEL_TO_METER_RATIO = 1 / 215.0f;
	
	private boolean paused = true;
	private boolean gameOverTriggered = false;
	private GraphicsExternalAccess mScene;
	private float mSecondsElapsedAccumulator;
	private final float mTimeStep;
	private final int mMaximumStepsPerUpdate;
	
	//Ball and foot
	private Ball ball;
	private BaseLeg foot;
	private Ground ground;
	
	//Mode
	private int mode;
	private BaseMode gameMode;	
	
	public PhysicsManager(GameScene scene, int mode) {
		// Gravity starts at zero with sleeping turned off; setGravity later takes the value from
		// the game mode.
		super(new Vector2(0, 0), false);
		
		// mScene and mode must be assigned before the switch below, because the TimeAttack
		// constructor already calls updateCounter, which reads both.
		this.mScene = scene;
		this.mode = mode;
		
		mTimeStep = 1.0f / FIXED_FPS;
		mMaximumStepsPerUpdate = FIXED_FPS;
		
		scene.registerUpdateHandler(this);
		
		this.setContactListener(this);
		
		switch (mode) {
			case BaseMode.MODE_FREEKICK:
				gameMode = new FreeKick(this, scene);
				break;
			case BaseMode.MODE_TIMEATTACK:
				gameMode = new TimeAttack(this, scene);
				break;
			case BaseMode.MODE_ENDURO:
				gameMode = new Endurance(this, scene);
				break;
			case BaseMode.MODE_FREESTYLE:
				gameMode = new Freestyle(this, scene);
				break;
			default:
				break;
		}
		gameMode.getScore().setMode(mode);
	}
	
	public BaseMode getGameMode() {
		return gameMode;
	}
	
	public void addBall(Sprite ball) {		
		this.ball = new Ball(ball, this);
	}
	
	public Ball getBall() {
		return ball;
	}
	
	public void addFoot(Sprite foot, Sprite leg, Sprite upperLeg, Rectangle thumb) {
		// Leg ids 0 and 1 pick the two leg types; any other id leaves foot as it was.
		switch (Options.getInstance().getLegID()) {
			case 0:											
				this.foot = new HairyLeg(foot, leg, upperLeg, thumb, this);
				break;
			case 1:
				this.foot = new SexyLeg(foot, leg, upperLeg, thumb, this);
				break;
			default:
		}
	}
	
	public BaseLeg getFoot() {
		return this.foot;
	}
	
	/**
	 * Add the ground to the PhysicsWorld
	 * @param ground
	 */
	public void addGround(IEntity ground) {		
		this.ground = new Ground(ground, this);
	}
	
	public void addWall(IEntity wall) {
		new DebugWall(wall, this);		
	}
	
	public void setGravity() {
		this.setGravity(gameMode.getGravity());
	}
	
	/**
	 * Time attack shows the chronometer time alone. Endurance shows the current time followed, in
	 * parentheses, by the larger of it and the stored best. For example, a current 1:20 against a
	 * best of 1:05 shows 1:20 in both places, while 0:50 against 1:05 keeps 1:05. Other modes
	 * leave the counter untouched.
	 */
	public void updateCounter(Chronometer chronometer) {		
		int min = chronometer.getMin();
		int sec = chronometer.getSec();
		// The stored best is read in every mode, though only endurance uses it.
		int bestMin = UserAchievements.getInstance().getBestEnduroTime()[0];
		int bestSec = UserAchievements.getInstance().getBestEnduroTime()[1];
		
		switch (mode) {
		
		// Time Attack time			
			case BaseMode.MODE_TIMEATTACK:
				mScene.updateCounter(chronometer.getStrTime());
				break;
				
		// Endurance previous time (best time)
			case BaseMode.MODE_ENDURO:
									
				if(min > bestMin) {
					bestMin = min;
					bestSec = sec;
				}
				else if (sec > bestSec && min == bestMin) {					
					bestSec = sec;
				}				
				
				mScene.updateCounter(Chronometer.getStrTime(min, sec) + " (" + Chronometer.getStrTime(bestMin, bestSec) + ")");
				break;
		}
	}
	
	public void pause() {
		paused = true;
	}
	
	public void resume() {
		paused = false;
	}

	@Override
	public void beginContact(Contact contact) {
		// All four Box2D contact callbacks pass straight through to the mode, which decides
		// scoring and trick progress.
		gameMode.beginColision(contact);
	}
	
	@Override
	public void endContact(Contact contact) {		
		gameMode.endColision(contact);
	}
	
	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
		gameMode.preSolve(contact, oldManifold);
	}
	
	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
		gameMode.postSolve(contact, impulse);
	}
	
	@Override
	public Body createCircleBody(
			final float pCenterX, final float pCenterY, final float pRadius,
			final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef) {
		
		return PhysicsFactory.createCircleBody(this, pCenterX, pCenterY, pRadius, pBodyType, pFixtureDef);
	}
	
	@Override
	public Body createCircleBody(final IEntity pEntity, final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef) {
		
		return PhysicsFactory.createCircleBody(this, pEntity, pBodyType, pFixtureDef);
	}
	
	@Override
	public Body createBoxBody(final IEntity pEntity, final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef) {
		
		return PhysicsFactory.createBoxBody(this, pEntity, pBodyType, pFixtureDef);
	}
	
	@Override
	public Body createEmptyBody() {
		// Builds a body from a default BodyDef, which Box2D makes static at the origin.
		return createBody(new BodyDef());
	}
		
	private void gameOver() {
		mScene.gameOver();
	}
	
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (!this.paused) {						
			if (gameMode.isAlive()) {
				foot.onUpdate(pSecondsElapsed);
				gameMode.onUpdate(pSecondsElapsed);				
			}
			else if (!gameOverTriggered){
				System.out.println("PhysicsManager.onUpdate()");
				gameOverTriggered = true;
				gameOver();
			}
						
			// The world is stepped after the foot and mode updates in each frame.
			super.onUpdate(pSecondsElapsed);			
		}
	}
	
	/**
	 * Unregisters first so no further onUpdate reaches the world. It then destroys every body,
	 * drops the sprite connectors and disposes the world; the manager must not be used afterwards.
	 */
	public void disposeManager() {
		//Unregistrer the Updatehandler
		mScene.unregisterUpdateHandler(this);		
		
		//Destroy all the pBodies
		Iterator<Body> iter = this.getBodies();
		
		while(iter.hasNext()) {
			destroyBody(iter.next());
		}
		
		//Clean the registered callbacks
		getPhysicsConnectorManager().clear();
		//Dispose the physicsWorld
		dispose();
	}
	
}
