/*
 * Shared game-mode logic that turns Box2D contact events into one-way leg collisions, score and an
 * alive flag, and checks each frame that the ball stays inside the scene's horizontal bounds. The
 * contact callbacks tell bodies apart by integer user data and then call overridable hooks such as
 * beginCollisionOnFoot, which subclasses replace to build each mode. These callbacks share several
 * pieces of state: the one-way flags, the open foot-contact count, the ground flag and initTime,
 * which gates scoring. While a one-way flag is set, or within ONEWAY_COLLISION_DELAY ms of one
 * clearing, preSolve disables every contact that does not involve the ground.
 */
package com.game.kicktheball.gamemodes;

import android.hardware.SensorManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.game.kicktheball.GraphicsExternalAccess;
import com.game.kicktheball.Score;
import com.game.kicktheball.SoundManager;
import com.game.kicktheball.physics.PhysicsManager;
import com.game.kicktheball.scenes.GameScene;
import com.game.kicktheball.utils.MathUtils;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * Body user data: 1 leg, 2 foot, 3 upper leg, 4 ground, 5 ball.
 */
public abstract class BaseMode implements IUpdateHandler {

    /**
     * Mode ids.
     */
    public static final int MODE_FREEKICK = 0, MODE_TIMEATTACK = 1, MODE_ENDURO = 2, MODE_FREESTYLE = 3;
    
    /**
     * Points down at Android's standard Earth gravity constant.
     */
    protected final Vector2 GRAVITY = new Vector2(0, -SensorManager.GRAVITY_EARTH);
    
    /**
     * Compared against the squared speed in endColision, so the real speed cap is sqrt(67.24) =
     * 8.2.
     */
    protected final float BALL_MAX_SPEED = 67.24f;
    protected PhysicsManager physicsManager;
    protected GraphicsExternalAccess mScene;

    /**
     * Milliseconds after a foot or upper-leg contact ends before another touch may score; see
     * canScore.
     */
    protected final int TIME_BETWEEN_KICKS = 200;
    /**
     * Milliseconds after a one-way contact ends during which leg and upper-leg contacts stay
     * disabled.
     */
    protected final int ONEWAY_COLLISION_DELAY = 60;
    
    protected Body ballBody;
    protected float ballSpeed = 0f;
    /**
     * Set to 0 after a scoring touch, so canScore stays true until a foot or upper-leg contact
     * ends and stamps the current time.
     */
    protected long initTime = 0;
    protected boolean alive = true;
    protected boolean started = false;
    protected boolean touchingGround = false;
    /**
     * Counts open foot contacts; scoring needs at most one, which is the touch being scored, so a
     * second simultaneous foot contact blocks points.
     */
    protected int touchingFoot = 0;
    /**
     * Set while the ball passes through the leg or upper leg; each flag clears when its own
     * contact ends, and both clear when any ground contact is presolved.
     */
    protected boolean onewayCollisionOnLeg = false, onewayCollisionOnUpperLeg = false;
    protected long lastOnewWayCollisionEnd = 0;
    private Fixture tmpLegFixture;
    private Score mScore = new Score();

	/**
	 * Scratch values for the angle test, package-visible so Freestyle can reuse them.
	 */
	double legAngle = 0, angle = 0, angleDiff = 0;
	protected Vector2 tmpVec;

    public BaseMode(PhysicsManager physicsManager, GraphicsExternalAccess scene) {
        this.physicsManager = physicsManager;
        this.mScene = scene;
    }

    private boolean onewayCollision() {
        return onewayCollisionOnLeg || onewayCollisionOnUpperLeg;
    }

    /**
     * Returns whichever fixture's body is tagged 1 or 3, checking A first, or null; unlike the
     * other lookups it does not need both bodies to carry user data.
     */
    public Fixture getLegFixture(Contact contact) {
        if (contact.getFixtureA().getBody().getUserData() != null && (contact.getFixtureA().getBody().getUserData().equals(1) || contact.getFixtureA().getBody().getUserData().equals(3))) {
            return contact.getFixtureA();
        } else if (contact.getFixtureB().getBody().getUserData() != null && (contact.getFixtureB().getBody().getUserData().equals(1) || contact.getFixtureB().getBody().getUserData().equals(3))) {
            return contact.getFixtureB();
        }
        return null;
    }

