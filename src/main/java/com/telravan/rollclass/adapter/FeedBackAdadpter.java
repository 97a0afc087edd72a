package com.telravan.rollclass.adapter;

import android.content.Context;

import com.telravan.rollclass.bean.HelpInfo;

import java.util.ArrayList;

/**
 * Lists the user's feedback entries; each comes as a HelpInfo whose title is the feedback text,
 * so the rows are those of the help list.
 */
public class FeedBackAdadpter extends HelpAdadpter {

	/**
	 * Same rows as HelpAdadpter; the feedback text is shown as the title.
	 */
	public FeedBackAdadpter(Context context, ArrayList<HelpInfo> list) {
		super(context, list);
	}
}
