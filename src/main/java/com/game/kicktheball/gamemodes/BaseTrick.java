/*
 * Base for freestyle tricks: counts foot, leg, upper-leg and one-way touches passed in by
 * Freestyle, and each subclass decides through isItDone when its trick is complete. Ground and leg
 * contacts clear all counters.
 */
package com.game.kicktheball.gamemodes;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.game.kicktheball.utils.MathUtils;

abstract class BaseTrick {

    protected int footTouched = 0;
    protected int legTouched = 0;
    protected int upperLegTouched = 0;
    protected int oneWayCollision = 0;
    protected boolean done = false;
    /**
     * Scratch values for the upper-leg angle test.
     */
    protected double legAngle, angle, angleDiff = 0;
    protected Fixture tmpLegFixture;

    public void setDone() {
        this.done = true;
    }

    public void setNotDone() {
        this.done = false;
    }

    /**
     * Leaves done unchanged.
     */
    public void reset() {
        this.footTouched = 0;
        this.legTouched = 0;
        this.upperLegTouched = 0;
        this.oneWayCollision = 0;
    }

    abstract public boolean isItDone();

    abstract public String getName();

    public void beginCollisionOnFoot(Contact contact) {
    }

    public void beginCollisionOnLeg(Contact contact) {
        // A leg touch clears the counters just as the ground does.
        beginCollisionOnGround(contact);
    }

    public void beginCollisionOnUpperleg(Contact contact) {
        // Takes fixture A as the leg and B as the ball; a touch counts only for differences
        // strictly between 90 and 250.
        legAngle = Math.toDegrees(MathUtils.normalRelativeAngle(contact.getFixtureA().getBody().getAngle()));
        angle = MathUtils.getAngle(
                contact.getFixtureA().getBody().getWorldCenter(),
                contact.getFixtureB().getBody().getWorldCenter());
        angleDiff = (angle - legAngle);
        if (angleDiff > 90 && angleDiff < 250) {
            upperLegTouched += 1;
        }
    }

    public void beginCollisionOnGround(Contact contact) {
        this.reset();
    }

    public void onOneWayCollision(Contact contact) {
        // Counted each time BaseMode rejects a leg contact.
        oneWayCollision += 1;
    }

}