    /**
     * Returns null unless both bodies carry user data and one of them is the ball (5).
     */
    public Fixture getBallFixture(Contact contact) {
        if (contact.getFixtureA().getBody().getUserData() != null
                && contact.getFixtureB().getBody().getUserData() != null) {
            if (contact.getFixtureA().getBody().getUserData().equals(5)) {
                return contact.getFixtureA();
            } else if (contact.getFixtureB().getBody().getUserData()
                    .equals(5)) {
                return contact.getFixtureB();
            }
        }
        return null;
    }

    public Fixture getFootFixture(Contact contact) {
        if (contact.getFixtureA().getBody().getUserData() != null
                && contact.getFixtureB().getBody().getUserData() != null) {
            if (contact.getFixtureA().getBody().getUserData().equals(2)) {
                return contact.getFixtureA();
            } else if (contact.getFixtureB().getBody().getUserData()
                    .equals(2)) {
                return contact.getFixtureB();
            }
        }
        return null;
    }

    /**
     * Callers pass only contacts tagged 1 or 3, so a leg fixture exists; getBallFixture must also
     * find the ball here.
     */
    private boolean isOnewayCollision(Contact contact, float lowerY, float higherY) {
        tmpLegFixture = getLegFixture(contact);
        legAngle = Math.toDegrees(MathUtils.normalRelativeAngle(tmpLegFixture.getBody().getAngle()));
        angle = MathUtils.getAngle(tmpLegFixture.getBody().getWorldCenter(), getBallFixture(contact).getBody().getWorldCenter());
        angleDiff = ( angle - legAngle );
		// A difference outside [lowerY, higherY] means the ball came from the disallowed side, so
		// the contact is disabled and the matching flag is set. Example with leg bounds 90 and
		// 270: a difference of 300 is rejected, while 180 passes.
		if (angleDiff < lowerY || angleDiff > higherY) {
            contact.setEnabled(false);
            setOnewayCollision(true, contact);
            onOneWayCollision(contact);
            return true;
        } else {
            return false;
        }
    }

    private void setOnewayCollision(boolean collision) {
        onewayCollisionOnLeg = collision;
        onewayCollisionOnUpperLeg = collision;
    }

    /**
     * Changes only the flag for the leg body this contact involves; a contact with neither tag 1
     * nor tag 3 changes nothing.
     */
    private void setOnewayCollision(boolean collision, Contact contact) {
        if (isThisUserData(contact, 1)) {
            onewayCollisionOnLeg = collision;
        } else if (isThisUserData(contact, 3)) {
            onewayCollisionOnUpperLeg = collision;
        }
    }

    public void onOneWayCollision(Contact contact) {

    }

    /**
     * Box2D re-enables a contact on each step, so contacts disabled during a one-way pass must be
     * disabled again here.
     */
    public void preSolve(Contact contact, Manifold oldManifold) {
        if (isThisUserData(contact, 4)) {
            setOnewayCollision(false);
        } else if (onewayCollision() || System.currentTimeMillis() - lastOnewWayCollisionEnd < ONEWAY_COLLISION_DELAY) {
            contact.setEnabled(false);
        }
    }

    public void postSolve(Contact contact, ContactImpulse impulse) {

    }

    public void beginColision(Contact contact) {
        if (isThisUserData(contact, 4)) {
            touchingGround = true;
            beginCollisionOnGround(contact);
        } else {
            // While a pass is active, or when a leg or upper-leg contact comes within the delay,
            // the new contact is treated as part of that pass.
            if (onewayCollision() || (System.currentTimeMillis() - lastOnewWayCollisionEnd < ONEWAY_COLLISION_DELAY && (isThisUserData(contact, 1) || isThisUserData(contact, 3)))) {
                contact.setEnabled(false);
                setOnewayCollision(true, contact);
                // A foot contact is still counted, as its end is.
                if (isThisUserData(contact, 2)) {
                    touchingFoot++;
                }
            } else {
                // Leg contacts accept differences from 90 to 270, and upper-leg contacts from 90
                // to 285; foot contacts skip the test.
                boolean rejected = false;
                if (isThisUserData(contact, 1)) {
                    rejected = isOnewayCollision(contact, 90f, 270f);
                } else if (isThisUserData(contact, 3)) {
                    rejected = isOnewayCollision(contact, 90f, 285f);
                }
                if (!rejected) {
                    if (isThisUserData(contact, 2)) {
                        touchingFoot++;
                        beginCollisionOnFoot(contact);
                    } else if (isThisUserData(contact, 3)) {
                        beginCollisionOnUpperleg(contact);
                    } else if (isThisUserData(contact, 1)) {
                        beginCollisionOnLeg(contact);
                    }
                }
            }
        }
    }

