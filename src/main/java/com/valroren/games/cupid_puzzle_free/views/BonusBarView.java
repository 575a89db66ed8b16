/*
 * Progress bar that counts bonus steps toward a goal. On reaching the goal it tells
 * CupidPuzzleActivity to add a key and raises the next goal by two.
 */
package com.valroren.games.cupid_puzzle_free.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.valroren.games.cupid_puzzle_free.activities.CupidPuzzleActivity;

public class BonusBarView extends ProgressBar
{
  int MaxBonus;
  int Bonus;

  public BonusBarView(Context context, AttributeSet attrs)
  {
    super(context, attrs);

    MaxBonus = 4;
    Bonus = 0;

    setup();
  }

  private void setup()
  {
    setMax(MaxBonus);
    setProgress(Bonus);
  }

  /**
   * Example: with the goal at 4, the fourth "UP" resets Bonus to 0, raises the goal to 6 and calls
   * addKey. "DOWN" at 0 stays at 0, and any other string leaves Bonus unchanged.
   */
  public void setBonus(String Mode)
  {
    if(Mode.equals("UP"))
      Bonus++;
    else if(Mode.equals("DOWN"))
      Bonus--;

    if(Bonus == MaxBonus)
    {
      Bonus = 0;
      MaxBonus = MaxBonus + 2;

      ((CupidPuzzleActivity) getContext()).addKey();
    }
    else if(Bonus < 0)
      Bonus = 0;

    setMax(MaxBonus);
    setProgress(Bonus);
  }

  public void reset()
  {
    MaxBonus = 4;
    Bonus = 0;

    setProgress(Bonus);
  }
}
