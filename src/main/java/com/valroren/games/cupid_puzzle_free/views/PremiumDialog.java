/*
 * Dialog inviting the user to get the full game. It shows a message, a clickable store logo and a
 * positive button, and the logo and the button both open the paid app's store page. When the
 * dialog is built non-cancelable, back and outside touches do nothing, and either action also
 * finishes the calling Activity.
 */
package com.valroren.games.cupid_puzzle_free.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valroren.games.cupid_puzzle_free.R;

public class PremiumDialog extends CustomDialog
{
  public PremiumDialog(final Context context, final boolean cancelable)
  {
    super(context);

    TextView Message = new TextView(context);
    Message.setTextColor(Color.WHITE);
    Message.setText(context.getString(R.string.PremiumMsg));

    ImageView MarketLogo = new ImageView(context);
    MarketLogo.setImageResource(R.drawable.google_play_logo);
    MarketLogo.setPadding(0, 15, 0, 5);
    MarketLogo.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // The dialog is dismissed first so it is not left attached to an Activity that may be
        // finished on the next line.
        dismiss();

        if(!cancelable)
          ((Activity)context).finish();

        // ACTION_VIEW on a market: URI asks an installed store app to show the listing; if no app
        // handles it, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.valroren.games.cupid_puzzle"));
        context.startActivity(intent);
      }
    });

    LinearLayout Layout = new LinearLayout(context);
    Layout.setOrientation(LinearLayout.VERTICAL);
    Layout.addView(Message);
    Layout.addView(MarketLogo);

    // The cancelable flag also governs outside touches, so a non-cancelable dialog can only be
    // closed through the two store actions.
    setCancelable(cancelable);
    setCanceledOnTouchOutside(cancelable);
    setTitle(context.getString(R.string.PremiumTitleMsg));
    setContent(Layout);
    setPositiveButton(context.getString(R.string.GetItNow), new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        dismiss();

        if(!cancelable)
          ((Activity)context).finish();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.valroren.games.cupid_puzzle"));
        context.startActivity(intent);
      }
    });
  }
}
