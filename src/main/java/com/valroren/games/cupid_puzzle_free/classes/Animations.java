package com.valroren.games.cupid_puzzle_free.classes;

import android.view.animation.RotateAnimation;

public class Animations {
	
	/* Turns a view about the given centre and keeps the end angle */
	public static class RotationAnimation extends RotateAnimation {
		
		public RotationAnimation(float fromDegrees, float toDegrees, float centerX, float centerY) {
			super(fromDegrees, toDegrees, centerX, centerY);
			setDuration(250);
			setFillAfter(true);
		}
	}
}
