/*
 * Feeds emoticon images to an adapter view, one per position from 0 to allCount - 1. Each image is
 * loaded from the assets folder, and item views are reused through a holder stored as the view's
 * tag.
 */
package com.norrinix.fjjhshop.imchat;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norrinix.fjjhshop.R;

import java.io.InputStream;

public class EmoticonPanelAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context c;
	private AssetManager am;
	private int allCount;

	public EmoticonPanelAdapter(Context c, int allCount) {
		this.c = c;
		this.allCount = allCount;
		this.inflater = LayoutInflater.from(c);
		this.am = c.getAssets();
	}

	public int getCount() {
		return allCount;
	}

	/**
	 * Both the item and its id are simply the position, because each emoticon is identified by its
	 * index.
	 */
	public Object getItem(int position) {

		return position;
	}

	public long getItemId(int position) {

		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder itemViewHolder = null;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.emoticonpanel_item, null);
			itemViewHolder = new ItemViewHolder();
			itemViewHolder.item_img = (ImageView) convertView.findViewById(R.id.emoticonpanel_item_img);
			convertView.setTag(itemViewHolder);
		} else {
			itemViewHolder = (ItemViewHolder) convertView.getTag();
		}

		try {
			// The asset name comes from the position, so position 3 loads emoticon/3.png. A
			// missing file throws, the exception is swallowed, and the item keeps whatever image
			// its recycled view held.
			InputStream png = am.open(String.format("emoticon/%d.png", position));
			Bitmap bitmap = BitmapFactory.decodeStream(png);
			png.close();
			Matrix matrix = new Matrix();
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// Scales by 1.5 on both axes, so a 40 x 40 PNG becomes 60 x 60.
			matrix.postScale(1.5F, 1.5F);
			Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
			itemViewHolder.item_img.setImageBitmap(resizedBitmap);
		} catch (Exception ex) {}
		return convertView;
	}

	class ItemViewHolder {
		ImageView item_img;
	}

}
