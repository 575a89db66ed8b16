/*
 * Builds a full-screen credits slideshow: a ViewFlipper that keeps the screen on and slides in the
 * next credit page every four seconds. Each page comes from CreditItemView, which places a
 * centered title above one row per name. CoolTextView draws each name word by word. The first
 * letter of each word sits on a randomly chosen puzzle-piece tile from PuzzleCharacter, and the
 * rest of the word is plain shadowed text from DefaultText.
 */
package com.valroren.games.cupid_puzzle_free.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.valroren.games.cupid_puzzle_free.R;

import java.util.Random;

public class CreditsPanelView extends ViewFlipper
{
  public CreditsPanelView(Context context)
  {
    super(context);

    setKeepScreenOn(true);

    setBackgroundResource(R.drawable.bg_puzzle_cupid);
    // Time between pages, in milliseconds.
    setFlipInterval(4000);
    setInAnimation(context, R.anim.slide_in_right);
    setOutAnimation(context, R.anim.slide_out_left);

    addView(CreditItemView("Produced & Developed by", new String[]{"Bluefern Games"}));
    addView(CreditItemView("Original Idea", new String[]{"Pablo Ruiz"}));
    addView(CreditItemView("Programming", new String[]{"Marco Silva"}));
    addView(CreditItemView("Graphics", new String[]{"Clara Gomez", "Pablo Ruiz"}));
    addView(CreditItemView("Testers", new String[]{"Luis Herrero", "Sara Pinto", "Mario Vidal"}));
    addView(CreditItemView("Social Media", new String[]{"Tomas Lago"}));
    addView(CreditItemView("Icons", new String[]{"Elegantthemes", "Fatcow", "Visualpharm", "Deleket"}));
    addView(CreditItemView("Hearts Design", new String[]{"Nina Berger"}));
    addView(CreditItemView("Sound & Music", new String[]{"Soundsnap"}));

    // With auto-start on, flipping begins once the view is attached to a window.
    setAutoStart(true);
  }

  /**
   * Stacks the title above one row per entry in contents, then wraps the stack in a match-parent
   * FrameLayout so it sits centered on the flipper page.
   */
  public FrameLayout CreditItemView(String title, String[] contents)
  {
    LinearLayout ItemLayout = new LinearLayout(getContext());
    ItemLayout.setGravity(Gravity.CENTER);
    ItemLayout.setOrientation(LinearLayout.VERTICAL);

    TextView Title = new TextView(getContext());
    Title.setGravity(Gravity.CENTER);
    Title.setTextSize(38);
    // The typeface is loaded from assets on every call, and the font file must exist there for
    // createFromAsset to succeed.
    Title.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Fonts/BradBunR.ttf"));
    Title.setTextColor(Color.WHITE);
    Title.setPadding(0, 0, 0, 15);
    Title.setText(title);
    ItemLayout.addView(Title);

    for(int i = 0; i < contents.length; i++)
    {
      ItemLayout.addView(CoolTextView(contents[i]));
    }

    FrameLayout Layout = new FrameLayout(getContext());
    Layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    Layout.addView(ItemLayout);

    return Layout;
  }

  public LinearLayout CoolTextView(String content)
  {
    LinearLayout Layout = new LinearLayout(getContext());
    Layout.setOrientation(LinearLayout.HORIZONTAL);
    Layout.setGravity(Gravity.CENTER);

    // Splits on single spaces, and each word must be non-empty because charAt(0) needs a first
    // character, so content must not contain leading or adjacent spaces.
    String[] Words = content.split(" ");

    for(int i = 0; i < Words.length; i++)
    {
      char FirstCharacter = Words[i].charAt(0);
      String EndCharacters = Words[i].substring(1);

      // Example: "ab cd" gives tile "a", text "b", tile "c", text "d"; a one-letter word gets an
      // empty text view after its tile.
      Layout.addView(PuzzleCharacter("" + FirstCharacter));
      Layout.addView(DefaultText(EndCharacters));
    }

    return Layout;
  }

  public TextView DefaultText(String text)
  {
    TextView tv = new TextView(getContext());
    tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    tv.setGravity(Gravity.CENTER);
    tv.setTextSize(25);
    tv.setTextColor(Color.WHITE);
    tv.setShadowLayer(3, 2, 2, Color.BLACK);
    tv.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Fonts/Lavi.ttf"));
    // The 15-pixel right padding is what separates one word from the next.
    tv.setPadding(0, 0, 15, 0);
    tv.setText(text);

    return tv;
  }

  public TextView PuzzleCharacter(String character)
  {
    int[] Pieces = new int[]{R.drawable.piece1, R.drawable.piece2};

    TextView tv = new TextView(getContext());
    // Makes a square tile sized from a dimension resource, with the letter aligned to the right
    // and centered vertically inside it.
    tv.setLayoutParams(new ViewGroup.LayoutParams((int) getResources().getDimension(R.dimen.PuzzleCharacterPiezeSize), (int) getResources().getDimension(R.dimen.PuzzleCharacterPiezeSize)));
    tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
    // Picks one of the two piece backgrounds at random for each letter, so tiles vary between
    // letters and between runs.
    tv.setBackgroundResource(Pieces[new Random().nextInt(Pieces.length)]);
    tv.setTextSize(27);
    tv.setTextColor(Color.WHITE);
    tv.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Fonts/Lavi.ttf"));
    tv.setShadowLayer(3, 2, 2, Color.BLACK);
    tv.setText(character);

    return tv;
  }
}
