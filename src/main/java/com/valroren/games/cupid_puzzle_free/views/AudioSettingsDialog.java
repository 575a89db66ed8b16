/*
 * Shows a dialog for music and sound-effect settings, each as a checkbox paired with a seek bar
 * from 0 to 100, loaded from and saved to the private "Preferences" store. In each pair, the
 * checkbox and the seek bar update each other, and seek bar changes update the in-memory volume
 * fields. Music volume is applied live to the MediaPlayer passed in, while the effects volume is
 * only stored. Settings are written back in the cancel listener, which can also start looping
 * music.
 */
package com.valroren.games.cupid_puzzle_free.views;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.valroren.games.cupid_puzzle_free.R;

public class AudioSettingsDialog extends CustomDialog
{
  /**
   * Volumes range from 0 to 1 and map to seek bar progress by a factor of 100, e.g. 0.25 shows as
   * 25.
   */
  float MusicVolume;
  float SfxVolume;
  boolean MusicEnabled;
  boolean SfxEnabled;

  public AudioSettingsDialog(final Context context, final MediaPlayer audioPlayer)
  {
    super(context);

    // Get user audio config
    final SharedPreferences Preferences = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
    MusicEnabled = Preferences.getBoolean("MusicEnabled", true);
    SfxEnabled   = Preferences.getBoolean("SfxEnabled", true);
    MusicVolume  = Preferences.getFloat("MusicVolume", 0.25f);
    SfxVolume    = Preferences.getFloat("SfxVolume", 0.25f);

    setTitle(context.getString(R.string.AudioSettings));
    setCancelable(true);
    setCanceledOnTouchOutside(true);
    // This must run before the findViewById calls below, because it inflates the layout holding
    // these widgets into the dialog.
    setContent(R.layout.audio_settings);

    final CheckBox MusicCheckBox = (CheckBox) findViewById(R.id.MusicCheckBox);
    final CheckBox SfxCheckBox   = (CheckBox) findViewById(R.id.SfxCheckBox);

    final SeekBar MusicSeekBar = (SeekBar) findViewById(R.id.MusicSeekBar);
    final SeekBar SfxSeekBar   = (SeekBar) findViewById(R.id.SfxSeekBar);

    MusicCheckBox.setChecked(MusicEnabled);
    MusicSeekBar.setProgress((int)(MusicVolume * 100));

    SfxCheckBox.setChecked(SfxEnabled);
    SfxSeekBar.setProgress((int)(SfxVolume * 100));

    MusicCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
      {
        // Checking the box restores a fixed 25 rather than the last volume; unchecking sets 0,
        // which also sets MusicVolume to 0 through the seek bar listener.
        if(isChecked)
          MusicSeekBar.setProgress(25);
        else
          MusicSeekBar.setProgress(0);
      }
    });

    MusicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
    {
      @Override
      public void onStopTrackingTouch(SeekBar seekBar)
      {
        // Applies the volume when the user lets go of the bar, since updates from a drag skip
        // setVolume.
        audioPlayer.setVolume(MusicVolume, MusicVolume);
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar)
      {}

      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
      {
        // Keeps the checkbox in step with the bar: progress 0 means off, and anything above 0
        // means on.
        if((progress == 0)&&(MusicCheckBox.isChecked()))
          MusicCheckBox.setChecked(false);
        else if((progress > 0)&&(!MusicCheckBox.isChecked()))
          MusicCheckBox.setChecked(true);

        MusicVolume = (float)progress / 100;

        // If called by user, skip SetVolume
        if(!fromUser)
          audioPlayer.setVolume(MusicVolume, MusicVolume);
      }
    });

    SfxCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
      {
        if(isChecked)
          SfxSeekBar.setProgress(25);
        else
          SfxSeekBar.setProgress(0);
      }
    });

    SfxSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
    {
      @Override
      public void onStopTrackingTouch(SeekBar seekBar)
      {}

      @Override
      public void onStartTrackingTouch(SeekBar seekBar)
      {}

      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
      {
        // Same checkbox sync as for music; the effects volume is only kept in SfxVolume for saving
        // and is not applied to any player here.
        if((progress == 0)&&(SfxCheckBox.isChecked()))
          SfxCheckBox.setChecked(false);
        else if((progress > 0)&&(!SfxCheckBox.isChecked()))
          SfxCheckBox.setChecked(true);

        SfxVolume = (float)progress / 100;
      }
    });

    // The dialog has no buttons, so closing it by back or by an outside touch is what saves the
    // settings; a plain dismiss() call would not run this listener.
    setOnCancelListener(new OnCancelListener()
    {
      @Override
      public void onCancel(DialogInterface dialog)
      {
        // Set user audio config
        SharedPreferences.Editor PreferencesEditor = Preferences.edit();

        PreferencesEditor.putBoolean("MusicEnabled", MusicCheckBox.isChecked());
        PreferencesEditor.putFloat("MusicVolume", MusicVolume);
        PreferencesEditor.putBoolean("SfxEnabled", SfxCheckBox.isChecked());
        PreferencesEditor.putFloat("SfxVolume", SfxVolume);
        // commit writes synchronously, so the values are stored before music may be started below.
        PreferencesEditor.commit();

        // Music starts looping only when it is enabled and not already playing. Unchecking does
        // not stop a playing track; it only leaves its volume at 0.
        if((MusicCheckBox.isChecked())&&(!audioPlayer.isPlaying()))
        {
          audioPlayer.setLooping(true);
          audioPlayer.setVolume(MusicVolume, MusicVolume);
          audioPlayer.start();
        }
      }
    });
  }
}
