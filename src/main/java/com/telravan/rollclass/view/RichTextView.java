/*
 * Lays out and draws a list of styled text segments one character at a time, and turns taps on
 * characters into jumps through a listener. setTextList runs calculateHeight, which rewrites each
 * segment's markup escapes, measures every character with the shared Paint, wraps lines against
 * the width given by setTextWidth and records a Point per character; the returned total becomes
 * the view height. onDraw and onTouchEvent then read only those Points, looking each one's segment
 * up in textInfos by index. setTextWidth has to come before setTextList: with a width of 0 every
 * character of non-zero width starts its own line.
 */
package com.telravan.rollclass.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.bean.RichTextInfo;
import com.telravan.rollclass.impl.JumpListener;
import com.telravan.rollclass.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义富文本框
 */
@SuppressLint("ClickableViewAccessibility")
public class RichTextView extends TextView {
	/**
	 * Replaced only by setTextList, which rebuilds the Points whose position values index into
	 * this list.
	 */
	private List<RichTextInfo> textInfos;
	/** 换行的高度都在这里 */
	private List<Float> lineHeight = new ArrayList<Float>();

	/** 所有字的绘制位置 */
	private List<Point> points = new ArrayList<Point>();
	/** 可测量的宽度 */
	private int mesureWidth;
	/** 行间距 */
	private int line_space = 0;
	/** 跳转router的接口 */
	private JumpListener listener;
	/** 画笔对象 */
	private Paint paint = new Paint();
	
	/** 富文本中每一个字的位置信息 */
	private class Point {
		public int position;// 所在textInfos 的 ChildPosition
		/**
		 * Top-left of the character's cell: x is its offset within the line, y the sum of the
		 * heights of all lines above it.
		 */
		float x;
		float y;
		float font_width;
		String text;
		/**
		 * Height of the line as known when the character was measured; onDraw puts the baseline
		 * 0.72 of this below y.
		 */
		float lineHeight;
		/**
		 * Glyph height from the font metrics without line_space, used as the touch box height and
		 * the bottom of the background rectangle.
		 */
		float font_height;
	}

	/** 记录每一个英文单词和所在的位置 */
	public static class EnglishInfo {

		/**
		 * Compared with the loop index j in calculateHeight; on a match, text is measured as one
		 * unit to decide a whole-word wrap.
		 */
		public int index;
		public String text;
	}

	/** 给TextView设置一个监听器 */
	public void setListener(JumpListener listener) {
		this.listener = listener;
	}

	public RichTextView(Context context) {
		this(context, null);
	}

