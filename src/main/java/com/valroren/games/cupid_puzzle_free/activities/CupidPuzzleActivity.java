/*
 * Runs one timed puzzle round per level. After a preview of the full image, sixteen pieces are
 * dealt into random cells, and a worker thread ticks once a second. Each tick drains the time bar,
 * ends the round when time runs out or no piece is left to embed, and posts messages to
 * GameHandler to change the target piece or summon the cupid event. Winning raises the level and
 * shows a summary dialog. Losing or pausing shows dialogs whose buttons restart the preview
 * through BoardHandler. The worker thread and the UI thread share the game flags, GameBeats and
 * the time bar.
 */
package com.valroren.games.cupid_puzzle_free.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.valroren.games.cupid_puzzle_free.CupidPuzzle;
import com.valroren.games.cupid_puzzle_free.R;
import com.valroren.games.cupid_puzzle_free.classes.CupidEvent;
import com.valroren.games.cupid_puzzle_free.classes.PuzzleSetManager;
import com.valroren.games.cupid_puzzle_free.classes.SettingsManager;
import com.valroren.games.cupid_puzzle_free.classes.SoundManager;
import com.valroren.games.cupid_puzzle_free.database.SQLiteHelper;
import com.valroren.games.cupid_puzzle_free.views.BonusBarView;
import com.valroren.games.cupid_puzzle_free.views.CustomDialog;
import com.valroren.games.cupid_puzzle_free.views.PremiumDialog;
import com.valroren.games.cupid_puzzle_free.views.PuzzlePieceView;
import com.valroren.games.cupid_puzzle_free.views.ScoreMarkerView;
import com.valroren.games.cupid_puzzle_free.views.TimeBarView;

import java.util.Random;

/**
 * Implements Runnable so the activity itself is the body of the game thread started in gameStart.
 */
public class CupidPuzzleActivity extends Activity implements Runnable
{
	// Game UI Elements
	private LinearLayout Board;
	private TextView LevelLabel;
	private TextView KeysLabel;
	private ImageView PieceTarget;
	
	private ScoreMarkerView ScoreMarker;
	private BonusBarView BonusBar;
	public TimeBarView TimeBar;
	
	/**
	 * Holds the sixteen board cells in Cell1 to Cell16 order; clearCells and setupPuzzlePieces
	 * walk it by index.
	 */
	private FrameLayout[] Cells = new FrameLayout[16];
	/**
	 * Index i holds the piece built with id i + 1 in initPuzzlePieces.
	 */
	public PuzzlePieceView[] PuzzlePieces = new PuzzlePieceView[16];
	
	// Game Modes
	public Typeface Font;
	public int Level;
	/**
	 * Id of the current target piece, set by nextTarget; 0 until a target has been picked for the
	 * level.
	 */
	public int ActionId = 0;
	public int Keys;
	/**
	 * Number of one-second beats before the target changes; lower values mean faster changes.
	 */
	public int Speed;
	
	/**
	 * Seconds gained on a correct action; actionCorrect also multiplies it by 150 for the score.
	 */
	private int TimeWin;
	/**
	 * Seconds lost on an incorrect action; actionIncorrect also multiplies it by 25 for the score
	 * penalty.
	 */
	private int TimeLose;
	
	// Game Flow Signals
	public Thread GameThread;
	/**
	 * -1 means no target yet, so the first tick raises it to 0 and picks a target at once.
	 */
	private int GameBeats = -1;
	/**
	 * These three flags end the run loop; onPause and onBackPressed set the pause flag from the UI
	 * thread while the worker reads it.
	 */
	private boolean isGamePaused = false;
	private boolean isGameOver = false;
	private boolean isGameWon = false;
	
	private CupidEvent Cupid = new CupidEvent(this);
	/**
	 * Acquired in onResume and released in onPause, so the screen stays fully on only while the
	 * activity is in front.
	 */
	private PowerManager.WakeLock WL;
	
	// Puzzles
	private PuzzleSetManager.PuzzleSet Puzzle;
	private PuzzleSetManager PSM = new PuzzleSetManager();
	
