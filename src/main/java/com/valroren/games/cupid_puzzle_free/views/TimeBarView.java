/*
 * Shows the remaining seconds of a round as a SeekBar that cannot be dragged, with the number
 * drawn in its centre. tick, decreaseTime and increaseTime change Time and push it to the bar's
 * progress, while reset and advance set the round length. advance casts the context to
 * CupidPuzzleActivity to read the level, so the view must be hosted by that activity.
 */
package com.valroren.games.cupid_puzzle_free.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.valroren.games.cupid_puzzle_free.R;
import com.valroren.games.cupid_puzzle_free.activities.CupidPuzzleActivity;

public class TimeBarView extends SeekBar {
	
	int TotalTime = 60;
	public int Time = TotalTime;
	/**
	 * Counts ticks alongside Time, and none of the shown methods set it back to zero.
	 */
	public int CupidTime = 0;
	
	public TimeBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setup();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float TimeBarTextSize = getResources().getDimension(R.dimen.TimeBarTextSize); 
		Paint paint = new Paint();
	    paint.setStyle(Style.FILL);
	    paint.setColor(Color.WHITE);
	    paint.setTextSize(TimeBarTextSize);
	    paint.setAntiAlias(true);
	    paint.setTypeface(Typeface.MONOSPACE);
	    paint.setTextAlign(Align.CENTER);
	    
	    // The baseline is lowered by a third of the text size plus one pixel, so the digits sit
	    // roughly centred vertically in the bar.
	    canvas.drawText( String.valueOf(Time), getWidth()/2, getHeight()/2 + (TimeBarTextSize/3) + 1, paint);
	}
	
	private void setup(){
		setMax(TotalTime);
		setProgress(TotalTime);
		
		setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Prevent the user from being able to drag the view.
				return true;
			}
		});
	}
	
	public void tick(){
		Time--;
		CupidTime++;
		
		setProgress(Time);
	}
	
	public void decreaseTime(int time){
		// A penalty never takes Time to zero on its own, because Time stays at least 1. For
		// example, 5 minus 10 gives 1.
		if(Time - time > 0){
			Time -= time;
		}
		else{
			Time = 1;
		}
		
		setProgress(Time);
	}
	
	public void increaseTime(int time){
		// Bonuses are capped at TotalTime, so 55 plus 10 gives 60 at the default length.
		if(Time + time <= TotalTime){
			Time += time;
		}
		else{
			Time = TotalTime;
		}
		
		setProgress(Time);
	}
	
	public void reset(){
		TotalTime = 60;
		Time = TotalTime;
		
		setMax(TotalTime);
		setProgress(TotalTime);
	}
	
	public void advance(){
		int Level = ((CupidPuzzleActivity)getContext()).Level;
		if(Level > 1){
			// The round length grows by two seconds per level, so level 3 gives 66. At level 1 or
			// below, the previous TotalTime is kept.
			TotalTime = 60 + (Level * 2);
			Time = TotalTime;
		}
		
		setMax(TotalTime);
		setProgress(TotalTime);
	}
}