	public RichTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressWarnings("deprecation")
	public RichTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 抗锯齿
		paint.setAntiAlias(true);
		// Added to every measured line height; the background rectangle also starts this far below
		// a line's top.
		line_space = (int) getResources().getDimension(
				R.dimen.activity_repository_rich_text_line_space);
	}

	public void setTextList(List<RichTextInfo> textInfos) {
		this.textInfos = textInfos;
		lineHeight.clear();
		points.clear();
		// The clears are needed because calculateHeight only appends; layout also rewrites each
		// segment's content in place.
		this.setHeight((int) calculateHeight());
	}

	/** 设置控件的宽度 */
	public void setTextWidth(int width) {
		mesureWidth = width;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.d("RichTextView", "执行了onTouchEvent");
		switch (event.getAction()) {
		// 手指摸在屏幕上
		case MotionEvent.ACTION_DOWN:
			break;
		// 手指滑动的动作
		case MotionEvent.ACTION_MOVE:
			break;
		// 手指离开屏幕的动作
		case MotionEvent.ACTION_UP:
			Log.d("RichTextView", "通过-->ACTION_UP");
			boolean istouch = false;
			float x2 = event.getX();
			float y2 = event.getY();
			// A character is hit when the tap lies in [x, x + font_width) and [y, y +
			// font_height); a hit dispatches at most one jump, checked as goto_Id, then goods_Id,
			// then url, with "-1" meaning unset.
			for (Point p : points) {
				if (x2 >= p.x && x2 < p.x + p.font_width) {
					Log.d("RichTextView", "通过-->x>=point.x&&x<point.x+point.font_width");
					if (y2 >= p.y && y2 < p.y + p.font_height) {
						Log.d("RichTextView", "当前摸到的字-->" + p.text);
						if (!textInfos.get(p.position).goto_Id.equals("-1")) {
							listener.codeInJump(textInfos.get(p.position).goto_Id);
						} else if (!textInfos.get(p.position).goods_Id
								.equals("-1")) {
							listener.codeOutJump(textInfos.get(p.position).goods_Id);
						} else if (!textInfos.get(p.position).url.equals("-1")) {
							listener.browserJump(textInfos.get(p.position).url);

						}
						istouch = true;
					}
				}
			}
			// A tap that misses every character still follows the link of a single-segment text,
			// so that whole view acts as one link; with several segments a miss does nothing.
			if (!istouch&&textInfos.size()==1) {
				if (!textInfos.get(0).goto_Id.equals("-1")) {
					listener.codeInJump(textInfos.get(0).goto_Id);
				} else if (!textInfos.get(0).goods_Id
						.equals("-1")) {
					listener.codeOutJump(textInfos.get(0).goods_Id);
				} else if (!textInfos.get(0).url.equals("-1")) {
					listener.browserJump(textInfos.get(0).url);

				}
			}
			break;
		}
		// Every event is consumed, DOWN and MOVE included, so the gesture reaches ACTION_UP here;
		// listener must be set before a tap resolves to a link.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Point point : points) {
			RichTextInfo temp = textInfos.get(point.position);
			// Size, color, bold, skew and underline are set again for each character, since the
			// same Paint carries state from earlier characters and from calculateHeight.
			float size = getFontSize(temp.fontSize);
			paint.setTextSize(size);
			if (temp.bgColor.equals("")) {

			} else {
				// Color.parseColor throws IllegalArgumentException on strings it cannot parse; the
				// rectangle runs from line_space below the cell top down to font_height below it.
				paint.setColor(Color.parseColor(temp.bgColor));
				// 把画笔的填充换成充满
				paint.setStyle(Paint.Style.FILL);

				canvas.drawRect(point.x, (point.y + line_space), point.x
						+ point.font_width, point.y + point.font_height, paint);
			}
			if (!temp.fontColor.equals("")) {
				paint.setColor(Color.parseColor(temp.fontColor));
			} else {
				paint.setColor(Color.BLACK);
			}

			if (!temp.fontStyle.equals("")) {

				// Bold is matched ignoring case here, italic only as upper-case "I".
				if (temp.fontStyle.equalsIgnoreCase("B")) {

					paint.setFakeBoldText(true);
					paint.setTextSkewX((float) 0);
				} else if (temp.fontStyle.equals("I")) {

					paint.setTextSkewX(-0.5f);
					paint.setFakeBoldText(false);
				} else {
					paint.setTextSkewX((float) 0);
					paint.setFakeBoldText(false);
				}
			} else {
				paint.setTextSkewX((float) 0);
				paint.setFakeBoldText(false);
			}

			paint.setUnderlineText(temp.fontStyle.equalsIgnoreCase("U"));
			// Newline characters keep a Point for layout and touch but are not painted.
			if (!point.text.equals("\n")) {
				canvas.drawText(point.text, point.x, point.y
						+ (point.lineHeight * (float) 0.72), paint);
			}
		}

	}

	/** 计算文字的高度 */

	public float calculateHeight() {
		// height totals the closed lines, drawY is the current line's top, drawedWidth the width
		// used on it, and lineHeight_temp_current the tallest segment height seen on it.
		float height = 0;
		float drawedWidth = 0;
		float drawY = 0;
		float lineHeight_temp_current = 0;
		int textInfoSize = textInfos.size();
		for (int i = 0; i < textInfoSize; i++) {
			RichTextInfo temp = textInfos.get(i);

			// The rewritten text is stored back into content, so it is what gets measured, drawn
			// and hit-tested afterwards.
			temp.content = temp.content.replaceAll("<br>", "\n")
					.replaceAll("<BR>", "\n").replaceAll("<br/>", "\n")
					.replaceAll("<BR/>", "\n").replaceAll("&eq;", "=")
					.replaceAll("&EQ;", "=").replaceAll("&gt;", ">")
					.replaceAll("&GT;", ">").replaceAll("&lt;", "<")
					.replaceAll("&LT;", "<");

			float mesureWidth_Height = getFontSize(temp.fontSize);
			paint.setTextSize(mesureWidth_Height);

			if (!temp.fontStyle.equals("")) {

				if (temp.fontStyle.equalsIgnoreCase("B")) {

					paint.setFakeBoldText(true);
				} else if (temp.fontStyle.equalsIgnoreCase("I")) {

					paint.setTextSkewX(-0.5f);
				} else if (temp.fontStyle.equalsIgnoreCase("U")) {
					paint.setUnderlineText(true);
				} else {
					paint.setUnderlineText(false);
					paint.setTextSkewX((float) 0);
					paint.setFakeBoldText(false);
				}
			} else {
				paint.setTextSkewX((float) 0);
				paint.setFakeBoldText(false);
			}

			int length = textInfos.get(i).content.length();
			Paint.FontMetrics fm = paint.getFontMetrics();
			// Segment line height: glyph height ceil(descent - top) plus line_space, e.g. descent
			// 8.2 and top -30.5 give ceil(38.7) = 39, plus line_space 6 = 45.
			float lineHeight_temp_before = (int) Math.ceil(fm.descent - fm.top)
					+ line_space;
			String string = textInfos.get(i).content;
			List<EnglishInfo> listEnglish = StringUtils.matchEnglish(string);
			for (int j = 0; j < length; j++) {
				String a = textInfos.get(i).content.substring(j, j + 1);

				float font_width_temp = 0;
				// 如果是斜体
				if (textInfos.get(i).fontStyle.equalsIgnoreCase("I")) {
					// Italic characters are laid out 20 px wider than measured, which also widens
					// their touch box.
					font_width_temp = paint.measureText(a) + 20;
				} else {
					font_width_temp = paint.measureText(a);
				}

				boolean iswraping = false;

				// 英文单词放不下当前行时整个单词换行，单词比整行还宽时不换行
				if (a.matches("[a-zA-Z]")) {
					for (EnglishInfo italic : listEnglish) {
						if (italic.index == j) {
							int s = (int) paint.measureText(italic.text);
							if (mesureWidth - drawedWidth < s) {
								Log.d("RichTextView", "换行的文字!----->" + italic.text);
								iswraping = true;
							}
							if (s > mesureWidth) {
								iswraping = false;
							}

						}
					}
				}

				boolean isSwap = false;
				if (iswraping) {
					isSwap = true;
				} else {
					// Otherwise a line breaks when the character overflows the remaining width or
					// is a newline; with mesureWidth 100 and 30 px characters the fourth sees 100
					// - 90 = 10 < 30 and moves to x 0 of the next line.
					if (mesureWidth - drawedWidth < font_width_temp
							|| a.equals("\n")) {
						isSwap = true;
					}
				}
				float f = 0;
				if (isSwap) {
					// Closing a line adds its height, makes the new total the next line's top and
					// records the finished height; the new line restarts from this segment's
					// height, not the maximum.
					height += lineHeight_temp_current;
					drawY = height;
					if (a.equals("\n")) {
						drawedWidth = 0;
						f = 0;
					} else {
						// A wrapped character sits at x 0 and uses its own width; a newline leaves
						// the new line empty.
						drawedWidth = font_width_temp;
						f = 0;
					}
					lineHeight.add(lineHeight_temp_current);
					lineHeight_temp_current = lineHeight_temp_before;
					// A last character that wrapped closes the new line it starts.
					if (i == textInfoSize - 1 && j == length - 1 && !a.equals("\n")) {
						height += lineHeight_temp_current;
						lineHeight.add(lineHeight_temp_current);
					}
				} else {
					// Within a line the tallest segment wins; f is the character's left edge, the
					// width used before it.
					if (lineHeight_temp_before > lineHeight_temp_current) {
						lineHeight_temp_current = lineHeight_temp_before;
					}
					drawedWidth += font_width_temp;
					f = drawedWidth - font_width_temp;
					// The last character closes the final line.
					if (i == textInfoSize - 1 && j == length - 1) {
						height += lineHeight_temp_current;
						lineHeight.add(lineHeight_temp_current);
					}
				}

				Point point = new Point();
				point.position = i;
				point.x = f;
				point.y = drawY;
				point.font_width = font_width_temp;
				point.text = a;
				// Earlier characters on the same line keep a smaller value if a taller segment
				// follows them.
				point.lineHeight = lineHeight_temp_current;
				point.font_height = lineHeight_temp_before - line_space;
				points.add(point);

			}
		}
		// An empty list or all-empty contents give 0, and a trailing newline adds no height for
		// the line it opens.
		return height;
	}

	@SuppressLint("NewApi")
	private static int getFontSize(String sfontSize) {
		int fontSite;
		if (sfontSize.equalsIgnoreCase("B")) {
			fontSite = ApplicationContext.mContext.getResources()
					.getDimensionPixelSize(R.dimen.text_size_big);
		} else if (sfontSize.equalsIgnoreCase("S")) {
			fontSite = ApplicationContext.mContext.getResources()
					.getDimensionPixelSize(R.dimen.text_size_small);
		} else if (sfontSize.equalsIgnoreCase("L")) {
			fontSite = ApplicationContext.mContext.getResources()
					.getDimensionPixelSize(R.dimen.text_size_large);
		} else if (sfontSize.equalsIgnoreCase("M")) {
			fontSite = ApplicationContext.mContext.getResources()
					.getDimensionPixelSize(R.dimen.text_size_mini);
		} else {
			fontSite = ApplicationContext.mContext.getResources()
					.getDimensionPixelSize(R.dimen.text_size_normal);
		}
		return fontSite;
	}
}