	// Vars
	private int WonKeys;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cupid_puzzle);
		
		PowerManager manager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		WL = manager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNotDimScreen"); 
		Font = Typeface.createFromAsset(getAssets(), "Fonts/BradBunR.ttf");
		
		// The intent must carry STAGE_LEVEL, and initLevel must run after it because every level
		// setting derives from Level.
		Level = getIntent().getExtras().getInt("STAGE_LEVEL");
		initLevel();
		
		// The sound manager is created, given a context, then loaded before any playSound call in
		// the game.
		SoundManager.getInstance();
		SoundManager.initSounds(this);
		SoundManager.loadSounds();
		SoundManager.loadVolume(this);
		
		ScoreMarker = (ScoreMarkerView) findViewById(R.id.ScoreMarker);
		LevelLabel = (TextView) findViewById(R.id.LevelLabel);
		KeysLabel = (TextView) findViewById(R.id.KeysLabel);
		PieceTarget = (ImageView) findViewById(R.id.PieceTarget);
		BonusBar = (BonusBarView) findViewById(R.id.BonusBar);
		TimeBar = (TimeBarView) findViewById(R.id.TimeBar);
		Board = (LinearLayout) findViewById(R.id.Board);
		
		Cells[0] = (FrameLayout) findViewById(R.id.Cell1);
		Cells[1] = (FrameLayout) findViewById(R.id.Cell2);
		Cells[2] = (FrameLayout) findViewById(R.id.Cell3);
		Cells[3] = (FrameLayout) findViewById(R.id.Cell4);
		Cells[4] = (FrameLayout) findViewById(R.id.Cell5);
		Cells[5] = (FrameLayout) findViewById(R.id.Cell6);
		Cells[6] = (FrameLayout) findViewById(R.id.Cell7);
		Cells[7] = (FrameLayout) findViewById(R.id.Cell8);
		Cells[8] = (FrameLayout) findViewById(R.id.Cell9);
		Cells[9] = (FrameLayout) findViewById(R.id.Cell10);
		Cells[10] = (FrameLayout) findViewById(R.id.Cell11);
		Cells[11] = (FrameLayout) findViewById(R.id.Cell12);
		Cells[12] = (FrameLayout) findViewById(R.id.Cell13);
		Cells[13] = (FrameLayout) findViewById(R.id.Cell14);
		Cells[14] = (FrameLayout) findViewById(R.id.Cell15);
		Cells[15] = (FrameLayout) findViewById(R.id.Cell16);
		
		LevelLabel.setTypeface(Font);
		LevelLabel.setText(getString(R.string.Level) + ": " + Level);
		KeysLabel.setTypeface(Font);
		TimeBar.advance();
		
		// Correction for QVGA screens
		Display d = getWindowManager().getDefaultDisplay();
		// Boards on screens up to 240 px wide get a fixed 210 x 210 size; wider screens get a
		// square as wide as the display, e.g. 480 x 480.
		if(d.getWidth() <= 240)
		{
			// QVGA
			Board.setLayoutParams(new FrameLayout.LayoutParams(210, 210, Gravity.CENTER));
		}
		
		else
		{
			// All others
			Board.setLayoutParams(new FrameLayout.LayoutParams(d.getWidth(), d.getWidth(), Gravity.CENTER));
		}

		// Check if tutorial needs to be displayed
		SharedPreferences Preferences = getSharedPreferences("Preferences", MODE_PRIVATE);
		// Defaults to false, so the tutorial shows until the user ticks the box.
		boolean DontShowTutorial = Preferences.getBoolean("DontShowTutorial", false);
		
		// Both branches end in PREVIEW_PUZZLE, because the tutorial's Close button sends it too.
		if(DontShowTutorial)
		{
			// Skip tutorial
			BoardHandler.sendEmptyMessage(PREVIEW_PUZZLE);
		}
		
		else
		{
			// Show tutorial
			TutorialDialog().show();
		}
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// The run loop sees this flag at its next check, exits and posts GAME_PAUSE to show the
		// pause dialog.
		isGamePaused = true;
		
		// Release pairs with the acquire in onResume.
		WL.release();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		WL.acquire();
	}
	
	@Override
	public void run() 
	{
		// One pass per second. It exits as soon as any flag is set, and the flag that caused the
		// exit decides which message is posted below.
		while(!isGamePaused && !isGameOver && !isGameWon)
		{
			// The start time is taken so that the sleep below fills only what is left of the
			// second.
			long FirstTime = System.currentTimeMillis();
			
			TimeBar.tick();

			// Play counter sound
			SoundManager.playSound(SoundManager.SOUND_ID_CLOCK_TICK, 1.0f);
			
			// Time is checked before pieces, so when both conditions hold on the same tick, the
			// round is lost.
			if(TimeBar.Time == 0)
			{
				// Trigger game over
				isGameOver = true;
				break;
			}
			
			if(!hasPiecesToEmbed())
			{
				// Trigger game won
				isGameWon = true;
				break;
			}
			
			// Check for cupid appearance
			if(((TimeBar.CupidTime % 3) == 0))
			{
				GameHandler.sendEmptyMessage(CUPID_EVENT);
			}

			// Change target every Speed beats
			GameBeats++;
			
			if((GameBeats == 0) || (Speed <= GameBeats))
			{
				GameBeats = 0;
				GameHandler.sendEmptyMessage(NEXT_TARGET);
			}

			long TimeDifference = System.currentTimeMillis() - FirstTime;
		    // For example, 30 ms of work gives a 970 ms sleep; work that takes a second or more
		    // skips the sleep.
		    long SleepTime = 1000 - TimeDifference;
		    
		    if (SleepTime > 0) 
		    {
				try 
				{
						// Send the thread to sleep for the required amount of
						// time
						Thread.sleep(SleepTime);
				}
				
				catch (InterruptedException e) {}
		    }
			
		}
		
		// Views may only be touched on the UI thread, so the worker reports the outcome through
		// GameHandler instead of showing dialogs itself.
		if(isGameOver)
		{
			// Play game over sound
			SoundManager.playSound(SoundManager.SOUND_ID_GAME_OVER, 1.0f);
			
			// Trigger end game
			GameHandler.sendEmptyMessage(GAME_END);
		}
		
		if(isGamePaused)
		{
			// Trigger pause game
			GameHandler.sendEmptyMessage(GAME_PAUSE);
		}
		
		if(isGameWon)
		{
			// Play game won sound
			SoundManager.playSound(SoundManager.SOUND_ID_GAME_WON, 1.0f);
			
			// Trigger game won
			GameHandler.sendEmptyMessage(GAME_WON);
		}
	}
	
	@Override
	public void onBackPressed()
	{
		isGamePaused = true;
	}
	
	public void gameStart()
	{
		isGamePaused = false;
		isGameOver = false;
		isGameWon = false;
		
		// A Thread cannot be started twice, so each start or resume builds a new one over this
		// same Runnable.
		GameThread = new Thread(this);
		GameThread.setPriority(Thread.MAX_PRIORITY);
		GameThread.start();
	}
	
	public void initLevel()
	{
		// Level 1 matches the general formula except for TimeLose, which is 5 here against 1 + 5 =
		// 6.
		if(Level == 1)
		{
			Speed = 5;
			TimeWin = 2;
			TimeLose = 5;
			Keys = 0;
			
			GameBeats = -1;
			ActionId = 0;
		}
		
		else
		{
			Speed = getLevelSpeed();
			// For example, level 7 gives TimeWin 7 / 5 + 2 = 3 and TimeLose 12.
			TimeWin = (Level / 5) + 2;
			TimeLose = Level + 5;
			Keys = 0;
			
			GameBeats = -1;
			ActionId = 0;
		}
		
		Puzzle = PSM.getPuzzleSet(Level);
	}
	
	public int getLevelSpeed()
	{
		// Levels below 5 give 5 beats, levels 5 to 8 give 4, levels 9 to 15 give 3, and level 16
		// and up give 2.
		return (Level >= 5) ?  (Level < 9) ? 4 : (Level <= 15) ? 3 : 2 : 5;
	}
	
	public void advanceLevel()
	{
		// Level bonus in keys from integer division: level 1 adds 0, level 3 adds 1, level 8 adds
		// 4.
		Keys += (Level / 2);
		WonKeys += (Level / 2);

		// The Lite build stops advancing from level 5 and shows the premium dialog instead.
		if((CupidPuzzle.App_Type == CupidPuzzle.AppType_Lite) && (Level >= 5))
		{
			// Trigger end of Lite
			new PremiumDialog(this, false).show();
		}
		
		else
		{
			// Unlike initLevel, this path keeps Keys, so keys carry over into the next level.
			Level++;
			Speed = getLevelSpeed();
			TimeWin = (Level / 5) + 2;
			TimeLose = Level + 5;

			GameBeats = -1;
			ActionId = 0;
			Puzzle = PSM.getPuzzleSet(Level);
			
			// The target image and cells are cleared before the summary dialog so the old puzzle
			// does not show behind it.
			PieceTarget.setImageDrawable(null);
			clearCells();
			
			// Unlock new level
			SQLiteHelper.unlockLevel(this, Level);
			AdvanceLevelDialog().show();
		}
	}

	public void clearCells()
	{
		for(int i = 0; i < Cells.length; i++)
		{
			Cells[i].removeAllViews();
		}
	}
	
	public void initPuzzlePieces()
	{
		for(int i = 0; i < PuzzlePieces.length; i++)
		{
			// Ids run from 1 to 16, which keeps them apart from ActionId's 0 meaning no target.
			PuzzlePieces[i] = new PuzzlePieceView(this, (i+1), Puzzle.getPuzzlePieces()[i]);
		}
	}
	
	public void setupPuzzlePieces()
	{
		for(int i = 0; i < Cells.length; i++)
		{
			Cells[i].addView(getRandomPiece());
		}
	}
	
	/**
	 * Draws indexes until it hits a piece not yet on the board, then marks it. Over the sixteen
	 * calls in setupPuzzlePieces, no piece is placed twice.
	 */
	public PuzzlePieceView getRandomPiece()
	{
		int r;
		Random RNG = new Random();
		
		do
		{
			r = RNG.nextInt(PuzzlePieces.length);
		} while(PuzzlePieces[r].isOnBoard);
		
		PuzzlePieces[r].isOnBoard = true;
		return PuzzlePieces[r];
	}

	/**
	 * Picks a random piece that is not yet embedded. The caller must first make sure one exists,
	 * as nextTarget does through hasPiecesToEmbed.
	 */
	public int getRandomTarget()
	{
		int r;
		Random RNG = new Random();
		
		do
		{
			r = RNG.nextInt(PuzzlePieces.length);

		} while(PuzzlePieces[r].isEmbedded);
		return r;
	}

	public void nextTarget()
	{
		if(hasPiecesToEmbed())
		{
			// Still has pieces to embed

			int x = getRandomTarget();
			ActionId = PuzzlePieces[x].getId();
			// The target slot shows the chosen piece's drawable, and ActionId records its id.
			PieceTarget.setImageDrawable(PuzzlePieces[x].getDrawable());
		}
	}
	
	/**
	 * The run loop treats a false result as the win condition.
	 */
	public boolean hasPiecesToEmbed()
	{
		for(int i = 0; i < PuzzlePieces.length; i++)
		{
			if(!PuzzlePieces[i].isEmbedded)
			{
				// Has pieces on board
				return true;
			}
		}
		
		// No pieces on the board
		return false;
	}
	
	public void initDifficulty()
	{
		// Level / 2 pieces are rotated, starting at index 0. Level 1 rotates none, level 7 rotates
		// indices 0 to 2, and level 32 rotates all 16 in the first branch.
		int DifficultyNumber = (Level / 2);
		if((DifficultyNumber > 0) && (DifficultyNumber <= PuzzlePieces.length))
		{
			for(int i = 0; i < DifficultyNumber; i++)
			{
				PuzzlePieces[i].rotate();
			}
		}
		
		else
		{
			// From level 34 the count exceeds sixteen, so every piece is rotated.
			if(DifficultyNumber > PuzzlePieces.length)
			{
				// Maximum difficulty, all pieces get rotations
				for(int i = 0; i < PuzzlePieces.length; i++)
				{
					PuzzlePieces[i].rotate();
				}
			}
		}
	}
	
	public void addKey()
	{
		Keys += 1;
		WonKeys += 1;
		KeysLabel.setText("" + Keys);
	}
	
	public void removeKey()
	{
		// Both counters stop at zero instead of going negative.
		Keys = (Keys > 0) ? Keys - 1 : 0;
		WonKeys = (WonKeys > 0) ? WonKeys - 1 : 0;
		KeysLabel.setText("" + Keys);
	}
	
	public void actionCorrect()
	{
		// Play sound
		SoundManager.playSound(SoundManager.SOUND_ID_ACTION_CORRECT, 1.0f);

		// Add time
		TimeBar.increaseTime(TimeWin);
		// Resetting the beat count gives the new target a full Speed beats before the loop changes
		// it.
		GameBeats = 0;
		
		// Update bonus bar
		BonusBar.setBonus("UP");
		
		// Update score marker
		ScoreMarker.updateScore(TimeWin * 150);
		
		// Set next target
		this.nextTarget();
	}
	
	public void actionIncorrect()
	{
		// Play sound
		SoundManager.playSound(SoundManager.SOUND_ID_ACTION_INCORRECT, 1.0f);
		
		// Remove time
		TimeBar.decreaseTime(TimeLose);
		
		// Update bonus bar
		BonusBar.setBonus("DOWN");
		
		// Update score marker
		ScoreMarker.updateScore(-TimeLose * 25);
	}
	
	/**
	 * Builds one summary cell: an icon beside an animated text switcher. The layout weight of 1
	 * makes the three cells of a dialog share the row equally.
	 */
	public View ItemView(int icon, String value)
	{
		LinearLayout Layout = new LinearLayout(this);
		Layout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
		Layout.setOrientation(LinearLayout.HORIZONTAL);
		Layout.setGravity(Gravity.CENTER);
		
		ImageView Icon = new ImageView(this);
		Icon.setImageResource(icon);
		Icon.setPadding(0, 0, 10, 0);
		
		TextSwitcher Label = new TextSwitcher(this);
		// The factory must be set before setText, because the switcher builds its TextViews from
		// VF.
		Label.setFactory(VF);
		Label.setInAnimation(this, R.anim.slide_in_up);
		Label.setOutAnimation(this, R.anim.slide_out_down);
		Label.setText(value);
		
		// Add views
		Layout.addView(Icon);
		Layout.addView(Label);
		
		return Layout;
	}

	public CustomDialog AdvanceLevelDialog()
	{
		LinearLayout Layout = new LinearLayout(this);
		Layout.setOrientation(LinearLayout.HORIZONTAL);
		Layout.setGravity(Gravity.CENTER);
		
		// The score shown is 50 per remaining second, the same amount the button below adds.
		Layout.addView(ItemView(R.drawable.score_add, "" + (TimeBar.Time * 50)));
		Layout.addView(ItemView(R.drawable.key_add, "" + WonKeys));
		Layout.addView(ItemView(R.drawable.time_add, "" + (Level * 2)));
		
		final CustomDialog d = new CustomDialog(this);
		d.setCancelable(false);
		d.setTitle(getString(R.string.Congratulations));
		d.setContent(Layout);
		d.setPositiveButton(getString(R.string.PlayNextLevel), new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) 
			{
				// Level was already incremented by advanceLevel, so the label now shows the new
				// level.
				ScoreMarker.updateScore(TimeBar.Time * 50);
				TimeBar.advance();
				LevelLabel.setText(getString(R.string.Level) + ": " + Level);
				KeysLabel.setText("" + Keys);
				
				clearCells();
				d.dismiss();

				BoardHandler.sendEmptyMessage(PREVIEW_PUZZLE);
			}
		});
		
		return d;
	}
	
	public CustomDialog GameEndDialog()
	{
		LinearLayout MarkersLayout = new LinearLayout(this);
		MarkersLayout.setOrientation(LinearLayout.HORIZONTAL);
		MarkersLayout.setGravity(Gravity.CENTER);
		
		MarkersLayout.addView(ItemView(R.drawable.game_finish, "" + Level));
		MarkersLayout.addView(ItemView(R.drawable.score_record, "" + ScoreMarker.Score));
		MarkersLayout.addView(ItemView(R.drawable.key_add, "" + Keys));

		LinearLayout Layout = new LinearLayout(this);
		Layout.setOrientation(LinearLayout.VERTICAL);
		Layout.setGravity(Gravity.CENTER);
		Layout.addView(MarkersLayout);
		
		// Only a positive score is written to settings, together with the current keys.
		if(ScoreMarker.Score > 0)
		{
			SettingsManager SM = new SettingsManager(this);
			SM.WriteSettings(this, ScoreMarker.Score, Keys);
		}
		
		final CustomDialog d = new CustomDialog(this);
		d.setCancelable(false);
		d.setTitle(getString(R.string.GameOver));
		d.setContent(Layout);
		d.setPositiveButton(getString(R.string.Retry), new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// Retry resets the bars and calls initLevel, which also zeroes Keys and restarts
				// the same level from its preview.
				ScoreMarker.reset();
				TimeBar.reset();
				BonusBar.reset();
				initLevel();
				
				PieceTarget.setImageDrawable(null);
				LevelLabel.setText(getString(R.string.Level) + ": " + Level);
				KeysLabel.setText("" + Keys);
				TimeBar.advance();
				
				clearCells();
				d.dismiss();
				
				BoardHandler.sendEmptyMessage(PREVIEW_PUZZLE);
			}
		});
		d.setNegativeButton(getString(R.string.Exit), new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) 
			{
				SoundManager.cleanup();
				d.dismiss();
				finish();
			}
		});

		return d;
	}
	
	public CustomDialog GamePauseDialog()
	{
		final CustomDialog d = new CustomDialog(this);
		d.setTitle(getString(R.string.GamePaused));
		d.setCancelable(false);
		d.setPositiveButton(getString(R.string.Continue), new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				d.dismiss();
				isGamePaused = false;
				// gameStart clears all three flags and starts a new worker thread from the
				// remaining time.
				gameStart();
			}
		});
		d.setNeutralButton(getString(R.string.Retry), new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				ScoreMarker.reset();
				TimeBar.reset();
				BonusBar.reset();
				initLevel();
				
				PieceTarget.setImageDrawable(null);
				LevelLabel.setText(getString(R.string.Level) + ": " + Level);
				KeysLabel.setText("" + Keys);
				TimeBar.advance();
				
				clearCells();
				d.dismiss();
				
				BoardHandler.sendEmptyMessage(PREVIEW_PUZZLE);
			}
		});
		d.setNegativeButton(getString(R.string.Exit), new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				d.dismiss();
				SoundManager.cleanup();
				finish();
			}
		});
		
		return d;
	}
	
	public void constructPuzzle()
	{
		Animation animation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_out_right);
        // Fill-after keeps the board in its slid-out position until the listener below slides it
        // back in.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() 
        {
			
			@Override
			public void onAnimationStart(Animation animation) {}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) 
			{
				// The preview image is removed, then new pieces are built and dealt into the cells
				// while the board is off screen.
				Board.setBackgroundResource(0);
				SoundManager.playSound(SoundManager.SOUND_ID_PIECES_MIX, 1.0f);
				
				initPuzzlePieces();
				setupPuzzlePieces();
				
				Animation animation1 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_in_left);
				Board.startAnimation(animation1);
				
				// Continue game logic
				GameHandler.sendEmptyMessageDelayed(GAME_START, 2000);
			}
		});
        
        Board.startAnimation(animation);
	}
	
	public Dialog TutorialDialog()
	{
		final SharedPreferences Preferences = getSharedPreferences("Preferences", MODE_PRIVATE);
		final SharedPreferences.Editor PreferencesEditor = Preferences.edit();
		boolean DontShowTutorial = Preferences.getBoolean("DontShowTutorial", false);
		final Dialog d = new Dialog(this, R.style.TutorialDialog);
		d.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		d.setCancelable(false);
		d.setContentView(R.layout.tutorial_dialog);
		
		final TextView Title = (TextView) d.findViewById(R.id.Title);
		final ImageView Content = (ImageView) d.findViewById(R.id.Content);
		final CheckBox DontShowAgain = (CheckBox) d.findViewById(R.id.DontShowAgain);
		final Button ActionButton = (Button) d.findViewById(R.id.ActionButton);
		
		DontShowAgain.setChecked(DontShowTutorial);
		// Ticking the box saves the choice at once; Close saves it again from the box state.
		DontShowAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
			{
				PreferencesEditor.putBoolean("DontShowTutorial", isChecked);
				PreferencesEditor.commit();
			}
		});

		Title.setText(getString(R.string.TutorialMessage1));
		Content.setImageResource(R.drawable.tutorial1);
		ActionButton.setText(getString(R.string.Next));
		
		ActionButton.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) 
			{
				Content.setImageResource(R.drawable.tutorial2);
				Title.setText(getString(R.string.TutorialMessage2));
				ActionButton.setText(getString(R.string.Close));
				// The same button is reused: the first click turns to the second page and swaps in
				// this listener, so the second click closes.
				ActionButton.setOnClickListener(new View.OnClickListener() 
				{
					
					@Override
					public void onClick(View v) 
					{
						d.dismiss();
						PreferencesEditor.putBoolean("DontShowTutorial", DontShowAgain.isChecked());
						PreferencesEditor.commit();
						
						BoardHandler.sendEmptyMessage(PREVIEW_PUZZLE);
					}
				});
			}
		});
		
		return d;
	}
	
	/* HANDLERS */
	final int GAME_START = 1;
	final int GAME_PAUSE = 2;
	final int GAME_END = 3;
	final int GAME_WON = 4;
	
	final int NEXT_TARGET = 5;
	final int CUPID_EVENT = 6;
	
	/**
	 * Created during construction on the UI thread, so messages posted by the worker thread run
	 * there and can touch views.
	 */
	Handler GameHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			switch(msg.what)
			{
				// WonKeys restarts at zero for each round, and piece rotations are applied just
				// before the clock starts.
				case GAME_START:
				{
					// No keys won yet in this level
					WonKeys = 0;
					
					// Apply game difficulty setting
					initDifficulty();
					
					// Start game
					gameStart();
				}
				break;
				
				case GAME_PAUSE:
				{
					GamePauseDialog().show();
				}
				break;
				
				case GAME_END:
				{
					GameEndDialog().show();
				}
				break;
				
				case GAME_WON:
				{
					// Increment level and set goals
					advanceLevel();
				}
				break;
				
				case NEXT_TARGET:
				{
					nextTarget();
				}
				break;
				
				case CUPID_EVENT:
				{
					Cupid.summon();
				}
				break;
			}
		}
	};
	
	ViewSwitcher.ViewFactory VF = new ViewSwitcher.ViewFactory()
	{
		@Override
		public View makeView() 
		{
	        // Create a new TextView to be the next switched view
	        TextView t = new TextView(CupidPuzzleActivity.this);
	        
	        // Set its gravity to top and center horizontal
	        t.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
	        
	        // Set typeface, text size and color
	        t.setTypeface(Font);
	        t.setTextSize(20);
	        t.setTextColor(Color.WHITE);
	        
	        // Pass it to the caller
	        return t;
		}
	};
	
	/**
	 * PREVIEW_PUZZLE shares the value 1 with GAME_START, but they go to separate handlers, so the
	 * two never clash.
	 */
	final int PREVIEW_PUZZLE = 1;
	final int PREVIEW_IMAGE = 2;
	final int CONSTRUCT_PUZZLE = 3;
	
	/**
	 * Runs the preview sequence: it shows the full puzzle image at once, then builds the puzzle 3
	 * s later.
	 */
	Handler BoardHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			switch(msg.what)
			{
				case PREVIEW_PUZZLE:
				{
					sendEmptyMessage(PREVIEW_IMAGE);
					sendEmptyMessageDelayed(CONSTRUCT_PUZZLE, 3000);
				}
				break;
				
				case PREVIEW_IMAGE:
				{
					Board.setBackgroundResource(Puzzle.getPuzzleImage());
				}
				break;
				
				case CONSTRUCT_PUZZLE:
				{
					constructPuzzle();
				}
				break;
			}
		}
	};
}
