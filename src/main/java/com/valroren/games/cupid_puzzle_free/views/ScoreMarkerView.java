/*
 * Shows a running score in a TextSwitcher below a label, both drawn in the same asset font.
 * Callers add positive or negative deltas through updateScore, or set the score to zero with
 * reset, and each change is pushed to the switcher as text.
 */
package com.valroren.games.cupid_puzzle_free.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.valroren.games.cupid_puzzle_free.R;

public class ScoreMarkerView extends FrameLayout implements ViewSwitcher.ViewFactory {

	TextView ScoreLabel;
	TextSwitcher ScoreSwitcher;
	Typeface Font;
	public int Score = 0;
	
	public ScoreMarkerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		addView(inflate(context, R.layout.score_marker_view, null));
		
		ScoreLabel = (TextView)findViewById(R.id.ScoreLabel);
		ScoreSwitcher = (TextSwitcher)findViewById(R.id.ScoreSwitcher);
		ScoreLabel.setTextSize(25);
		
		// Font loading and the switcher factory are skipped in the layout editor, so the preview
		// shows only the bare inflated layout.
		if(!this.isInEditMode()){
			Font = Typeface.createFromAsset(context.getAssets(), "Fonts/BradBunR.ttf");
			ScoreLabel.setTypeface(Font);		
			// The factory must be set before setText, because the switcher builds its child
			// TextViews through makeView.
			ScoreSwitcher.setFactory(this);
			ScoreSwitcher.setText("" + Score);
		}
	}

	@Override
	public View makeView() {
		TextView t = new TextView(this.getContext());
        t.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        t.setTypeface(Font);
        t.setTextSize(25);
        t.setTextColor(Color.WHITE);
        return t;
	}
	
	public void updateScore(int score){
		// The total is clamped at zero, so 5 plus -8 gives 0, not -3.
		Score += score;
		if(Score < 0)
			Score = 0;
		
		ScoreSwitcher.setText("" + Score);
	}
	
	public void reset(){
		Score = 0;
		ScoreSwitcher.setText("" + Score);
	}
}
