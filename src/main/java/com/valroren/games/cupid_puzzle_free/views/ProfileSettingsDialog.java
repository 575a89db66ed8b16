/*
 * Lets the user edit a display alias and pick an avatar from a gallery. Both values are loaded
 * from the private "Preferences" store and saved back only when Apply is pressed. Cancelling
 * leaves the stored values unchanged.
 */
package com.valroren.games.cupid_puzzle_free.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;

import com.valroren.games.cupid_puzzle_free.R;
import com.valroren.games.cupid_puzzle_free.adapters.AvatarGalleryAdapter;

public class ProfileSettingsDialog extends CustomDialog
{
  EditText AliasEditText;
  Gallery AvatarGallery;

  public ProfileSettingsDialog(final Context context)
  {
    super(context);

    setCancelable(true);
    setCanceledOnTouchOutside(true);
    setTitle(context.getString(R.string.SettingsProfile));
    setContent(R.layout.profile_settings);

    // Get user profile
    final SharedPreferences Preferences = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
    // The defaults are the first avatar position and an empty alias.
    int SelectedAvatar = Preferences.getInt("UserAvatar", 0);
    String SelectedAlias = Preferences.getString("UserAlias", "");

    InputFilter[] FilterArray = new InputFilter[1];
    // Limits the alias to 12 characters while typing; setText below passes through this filter
    // too, so a longer stored alias is cut to 12.
    FilterArray[0] = new InputFilter.LengthFilter(12);

    AliasEditText = (EditText) findViewById(R.id.AliasEditText);
    AvatarGallery = (Gallery) findViewById(R.id.AvatarGallery);

    AliasEditText.setFilters(FilterArray);
    AliasEditText.setText(SelectedAlias);

    AvatarGallery.setAdapter(new AvatarGalleryAdapter(context));
    // The stored value is used as a position in the adapter.
    AvatarGallery.setSelection(SelectedAvatar);

    setPositiveButton(context.getString(R.string.Apply), new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // Set user profile
        SharedPreferences.Editor edit = Preferences.edit();
        edit.putString("UserAlias", AliasEditText.getText().toString());
        // Stores the gallery position, the same form that setSelection reads back when the dialog
        // opens.
        edit.putInt("UserAvatar", AvatarGallery.getSelectedItemPosition());
        edit.commit();

        dismiss();
      }
    });
  }
}
