/*
 * Runs random bonus and penalty events during a puzzle, each with a sound and a short toast of a
 * cupid and an icon. summon rolls a level-based chance to fire, then a second level-based roll
 * picks good or bad. executeEvent keeps drawing random events of that type until one passes its
 * own percent roll, then applies its effect. The context must be a CupidPuzzleActivity, because
 * Level, Speed, TimeBar and the pieces are reached through a cast.
 */
package com.valroren.games.cupid_puzzle_free.classes;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valroren.games.cupid_puzzle_free.R;
import com.valroren.games.cupid_puzzle_free.activities.CupidPuzzleActivity;

import java.util.Random;

public class CupidEvent {
	Context context;
	final int TYPE_GOOD = 1;
	final int TYPE_BAD = 2;
	/**
	 * Chance fields are percents; the Id, not the array index, selects the effect in executeEvent.
	 */
	Event[] PositiveEvents = new Event[2];
	Event[] NegativeEvents = new Event[4];	
	
	public CupidEvent( Context context ){
		this.context = context;
		initEvents();
	}
	
	public void initEvents(){
		PositiveEvents[0] = new Event(1,"Time+!",85,R.drawable.time_add);
		PositiveEvents[1] = new Event(2,"Speed-!",25,R.drawable.speed_delete);
		
		NegativeEvents[0] = new Event(1,"Time-!",80,R.drawable.time_delete);
		NegativeEvents[1] = new Event(2,"Speed+!",35,R.drawable.speed_add);
		NegativeEvents[2] = new Event(3,"Rotate!",60,R.drawable.piece_rotate);
		NegativeEvents[3] = new Event(4,"Keys-!",50,R.drawable.key_delete);
		
	}
	
	public int getSummonChance(){
		int Level = ((CupidPuzzleActivity)context).Level;
		// Integer division: levels 0 and 1 give 0, so nothing is summoned; level 7 gives 30; level
		// 20 and above give 100 or more, a sure summon.
		return (Level / 2) * 10;
	}
	
	public boolean haveChance( int Percent ){
		Random Rnd = new Random();
		// Chance runs from 1 to 100, so a Percent of 0 or less never passes and 100 or more always
		// does.
		int Chance = Rnd.nextInt(100) + 1;
		
		return (Chance <= Percent);
	}
	
	class Event{
		int Id;
		String Name;
		int Chance;
		int Icon;
		
		public Event( int Id, String Name, int Chance, int Icon ){
			this.Id = Id;
			this.Name = Name;
			this.Chance = Chance;
			this.Icon = Icon;
		}
	}	
	
	public Toast EventView( Event event, int Type, int icon ){
		LinearLayout Layout = new LinearLayout( context );
		Layout.setOrientation( LinearLayout.VERTICAL );
		
		ImageView Cupid = new ImageView(context);
		
		// A Type other than the two constants leaves the cupid image empty.
		switch( Type ){
			case TYPE_GOOD:
				Cupid.setImageResource(R.drawable.cupid_good);
				break;
				
			case TYPE_BAD:
				Cupid.setImageResource(R.drawable.cupid_bad);
				break;
		}
						
		ImageView Icon = new ImageView(context);
		Icon.setImageResource(icon);
				
		Layout.addView(Cupid);
		Layout.addView(Icon);
		
		Toast t = new Toast( context );
		t.setDuration(Toast.LENGTH_SHORT);
		// Shown at the top centre, pushed down by the CupidSpace dimension.
		t.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, (int)context.getResources().getDimension(R.dimen.CupidSpace));
		t.setView(Layout);
		
		return t;
	}
	
	public void executeEvent( int Type ){

		int i;		
		boolean EventCasted = false;
		
		// Pick random events of the given type until one passes its chance roll
		switch( Type ){
			case TYPE_GOOD:
				
				while( !EventCasted ){
					Random Rnd = new Random();
					i = Rnd.nextInt(PositiveEvents.length);
					
					EventCasted = haveChance(PositiveEvents[i].Chance);
					
					if( EventCasted ){
						switch( PositiveEvents[i].Id )
						{
							case 1:
								((CupidPuzzleActivity)context).TimeBar.increaseTime( 5 );	
								break;
								
							case 2:
								((CupidPuzzleActivity)context).Speed++;
								break;
						}	
						SoundManager.playSound(SoundManager.SOUND_ID_CUPID_ANGEL,1.f);
						EventView(PositiveEvents[i], TYPE_GOOD, PositiveEvents[i].Icon).show();
					}
				}
				
				break;
				
			case TYPE_BAD:
			
				// Every chance is above zero, so the loop ends, but a pass can fail; here a pass
				// succeeds about 56 percent of the time on average.
				while( !EventCasted ){
					Random Rnd = new Random();
					i = Rnd.nextInt(NegativeEvents.length);
					
					EventCasted = haveChance(NegativeEvents[i].Chance);
					
					if( EventCasted ){
					
						switch( NegativeEvents[i].Id )
						{
							case 1: //-Time
								((CupidPuzzleActivity)context).TimeBar.decreaseTime( 5 );	
								break;
								
							case 2: //+Speed	
								int Speed = ((CupidPuzzleActivity)context).Speed;							
								// Speed is lowered only while above 2, so this event never takes
								// it below 2.
								if(Speed > 2){
									((CupidPuzzleActivity)context).Speed--;									
								}								
								break;
								
							case 3: //Rotate
								
								int x = ((CupidPuzzleActivity)context).getRandomTarget();
								((CupidPuzzleActivity)context).PuzzlePieces[x].rotate();
								
								break;
								
							case 4: //Erase Keys
								((CupidPuzzleActivity)context).removeKey();
								break;
						}	
						SoundManager.playSound(SoundManager.SOUND_ID_CUPID_EVIL,1.f);
						EventView(NegativeEvents[i], TYPE_BAD, NegativeEvents[i].Icon).show();					
					}
				}
				
				break;
		}
	}
	
	public void summon(){
			
		if( haveChance( getSummonChance() ) ) {
			
			// Work out the type of the event:
			
			int Level = ((CupidPuzzleActivity)context).Level;			
			// At level 7 the good chance is 36 percent; from level 25 it is 0 or less, so every
			// event is bad.
			if( haveChance( 50 - ( Level * 2) ) ){
				executeEvent(TYPE_GOOD);	
			}else{
				executeEvent(TYPE_BAD);	
			}
		}			
	}
}
