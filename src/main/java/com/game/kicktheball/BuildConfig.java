package com.game.kicktheball;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
