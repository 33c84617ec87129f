package org.ry.sweettap;

import android.app.Activity;
import android.os.Bundle;

import org.ry.sweettap.billing.PayTool;

// The game's activity; the C++ engine that draws the game is not part of this repository.
public class GameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PayTool.init(this);
	}

}
