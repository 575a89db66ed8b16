/*
 * Base dialog with a styled title, a content area, an optional message and up to three buttons,
 * all taken from one layout. Every optional part starts hidden and appears only when its setter is
 * called. Subclasses build the dialog by calling setTitle, setContent or setMessage, and the
 * button setters, in their constructors.
 */
package com.valroren.games.cupid_puzzle_free.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valroren.games.cupid_puzzle_free.R;

public class CustomDialog extends Dialog implements DialogInterface
{
  TextView Title;
  LinearLayout Content;
  TextView Message;

  Button Positive;
  Button Neutral;
  Button Negative;

  public CustomDialog(Context context)
  {
    super(context, R.style.CustomDialog);
    setContentView(R.layout.custom_dialog);

    Typeface Font = Typeface.createFromAsset(context.getAssets(), "Fonts/BradBunR.ttf");
    // The width is the display width minus 20 pixels; the context must be an Activity, or this
    // cast fails.
    getWindow().setLayout(((Activity) context).getWindowManager().getDefaultDisplay().getWidth() - 20, WindowManager.LayoutParams.WRAP_CONTENT);

    Title       = (TextView) findViewById(R.id.Title);
    Content     = (LinearLayout) findViewById(R.id.Content);
    Message     = (TextView) findViewById(R.id.Message);
    Positive    = (Button) findViewById(R.id.Positive);
    Neutral     = (Button) findViewById(R.id.Neutral);
    Negative    = (Button) findViewById(R.id.Negative);

    Title.setTypeface(Font);
    Title.setPadding(0, 0, 0, 15);
    Title.setTextSize(25);

    // Hiding these parts here means an unused title, message or button takes up no space.
    Title.setVisibility(View.GONE);
    Message.setVisibility(View.GONE);
    Positive.setVisibility(View.GONE);
    Neutral.setVisibility(View.GONE);
    Negative.setVisibility(View.GONE);
  }

  public void setTitle(String title)
  {
    Title.setText(title);
    Title.setVisibility(View.VISIBLE);
  }

  public void setMessage(String message)
  {
    Message.setText(message);
    Message.setVisibility(View.VISIBLE);
  }

  /**
   * Adding content hides the message, so a message meant to show alongside content must be set
   * after this call. Views are appended, so repeated calls stack them.
   */
  public void setContent(View view)
  {
    Message.setVisibility(View.GONE);
    Content.addView(view);
  }

  public void setContent(int resourceId)
  {
    Message.setVisibility(View.GONE);
    Content.addView(View.inflate(getContext(), resourceId, null));
  }

  /**
   * These are plain buttons, so a click does not close the dialog on its own; the listener has to
   * call dismiss, as the subclasses do.
   */
  public void setPositiveButton(String title, View.OnClickListener listener)
  {
    Positive.setText(title);
    Positive.setOnClickListener(listener);
    Positive.setVisibility(View.VISIBLE);
  }

  public void setNeutralButton(String title, View.OnClickListener listener)
  {
    Neutral.setText(title);
    Neutral.setOnClickListener(listener);
    Neutral.setVisibility(View.VISIBLE);
  }

  public void setNegativeButton(String title, View.OnClickListener listener)
  {
    Negative.setText(title);
    Negative.setOnClickListener(listener);
    Negative.setVisibility(View.VISIBLE);
  }
}
