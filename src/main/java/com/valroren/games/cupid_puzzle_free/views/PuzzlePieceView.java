/*
 * Image view for one puzzle piece that turns a quarter turn on each tap. On a long press it asks
 * CupidPuzzleActivity whether its id is the one currently wanted. A match hides the piece and
 * marks it embedded; otherwise the activity is told the move was wrong.
 */
package com.valroren.games.cupid_puzzle_free.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valroren.games.cupid_puzzle_free.activities.CupidPuzzleActivity;
import com.valroren.games.cupid_puzzle_free.classes.Animations;

public class PuzzlePieceView extends ImageView implements View.OnClickListener, View.OnLongClickListener
{
  public boolean isOnBoard = false;
  public boolean isEmbedded = false;

  /**
   * Running target angle in degrees, always above 0 and at most 360 after the first rotation.
   */
  float RotationAngle = 0.0f;

  public PuzzlePieceView(Context context, int id, int pieceResourceId)
  {
    super(context);
    setId(id);
    setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    setScaleType(ImageView.ScaleType.CENTER_INSIDE);

    setOnClickListener(this);
    setOnLongClickListener(this);

    setImageResource(pieceResourceId);
  }

  public void rotate()
  {
    float LastAngle = RotationAngle % 360.0f;

    // Trace: 0 to 90, 90 to 180, 180 to 270, 270 to 360; at 360 the start angle becomes 0 and the
    // target 90, so every animation turns forward by 90.
    if(RotationAngle < 360.0f)
      RotationAngle += 90.0f;
    else
      RotationAngle = 90.0f;

    startAnimation(new Animations.RotationAnimation(LastAngle, RotationAngle, getWidth() / 2, getHeight() / 2));
  }

  @Override
  public void onClick(View v)
  {
    rotate();
  }

  @Override
  public boolean onLongClick(View v)
  {
    if(((CupidPuzzleActivity) getContext()).ActionId == getId())
    {
      isEmbedded = true;
      // Clears any rotation animation still set on the view before it is hidden.
      setAnimation(null);
      setVisibility(View.INVISIBLE);
      ((CupidPuzzleActivity)getContext()).actionCorrect();
    }
    else
      ((CupidPuzzleActivity)getContext()).actionIncorrect();

    // Returning true consumes the long press, so the click listener does not also rotate the
    // piece.
    return true;
  }
}
