/*
 * Android activity that, on creation, passes the GameProvider listener and a default libGDX
 * headless configuration to the inherited initialize call.
 */
package com.selvirel;

import app.game.GameHolder;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import core.GameProvider;

import android.os.Bundle;

public class AndroidLauncher extends GameHolder {
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		// Android requires this super call before the activity does its own setup.
		super.onCreate(savedInstanceState);

		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();

		initialize(GameProvider.getListener(), config);
	}
}
