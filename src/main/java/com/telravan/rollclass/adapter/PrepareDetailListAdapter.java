/*
 * Binds a list of PrepareDetailInfo questions to rows, each with optional text, up to three
 * images, up to three audio buttons and a button shown only when the item has an id. The audio and
 * picture fields are comma-separated strings, and the number of parts decides how many slots are
 * visible. Tapping an audio button sends a Message to the Handler given at construction: what is
 * the button number (1 to 3) and obj is the matching part of the audio string. At bind time each
 * button's playing look comes from static flags on PrepareDetailActivity, while updateItemProgress
 * repaints one button of a row already on screen.
 */
package com.telravan.rollclass.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.user.PrepareDetailActivity;
import com.telravan.rollclass.bean.PrepareDetailInfo;
import com.telravan.rollclass.utils.ImageLoaderUtil;

import java.util.List;

public class PrepareDetailListAdapter extends BaseAdapter {

	private Context mContext;
	private List<PrepareDetailInfo> mList;
	/**
	 * Receives the audio click messages built in getView; the adapter only posts to it and never
	 * reads replies.
	 */
	private Handler mHandler;

	public PrepareDetailListAdapter(Context context,
			List<PrepareDetailInfo> list, Handler handler) {
		this.mContext = context;
		this.mList = list;
		this.mHandler = handler;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are looked up once per inflated row and cached in the row's tag, so a
		// recycled row skips the findViewById calls.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.part_prepare_detail_list_item, null);
			holder.myQuestion = (TextView) convertView
					.findViewById(R.id.prepare_detail_my_question);
			holder.picOne = (ImageView) convertView
					.findViewById(R.id.prepare_detail_pic_one);
			holder.picTwo = (ImageView) convertView
					.findViewById(R.id.prepare_detail_pic_two);
			holder.picThree = (ImageView) convertView
					.findViewById(R.id.prepare_detail_pic_three);
			holder.button = (TextView) convertView
					.findViewById(R.id.prepare_detail_button);
			holder.btVoiOne = (ImageView) convertView
					.findViewById(R.id.prepare_detail_voi_one);
			holder.btVoiTwo = (ImageView) convertView
					.findViewById(R.id.prepare_detail_voi_two);
			holder.btVoiThree = (ImageView) convertView
					.findViewById(R.id.prepare_detail_voi_three);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// These flags are static and shared by all rows, so when oneplay is true the first button
		// of every bound row gets the doing drawable, not only the row being played.
		if (PrepareDetailActivity.oneplay) {
			holder.btVoiOne.setBackgroundResource(R.drawable.prepare_record_doing);
		} else {
			holder.btVoiOne.setBackgroundResource(R.drawable.prepare_record);
		}

		if (PrepareDetailActivity.twoplay) {
			holder.btVoiTwo.setBackgroundResource(R.drawable.prepare_record_doing);
		} else {
			holder.btVoiTwo.setBackgroundResource(R.drawable.prepare_record);
		}

		if (PrepareDetailActivity.threeplay) {
			holder.btVoiThree.setBackgroundResource(R.drawable.prepare_record_doing);
		} else {
			holder.btVoiThree.setBackgroundResource(R.drawable.prepare_record);
		}
		// Content is trimmed first, so whitespace-only content hides the question text the same
		// way an empty string does.
		if (mList.get(position).getContent().trim().equals("")) {
			holder.myQuestion.setVisibility(View.GONE);
		} else {
			holder.myQuestion.setVisibility(View.VISIBLE);
			holder.myQuestion.setText(mList.get(position).getContent());
		}

		String voiUrl = mList.get(position).getProblemAudio();
		Log.d("加载语音", String.valueOf(voiUrl));
		// The part count picks the visible buttons: "a.mp3,b.mp3" splits into 2 parts and shows
		// buttons one and two, "a,b,c" shows all three, and a string with no comma shows only the
		// first.
		if (mList.get(position).getProblemAudio() != null) {
			if (mList.get(position).getProblemAudio().equals("")) {
				holder.btVoiOne.setVisibility(View.GONE);
				holder.btVoiTwo.setVisibility(View.GONE);
				holder.btVoiThree.setVisibility(View.GONE);
			} else {
				if (voiUrl.contains(",")) {
					String[] voiUrls = voiUrl.split(",");
					if (voiUrls.length == 2) {
						Log.d("二个语音", voiUrl);
						holder.btVoiOne.setVisibility(View.VISIBLE);
						holder.btVoiTwo.setVisibility(View.VISIBLE);
						holder.btVoiThree.setVisibility(View.GONE);
					} else if (voiUrls.length == 3) {
						Log.d("三个语音", voiUrl);
						holder.btVoiOne.setVisibility(View.VISIBLE);
						holder.btVoiTwo.setVisibility(View.VISIBLE);
						holder.btVoiThree.setVisibility(View.VISIBLE);
					}
				} else {
					Log.d("一个语音", voiUrl);
					holder.btVoiOne.setVisibility(View.VISIBLE);
					holder.btVoiTwo.setVisibility(View.GONE);
					holder.btVoiThree.setVisibility(View.GONE);
				}
			}
		} else {
			Log.d("没有语音", String.valueOf(voiUrl));
			holder.btVoiOne.setVisibility(View.GONE);
			holder.btVoiTwo.setVisibility(View.GONE);
			holder.btVoiThree.setVisibility(View.GONE);
		}
		// Listeners are set again on every bind so each captures the current position, and the
		// audio string is split again at click time rather than reusing the bind-time split.
		holder.btVoiOne.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String[] voiUrls = mList.get(position).getProblemAudio()
						.split(",");
				Message msg = new Message();
				msg.what = 1;
				msg.obj = voiUrls[0];
				mHandler.sendMessage(msg);
			}
		});
		holder.btVoiTwo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String[] voiUrls = mList.get(position).getProblemAudio()
						.split(",");
				Message msg = new Message();
				msg.what = 2;
				msg.obj = voiUrls[1];
				mHandler.sendMessage(msg);

			}
		});
		holder.btVoiThree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String[] voiUrls = mList.get(position).getProblemAudio()
						.split(",");
				Message msg = new Message();
				msg.what = 3;
				msg.obj = voiUrls[2];
				mHandler.sendMessage(msg);

			}
		});

		// Pictures follow the same rule as audio: for "p1,p2,p3" all three image views become
		// visible and each loads its own part through ImageLoaderUtil.
		String picUrl = mList.get(position).getContentPic();
		Log.d("加载图片", String.valueOf(picUrl));
		if (mList.get(position).getContentPic() != null) {
			if (mList.get(position).getContentPic().equals("")) {
				holder.picThree.setVisibility(View.GONE);
				holder.picTwo.setVisibility(View.GONE);
				holder.picOne.setVisibility(View.GONE);
			} else {
				Log.d("有图片", picUrl);
				if (picUrl.contains(",")) {
					String[] picUrls = picUrl.split(",");
					if (picUrls.length == 2) {
						Log.d("两张图片", picUrl);
						holder.picThree.setVisibility(View.GONE);
						holder.picTwo.setVisibility(View.VISIBLE);
						holder.picOne.setVisibility(View.VISIBLE);
						ImageLoaderUtil.display(picUrls[0], holder.picOne, null);
						ImageLoaderUtil.display(picUrls[1], holder.picTwo, null);
					} else if (picUrls.length == 3) {
						Log.d("三张图片", picUrl);
						holder.picThree.setVisibility(View.VISIBLE);
						holder.picTwo.setVisibility(View.VISIBLE);
						holder.picOne.setVisibility(View.VISIBLE);
						ImageLoaderUtil.display(picUrls[0], holder.picOne, null);
						ImageLoaderUtil.display(picUrls[1], holder.picTwo, null);
						ImageLoaderUtil.display(picUrls[2], holder.picThree,
								null);
					}
				} else {
					Log.d("一张图片", picUrl);
					holder.picOne.setVisibility(View.VISIBLE);
					ImageLoaderUtil.display(picUrl, holder.picOne, null);
					holder.picTwo.setVisibility(View.GONE);
					holder.picThree.setVisibility(View.GONE);
				}
			}
		} else {
			holder.picThree.setVisibility(View.GONE);
			holder.picTwo.setVisibility(View.GONE);
			holder.picOne.setVisibility(View.GONE);
		}

		// The bottom button is shown only when the item's id is non-null and non-empty.
		if (mList.get(position).getId() == null
				|| mList.get(position).getId().equals("")) {
			holder.button.setVisibility(View.GONE);
		} else {
			holder.button.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	public class ViewHolder {
		TextView myQuestion;
		ImageView picOne;
		ImageView picTwo;
		ImageView picThree;
		TextView button;
		ImageView btVoiOne;
		ImageView btVoiTwo;
		ImageView btVoiThree;
	}

	/**
	 * Finds the first row whose btnPos-th audio part equals mString and, if that row is on screen,
	 * sets that button's drawable: the doing drawable when flag is true, the normal one otherwise.
	 * Rows off screen are left alone and take their look from the static flags on their next
	 * getView.
	 */
	public void updateItemProgress(int btnPos, ListView mListView, boolean flag,
			String mString) {
		// Stays -1 when no row matches; a ListView's first visible position is never negative, so
		// the range check below then fails and nothing is repainted.
		int list_voice_position = -1;
		// Rows with no audio string or fewer than btnPos comma parts are skipped, because split
		// is indexed directly.
		for (int j = 0; j < mList.size(); j++) {
			String audio = mList.get(j).getProblemAudio();
			if (audio == null || audio.split(",").length < btnPos) {
				continue;
			}
			if (btnPos == 1) {
				if (mString.equals(mList.get(j).getProblemAudio().split(",")[0])) {
					list_voice_position = j;
					break;
				}
			} else if (btnPos == 2) {
				if (mString.equals(mList.get(j).getProblemAudio().split(",")[1])) {
					list_voice_position = j;
					break;
				}
			} else if (btnPos == 3) {
				if (mString.equals(mList.get(j).getProblemAudio().split(",")[2])) {
					list_voice_position = j;
					break;
				}
			}

		}
		// ListView children only cover visible rows, so a list position maps to a child index by
		// subtracting the first visible position: with first visible 5 and a match at 7, child 2
		// is used.
		int visiblePosition = mListView.getFirstVisiblePosition();
		int LatVisib = mListView.getLastVisiblePosition();
		if ((list_voice_position >= visiblePosition)
				&& (list_voice_position <= LatVisib)) {
			View view = mListView.getChildAt(list_voice_position
					- visiblePosition);
			ViewHolder holder = (ViewHolder) view.getTag();
			switch (btnPos) {
			case 1:
				if (flag) {
					holder.btVoiOne
							.setBackgroundResource(R.drawable.prepare_record_doing);
				} else {
					holder.btVoiOne
							.setBackgroundResource(R.drawable.prepare_record);
				}
				break;
			case 2:
				if (flag) {
					holder.btVoiTwo
							.setBackgroundResource(R.drawable.prepare_record_doing);
				} else {
					holder.btVoiTwo
							.setBackgroundResource(R.drawable.prepare_record);
				}
				break;
			case 3:
				if (flag) {
					holder.btVoiThree
							.setBackgroundResource(R.drawable.prepare_record_doing);
				} else {
					holder.btVoiThree
							.setBackgroundResource(R.drawable.prepare_record);
				}
				break;
			default:
				break;
			}

		}
	}

}
