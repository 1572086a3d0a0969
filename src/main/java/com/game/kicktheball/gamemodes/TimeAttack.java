/*
 * Runs a timed mode: the constructor builds the score, counter and star chart on the scene and
 * starts a chronometer whose timeout ends the run. Each contact callback feeds the loaded tricks
 * and awards points through colisionToScore. After every scoring contact, tryToScore checks the
 * score against three star thresholds. onUpdate ticks the clock only once the mode has started,
 * and pushes each new time through PhysicsManager.updateCounter.
 */
package com.game.kicktheball.gamemodes;

import com.badlogic.gdx.physics.box2d.Contact;
import com.game.kicktheball.GraphicsExternalAccess;
import com.game.kicktheball.IChronometerEvents;
import com.game.kicktheball.UserAchievements;
import com.game.kicktheball.physics.PhysicsManager;
import com.game.kicktheball.utils.Chronometer;
import com.game.kicktheball.utils.MathUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class TimeAttack extends BaseMode implements IChronometerEvents {

	private final int FIRST_STAR = 40;
	private final int SECOND_STAR = 65;
	private final int THIRD_STAR = 80;
		
	private BaseTrick tmpTrick;
	/**
	 * One flag per threshold, set to 1 once that star is given so it is never awarded twice.
	 */
	private int[] starsAchieved;
	private ArrayList<BaseTrick> tricksList;
	
	private Chronometer chronometer;
	
	public TimeAttack(PhysicsManager physicsManager, GraphicsExternalAccess mScene) {		
		super(physicsManager, mScene);
		
		starsAchieved = new int[3];
		tricksList = new ArrayList<BaseTrick>();
		this.mScene.addScore();
		this.mScene.newLine();
		this.mScene.addCounter();
		this.mScene.addStarsChart(FIRST_STAR);
		// Passing this makes the mode the receiver of the timeout callback, which clears alive and
		// so ends the run.
		chronometer = new Chronometer(0, 30, this);
		
		physicsManager.updateCounter(chronometer);	
		
		loadTricks();
	}
	
	private void loadTricks() {
		tricksList.add(new Trick4());		
	}

	private void addStar (int nextStar) {
		mScene.addStar(nextStar);
		getScore().incrementStars();
	}
	
	private void tryToScore() {
		if(canScore()) {
			// The else-if chain gives at most one star per call: a score jumping from 30 to 70
			// earns only the first star here, and the second on the next scoring contact. The
			// argument to addStar is the next threshold shown on the chart.
			if(getScore().getScore() >= FIRST_STAR && starsAchieved[0] == 0) {
				addStar(SECOND_STAR);
				starsAchieved[0] = 1;
			}
			else if(getScore().getScore() >= SECOND_STAR && starsAchieved[1] == 0) {
				addStar(THIRD_STAR);
				starsAchieved[1] = 1;
			}
			else if(getScore().getScore() >= THIRD_STAR && starsAchieved[2] == 0) {
				addStar(THIRD_STAR);
				starsAchieved[2] = 1;
			}
		}
	}
	
	@Override
	public void beginCollisionOnUpperleg(Contact contact) {
		legAngle = Math.toDegrees(MathUtils.normalRelativeAngle(contact.getFixtureA().getBody().getAngle()));
		angle = MathUtils.getAngle(
				contact.getFixtureA().getBody().getWorldCenter(),
				contact.getFixtureB().getBody().getWorldCenter());
		angleDiff = angle - legAngle;
	
		//Upper leg touching
		if (angleDiff > 90 && angleDiff < 250 && physicsManager.getFoot().getLeg().getAngle() > -1.16f){
			colisionToScore(contact, 1);
			tryToScore();
		}		
	}
	
	@Override
	public void beginCollisionOnFoot(Contact contact) {
		for(Iterator<BaseTrick> iter = tricksList.iterator(); iter.hasNext();) {
			tmpTrick = iter.next();
			tmpTrick.beginCollisionOnFoot(contact);
			
			if(tmpTrick.isItDone()) {
				colisionToScore(contact, 2);
				// Calling reset and setNotDone lets the same trick be completed again later in the
				// run.
				tmpTrick.reset();
				tmpTrick.setNotDone();
			}
			else {
				colisionToScore(contact, 0);
			}
		}		
		tryToScore();
	}
	
	@Override
	public void onUpdate(float pSecondsElapsed) {		
		super.onUpdate(pSecondsElapsed);
		
		if(started && chronometer.tick(pSecondsElapsed)) {
			physicsManager.updateCounter(chronometer);
		}
	}
	
	@Override
	public void onOneWayCollision(Contact contact) {
		for(Iterator<BaseTrick> iter = tricksList.iterator(); iter.hasNext();) {
			tmpTrick = iter.next();
			tmpTrick.onOneWayCollision(contact);
		}		
	}

	@Override
	public void updateAchievements() {
		UserAchievements.getInstance().updateBestTimeAttackScore(getScore().getScore());		
	}

	@Override
	public void timeoutEvent() {
		alive = false;
	}
}
