/*
 * Mutable result of a single game, filled in during play and read by the score screen: points and
 * stars only grow, the clock time is set directly, and tricks are appended in the order they
 * happen.
 */
package com.game.kicktheball;

import java.util.LinkedList;

/**
 * Result of one game: points, mode, clock time, stars won and tricks done.
 */
public class Score {

	private int score = 0;
	private int mode;
	private int min = 0, sec = 0;
	private int stars = 0;
	/**
	 * Keeps duplicates and insertion order; getTricks hands out this same list, and ScoreScene
	 * expects each entry to read "Trick" followed by a number.
	 */
	private LinkedList<String> tricks = new LinkedList<String>();

	public void incrementScore(int points) {
		score += points;
	}

	public int getScore() {
		return score;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public int getMin() {
		return min;
	}

	public void setSec(int sec) {
		this.sec = sec;
	}

	public int getSec() {
		return sec;
	}

	public void incrementStars() {
		stars++;
	}

	public int getStars() {
		return stars;
	}

	public void addTrick(String trick) {
		tricks.add(trick);
	}

	public LinkedList<String> getTricks() {
		return tricks;
	}
}
