/*
 * Shows help questions by their titles, one HelpInfo per row.
 */
package com.telravan.rollclass.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telravan.rollclass.R;
import com.telravan.rollclass.bean.HelpInfo;

import java.util.ArrayList;

/**
 * Lists help questions by their titles; an item is its HelpInfo.
 */
public class HelpAdadpter extends ArrayAdapter<HelpInfo> {

	public HelpAdadpter(Context context, ArrayList<HelpInfo> list) {
		super(context, R.layout.item_help_own2, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Because only a layout resource was given, super.getView inflates item_help_own2, whose
		// root must be a TextView, and fills it with toString(); the text is then replaced with
		// the title.
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).getQaTitle());
		return view;
	}
}
