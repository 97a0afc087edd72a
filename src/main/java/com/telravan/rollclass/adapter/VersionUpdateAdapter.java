package com.telravan.rollclass.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.telravan.rollclass.R;

/**
 * One row per line of a new version's release notes in the update dialog.
 */
public class VersionUpdateAdapter extends ArrayAdapter<String> {

	public VersionUpdateAdapter(Context context, String[] lines) {
		// This layout's root must be a TextView; each line is shown as given.
		super(context, R.layout.item_version_update_own2, lines);
	}
}
