/*
 * Freestyle mode: passes contact events to a list of trick detectors and awards each trick once,
 * recording it in the score and the scene's tricks chart. After each event passed on, every
 * remaining trick is asked isItDone, and a completed trick is removed so it cannot be awarded
 * again. Ground contacts, and leg contacts within a set angle range, reset the displayed score.
 */
package com.game.kicktheball.gamemodes;

import com.badlogic.gdx.physics.box2d.Contact;
import com.game.kicktheball.GraphicsExternalAccess;
import com.game.kicktheball.UserAchievements;
import com.game.kicktheball.physics.PhysicsManager;
import com.game.kicktheball.utils.MathUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class Freestyle extends BaseMode {

    /**
     * Tricks still to be earned; the list shrinks as tricks complete.
     */
    private ArrayList<BaseTrick> tricksList = new ArrayList<BaseTrick>();
    private BaseTrick tmpTrick;

    public Freestyle(PhysicsManager physicsManager, GraphicsExternalAccess mScene) {
        super(physicsManager, mScene);
        this.mScene.addScore();
        loadTricks();
        this.mScene.addTricksChart();
    }

    private void loadTricks() {
        tricksList.add(new Trick1());
        tricksList.add(new Trick2());
        tricksList.add(new Trick3());
        tricksList.add(new Trick4());
        tricksList.add(new Trick5());
        tricksList.add(new Trick6());

    }

    /**
     * When the trick is done, records its name in the Score and notifies the scene; the caller
     * then removes the trick.
     */
    private boolean checkTrick(BaseTrick trick) {
        if (trick.isItDone()) {
            this.getScore().addTrick(trick.getName());
            mScene.trickAchieved(trick.getName());
            return true;
        }
        return false;
    }

    @Override
    public void beginCollisionOnFoot(Contact contact) {
        super.beginCollisionOnFoot(contact);
        Iterator<BaseTrick> iter = tricksList.iterator();
        while (iter.hasNext()) {
            tmpTrick = iter.next();
            tmpTrick.beginCollisionOnFoot(contact);
            if (checkTrick(tmpTrick)) {
                iter.remove();
            }
        }
    }

    @Override
    public void beginCollisionOnLeg(Contact contact) {
        // Takes fixture A as the leg and B as the ball; only differences strictly between 120 and
        // 260 reset the score and reach the tricks, and other leg touches are ignored.
        legAngle = Math.toDegrees(MathUtils.normalRelativeAngle(contact.getFixtureA().getBody().getAngle()));
        angle = MathUtils.getAngle(
                contact.getFixtureA().getBody().getWorldCenter(),
                contact.getFixtureB().getBody().getWorldCenter());
        angleDiff = (angle - legAngle);
        if (angleDiff > 120 && angleDiff < 260) {
            mScene.resetScore();
            mScene.addToScore(0);
            Iterator<BaseTrick> iter = tricksList.iterator();
            while (iter.hasNext()) {
                tmpTrick = iter.next();
                tmpTrick.beginCollisionOnLeg(contact);
                if (checkTrick(tmpTrick)) {
                    iter.remove();
                }
            }
        }
    }

    @Override
    public void beginCollisionOnUpperleg(Contact contact) {
        super.beginCollisionOnUpperleg(contact);
        // Same test as canScore: if the base hook just scored, initTime is 0 and this passes, so
        // tricks are fed exactly when canScore held.
        if ((System.currentTimeMillis() - initTime) >= TIME_BETWEEN_KICKS && alive) {
            Iterator<BaseTrick> iter = tricksList.iterator();
            while (iter.hasNext()) {
                tmpTrick = iter.next();
                tmpTrick.beginCollisionOnUpperleg(contact);
                if (checkTrick(tmpTrick)) {
                    iter.remove();
                }
            }
        }
    }

    @Override
    public void beginCollisionOnGround(Contact contact) {
        mScene.resetScore();
        mScene.addToScore(0);
        Iterator<BaseTrick> iter = tricksList.iterator();
        while (iter.hasNext()) {
            tmpTrick = iter.next();
            tmpTrick.beginCollisionOnGround(contact);
            if (checkTrick(tmpTrick)) {
                iter.remove();
            }
        }
    }

    @Override
    public void onOneWayCollision(Contact contact) {
        Iterator<BaseTrick> iter = tricksList.iterator();
        while (iter.hasNext()) {
            tmpTrick = iter.next();
            tmpTrick.onOneWayCollision(contact);
            if (checkTrick(tmpTrick)) {
                iter.remove();
            }
        }
    }

    public void updateAchievements() {
        UserAchievements.getInstance().updateBestFreestyleScore(this.getScore().getTricks());
    }
}
