/*
 * Endurance mode: times the rally with a chronometer once scoring starts, and makes the ball
 * harder to keep up by rotating its velocity on each leg or foot touch. Any leg, foot or upper-leg
 * touch resets initTouch, and if no touch comes within MAX_TOUCH_TIME seconds the ball is
 * relaunched. Larger turns become more likely as the chronometer's tick count grows. The best
 * score and best time feed the achievements.
 */
package com.game.kicktheball.gamemodes;

import com.badlogic.gdx.physics.box2d.Contact;
import com.game.kicktheball.GraphicsExternalAccess;
import com.game.kicktheball.UserAchievements;
import com.game.kicktheball.physics.PhysicsManager;
import com.game.kicktheball.utils.Chronometer;

import java.util.Random;

public class Endurance extends BaseMode {

    private int min, sec;
    private int MAX_TOUCH_TIME = 2;
    /**
     * Seconds since the last leg, foot or upper-leg touch, summed in onUpdate.
     */
    private double initTouch;
    private Chronometer chronometer = new Chronometer(null);
    /**
     * Counts chronometer ticks that reported true and sets the rotation offset.
     */
    private int counter;
    private double velocityX, velocityY;
    private Random rand = new Random();
    private int row = 0;

    /**
     * Rows 3 to 9 hold cos and sin of a clockwise turn of 40, 60 or 80 degrees, used to rotate the
     * ball's velocity; rows 0 to 2 leave it unturned.
     */
    private double[][] angles = new double[][]{
    	{1.0, 0.0},
        {1.0, 0.0},
    	{1.0, 0.0},
    	{Math.cos(Math.toRadians(-40)), Math.sin(Math.toRadians(-40))},
        {Math.cos(Math.toRadians(-60)), Math.sin(Math.toRadians(-60))},
        {Math.cos(Math.toRadians(-60)), Math.sin(Math.toRadians(-60))},
        {Math.cos(Math.toRadians(-60)), Math.sin(Math.toRadians(-60))},
        {Math.cos(Math.toRadians(-80)), Math.sin(Math.toRadians(-80))},
        {Math.cos(Math.toRadians(-80)), Math.sin(Math.toRadians(-80))},
        {Math.cos(Math.toRadians(-80)), Math.sin(Math.toRadians(-80))}};

    public Endurance(PhysicsManager physicsManager, GraphicsExternalAccess mScene) {
        super(physicsManager, mScene);
        this.mScene.addScore();
        this.mScene.newLine();
        this.mScene.addCounter();
        physicsManager.updateCounter(chronometer);
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        initTouch += pSecondsElapsed;
        super.onUpdate(pSecondsElapsed);
        // The chronometer runs only after the first scoring touch sets started.
        if (started && this.chronometer.tick(pSecondsElapsed)) {
            this.min = this.chronometer.getMin();
            this.sec = this.chronometer.getSec();
            this.getScore().setMin(min);
            this.getScore().setSec(sec);
            physicsManager.updateCounter(chronometer);
            counter++;
        }
        // After more than 2 seconds without a touch, the velocity is set to (-4, 10) on every
        // frame until a touch resets initTouch.
        if( initTouch > MAX_TOUCH_TIME ){
        	physicsManager.getBall().getBody().setLinearVelocity(-4, 10);
        }
    }

    public void updateAchievements() {
        UserAchievements.getInstance().updateBestEnduroScore(this.getScore().getScore());
        UserAchievements.getInstance().updateBestEnduroTime(min, sec);
    }

    @Override
    public void beginCollisionOnUpperleg(Contact contact) {
        // Scores the same way BaseMode would, then restarts the touch timer.
        super.colisionToScore(contact, 1);
        initTouch = 0;
    }

    @Override
    public void beginCollisionOnLeg(Contact contact) {
        // BaseMode's leg hook does nothing, so only the timer reset and the rotation take effect.
        super.beginCollisionOnLeg(contact);
        initTouch = 0;

        if (getLegFixture(contact) != null) {
            // Harder deflection angles become more likely as time passes, capped at the last row
            int offset = Math.min(counter / 10, 9);
            // row lies in [offset, 9]. Example: counter 35 gives offset 3, so rows 3 to 9 can be
            // drawn.
            row = rand.nextInt(10 - offset) + offset;
            // Standard 2D rotation by the row's angle. Example: row 7 (-80 degrees) turns (0, 10)
            // into about (9.85, 1.74).
            velocityX = getBallFixture(contact).getBody().getLinearVelocity().x * angles[row][0]
                    - getBallFixture(contact).getBody().getLinearVelocity().y * angles[row][1];
            velocityY = getBallFixture(contact).getBody().getLinearVelocity().x * angles[row][1]
                    + getBallFixture(contact).getBody().getLinearVelocity().y * angles[row][0];
            getBallFixture(contact).getBody().setLinearVelocity((float) velocityX, (float) velocityY);
        }
    }

    @Override
    public void beginCollisionOnFoot(Contact contact) {
        super.beginCollisionOnFoot(contact);
        initTouch = 0;
        // Same draw and rotation as the leg hook, applied after the foot touch has been scored.
        if (getFootFixture(contact) != null) {
            int offset = Math.min(counter / 10, 9);
            row = rand.nextInt(10 - offset) + offset;
            velocityX = getBallFixture(contact).getBody().getLinearVelocity().x * angles[row][0]
                    - getBallFixture(contact).getBody().getLinearVelocity().y * angles[row][1];
            velocityY = getBallFixture(contact).getBody().getLinearVelocity().x * angles[row][1]
                    + getBallFixture(contact).getBody().getLinearVelocity().y * angles[row][0];
            getBallFixture(contact).getBody().setLinearVelocity((float) velocityX, (float) velocityY);
        }
    }
}
