package com.game.kicktheball.utils;

import com.game.kicktheball.IChronometerEvents;

/**
 * Game clock in whole seconds. Counts up from 00:00, or down from a given time, calling
 * timeoutEvent once when it reaches 00:00.
 */
public class Chronometer {

	private int time;
	private float elapsed = 0;
	private final boolean countDown;
	private final IChronometerEvents events;

	public Chronometer(IChronometerEvents events) {
		this.countDown = false;
		this.events = events;
	}

	public Chronometer(int min, int sec, IChronometerEvents events) {
		this.time = min * 60 + sec;
		this.countDown = true;
		this.events = events;
	}

	/**
	 * Adds the elapsed seconds; true when the shown second changed. A countdown stops at 00:00.
	 */
	public boolean tick(float seconds) {
		if (countDown && time == 0) {
			return false;
		}
		elapsed += seconds;
		if (elapsed < 1) {
			return false;
		}
		int whole = (int) elapsed;
		elapsed -= whole;
		if (countDown) {
			time = Math.max(0, time - whole);
			if (time == 0 && events != null) {
				events.timeoutEvent();
			}
		} else {
			time += whole;
		}
		return true;
	}

	public int getMin() {
		return time / 60;
	}

	public int getSec() {
		return time % 60;
	}

	public String getStrTime() {
		return getStrTime(getMin(), getSec());
	}

	public static String getStrTime(int min, int sec) {
		return String.format("%02d:%02d", min, sec);
	}
}