    public void endColision(Contact contact) {
        // A leg contact ending while a one-way flag is set closes that pass and starts the delay;
        // every other ending caps the ball speed and then dispatches.
        if ((isThisUserData(contact, 1) || isThisUserData(contact, 3)) && onewayCollision()) {
            setOnewayCollision(false, contact);
            lastOnewWayCollisionEnd = System.currentTimeMillis();
        } else {
            ballBody = physicsManager.getBall().getBody();
            ballSpeed = (ballBody.getLinearVelocity().len2());
            // Scaling by sqrt(max/len2) brings the speed to exactly 8.2. Example: (6, 8) has len2
            // 100, factor 0.82, giving (4.92, 6.56).
            if (ballSpeed > BALL_MAX_SPEED) {
                ballBody.setLinearVelocity(ballBody.getLinearVelocity().scl((float) Math.sqrt(BALL_MAX_SPEED / ballSpeed)));
            }
            if (isThisUserData(contact, 2)) {
                touchingFoot--;
                endCollisionOnFoot(contact);
            } else if (isThisUserData(contact, 3)) {
                endCollisionOnUpperleg(contact);
            } else if (isThisUserData(contact, 1)) {
                endCollisionOnLeg(contact);
            } else if (isThisUserData(contact, 4)) {
                touchingGround = false;
                endCollisionOnGround(contact);
            }
        }
    }

    /**
     * True when both bodies carry user data and either one equals the given tag.
     */
    public static boolean isThisUserData(Contact contact, int userData) {
        return contact.getFixtureA().getBody().getUserData() != null
                && contact.getFixtureB().getBody().getUserData() != null
                && (contact.getFixtureA().getBody().getUserData().equals(userData)
                || contact.getFixtureB().getBody().getUserData().equals(userData));
    }

    public void beginCollisionOnFoot(Contact contact) {
        colisionToScore(contact, 0);
    }

    public void endCollisionOnFoot(Contact contact) {
        updateInitTime();
    }

    public void beginCollisionOnUpperleg(Contact contact) {
        colisionToScore(contact, 1);
    }

    public void endCollisionOnUpperleg(Contact contact) {
        updateInitTime();
    }

    public void beginCollisionOnGround(Contact contact) {
        alive = false;
    }

    public void endCollisionOnGround(Contact contact) {

    }

    public void beginCollisionOnLeg(Contact contact) {

    }

    public void endCollisionOnLeg(Contact contact) {

    }

    /**
     * Ready once TIME_BETWEEN_KICKS ms have passed since initTime and the mode is alive; with
     * initTime at 0 only the alive flag matters.
     */
    public boolean canScore() {
        return ((System.currentTimeMillis() - initTime) >= TIME_BETWEEN_KICKS && alive);
    }

    public void colisionToScore(Contact contact, int from) {
        if (canScore()) {
            // The first touch with canScore true marks started, even if the ground or a second
            // foot then blocks the points.
            if (!started) {
                started = true;
            }
            if (!touchingGround && touchingFoot <= 1) {
                SoundManager.getInstance().playKickSound();
                // from picks the points: 0 (foot) gives 1, 1 (upper leg) gives 3, 2 gives 4; any
                // other value still plays the sound and clears initTime but adds nothing.
                switch (from) {
                    case 0:
                        mScore.incrementScore(1);
                        mScene.addToScore(1);
                        break;
                    case 1:
                        mScore.incrementScore(3);
                        mScene.addToScore(3);
                        break;
                    case 2:
                        mScore.incrementScore(4);
                        mScene.addToScore(4);
                        break;
                    default:
                        break;
                }
                initTime = 0;
            }
        }
    }

    private void updateInitTime() {
        initTime = System.currentTimeMillis();
    }

    public Vector2 getGravity() {
        return GRAVITY;
    }

    public boolean isAlive() {
        return this.alive;
    }

    public Score getScore() {
        return mScore;
    }

    public void updateAchievements() {

    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        // Ball x is scaled by 215, half the camera width is subtracted, and the result is checked
        // against the GameScene bounds; leaving either side ends the mode.
        if ((physicsManager.getBall().getBody().getPosition().x * 215f) - mScene.getCamera().getWidth() * .5f < GameScene.minSceneWidth) {
            alive = false;
        } else if ((physicsManager.getBall().getBody().getPosition().x * 215f) - mScene.getCamera().getWidth() * .5f > GameScene.maxSceneWidth) {
            alive = false;
        }
    }

    @Override
    public void reset() {

    }

}
