package com.selvirel;

import app.game.GameHolder;
import game.LaunchConfig;
import core.GameProvider;

import android.os.Bundle;

public class AndroidLauncher extends GameHolder {
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		// Parent setup runs first, before initialize starts the game.
		super.onCreate(savedInstanceState);

		LaunchConfig config = new LaunchConfig();

		initialize(GameProvider.getListener(), config);
	}
}
