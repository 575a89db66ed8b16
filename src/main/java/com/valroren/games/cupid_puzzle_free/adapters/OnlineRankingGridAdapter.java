package com.valroren.games.cupid_puzzle_free.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valroren.games.cupid_puzzle_free.R;
import com.valroren.games.cupid_puzzle_free.classes.HelpUtils;
import com.valroren.games.cupid_puzzle_free.classes.RankingDataItem;
import com.valroren.games.cupid_puzzle_free.classes.SettingsManager;

import java.util.ArrayList;

/* -----------------------------------------------------------------------
 * Adapter that binds the online ranking items to a Grid View
 * ----------------------------------------------------------------------- */
public class OnlineRankingGridAdapter extends BaseAdapter
{
    Context context;
    ArrayList<RankingDataItem> RankingItems;
    LayoutInflater layoutInflater;
    String PlayerID;
    
    /* -----------------------------------------------------------------------
     * Default Constructor
     * ----------------------------------------------------------------------- */
    public OnlineRankingGridAdapter( Context context, ArrayList<RankingDataItem> RankingItems )
    {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.RankingItems = RankingItems;
        SettingsManager SM = new SettingsManager(context);
        PlayerID = SM.getId();
    }
    
    public void addItems( ArrayList<RankingDataItem> items )
    {
    	for( int i = 0; i < items.size(); i++ ){
    		RankingItems.add(items.get(i));	    		
    	}
    	this.notifyDataSetChanged();
    }
    
    /* -----------------------------------------------------------------------
     * Returns the number of items
     * ----------------------------------------------------------------------- */
    public final int getCount() 
    {
        return RankingItems.size();
    }
 
    /* -----------------------------------------------------------------------
     * It allows to access an specific item by the adapter object
     * ----------------------------------------------------------------------- */
    public final Object getItem(int position) 
    {
        return RankingItems.get(position);
    }
 
    /* -----------------------------------------------------------------------
     * Uses the position of a list item as its id
     * ----------------------------------------------------------------------- */
    public final long getItemId(int position) 
    {
        return position;
    }
 
    /* -----------------------------------------------------------------------
     * Will handle the setup to represent the data in the widget
     * Important:
     * ViewHolder Design Pattern: Will help you to improve the performance of the adapter
     * Store the holder in the convertView using setTag method then read it when you scroll
     * ----------------------------------------------------------------------- */
    public View getView(final int position, View convertView, ViewGroup viewGroup)
    {              
        final ViewHolder holder;
 
        /* -----------------------------------------------------------------------
         * If there is no view in the current convert view, then inflate it
         * ----------------------------------------------------------------------- */
        if(convertView == null)
        {
            convertView = layoutInflater.inflate(R.layout.ranking_grid_item, null);
            holder = new ViewHolder();
 
            /* -----------------------------------------------------------------------
             * Set up the widgets: Call the widget by the id as you regularly do
             * ----------------------------------------------------------------------- */
            holder.Position = (TextView) convertView.findViewById(R.id.Position);
            holder.Avatar = (ImageView) convertView.findViewById(R.id.Avatar); 
            holder.User = (TextView) convertView.findViewById(R.id.User);         
            holder.Country = (ImageView) convertView.findViewById(R.id.Country); 
            holder.Score = (TextView) convertView.findViewById(R.id.Score);
            /* -----------------------------------------------------------------------
             * Store the holder in the convertView for reuse
             * ----------------------------------------------------------------------- */
            convertView.setTag(holder);
 
        }else {
 
            holder = (ViewHolder)convertView.getTag();
        }
        
        if( PlayerID.equalsIgnoreCase(RankingItems.get(position).getPlayerID()) ){
        	convertView.setBackgroundResource(R.drawable.bg_featured_ranking_item);
        }else{
        	convertView.setBackgroundResource(R.drawable.bg_ranking_item);
        }   
        
        /* -----------------------------------------------------------------------
         * Fill the widgets of the holder with the data of the current item
         * The holder allows to us to avoid call findViewById() repeatedly
         * ----------------------------------------------------------------------- */
        holder.Position.setText( HelpUtils.getPositionText( position + 1 ) );
        holder.Avatar.setImageResource( HelpUtils.getAvatar(context, RankingItems.get(position).getAvatar()) );
        holder.User.setText(RankingItems.get(position).getAlias());
        holder.Country.setImageResource(context.getResources().getIdentifier(RankingItems.get(position).getCountry().toLowerCase(),"drawable",context.getPackageName())); 
        holder.Score.setText( RankingItems.get(position).getScore() + "" );
      
 
        return convertView;
    }
 
    /* -----------------------------------------------------------------------
     * Holds the widgets of a grid item
     * ----------------------------------------------------------------------- */
    class ViewHolder
    {
        TextView Position;
        ImageView Avatar;
        TextView User;
        ImageView Country;
        TextView Score;
    }     
}
