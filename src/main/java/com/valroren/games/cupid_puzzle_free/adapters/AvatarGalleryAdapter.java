/*
 * Feeds a Gallery 118 square avatar images, using each position as the item, the id and the avatar
 * number passed to HelpUtils.getAvatar. The theme's gallery item background is read once in the
 * constructor and set on every view. getView ignores convertView and builds a new 96x96 ImageView,
 * stretched to fit, on each call.
 */
package com.valroren.games.cupid_puzzle_free.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.valroren.games.cupid_puzzle_free.R;
import com.valroren.games.cupid_puzzle_free.classes.HelpUtils;

/* Adapter that binds the avatars (avatar_0 to avatar_117) to the profile's Gallery: position = avatar number */
public class AvatarGalleryAdapter extends BaseAdapter {
	private static final int AVATARS = 118;
	
	private Context context;
	private int ItemBackground;
	
	public AvatarGalleryAdapter(Context context) {
		this.context = context;
		
		TypedArray Attributes = context.obtainStyledAttributes(R.styleable.Gallery1);
		// A resource id of 0, the default when the theme lacks the attribute, leaves each item
		// without a background.
		ItemBackground = Attributes.getResourceId(R.styleable.Gallery1_android_galleryItemBackground, 0);
		Attributes.recycle();
	}

	public int getCount() {
		return AVATARS;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView Avatar = new ImageView(context);
		Avatar.setImageResource(HelpUtils.getAvatar(context, position));
		Avatar.setLayoutParams(new Gallery.LayoutParams(96, 96));
		Avatar.setScaleType(ImageView.ScaleType.FIT_XY);
		Avatar.setBackgroundResource(ItemBackground);
		
		return Avatar;
	}
}
