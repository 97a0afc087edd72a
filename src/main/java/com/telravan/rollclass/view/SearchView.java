/*
 * Draws an animated scanning screen: three stacked background bands, a star layer whose opacity
 * pulses, a search icon circling inside the middle band, and a centred caption. Geometry comes
 * from the screen size in WindowUtils and the drawables' intrinsic sizes, fixed in the
 * constructor. Each onDraw advances the animation one step and schedules the next frame after 50
 * ms, so drawing and animation run as one loop.
 */
package com.telravan.rollclass.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telravan.rollclass.R;
import com.telravan.rollclass.utils.WindowUtils;

public class SearchView extends ImageView{
	private Drawable top;
	private Drawable center;
	private Drawable bottom;
	private Drawable center_circle;
	private Drawable search_icon;
	private Drawable star;
	private int width;
	private int height;
	private Resources resources;
	/**星星的不透明度  100*/
	private int alpha=100;
	/**
	 * True while alpha is rising.
	 */
	private boolean alpha_flag=false;
	
	private int radius=0;
	/**
	 * Pixels the icon moves sideways per frame.
	 */
	private final int STEP=3;
	//向右0  向左1
	private int dirction=0;
	private final int dirction_right=0;
	private final int dirction_left=1;
	private int distance_x=0;
	private int distance_y=0;
	private Paint paint;
	private int text_width=0;
	private String text;

	/**
	 * 带要指定style的构造方法
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public SearchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		text=getResources().getString(R.string.activity_network_scan_text);
		resources = context.getResources();
		// Bands are sized to the whole screen, not the view's bounds; bottom fills from below the
		// middle band to the screen height.
		width = WindowUtils.getWidth();
		height = WindowUtils.getHeight();
		top = resources.getDrawable(R.drawable.bg_cricel_top);
		center = resources.getDrawable(R.drawable.bg_cricel_middle);
		bottom = resources.getDrawable(R.drawable.bg_cricel_bottom);
		center_circle = resources.getDrawable(R.drawable.bg_img_cricel);
		search_icon = resources.getDrawable(R.drawable.img_search);
		star = resources.getDrawable(R.drawable.img_star);
		
		top.setBounds(0, 0, width, top.getIntrinsicHeight());
		center.setBounds(0, top.getIntrinsicHeight(), width,
				top.getIntrinsicHeight() + center.getIntrinsicHeight());
		bottom.setBounds(0, top.getIntrinsicHeight() + center.getIntrinsicHeight(),
				width, height);
		center_circle.setBounds(0, top.getIntrinsicHeight(), width,
				top.getIntrinsicHeight() + center.getIntrinsicHeight());
		
		star.setBounds(0, 0, width,star.getIntrinsicHeight());
		
		// The icon orbits at an eighth of the circle height; its start bounds sit radius above the
		// centre, the top of the orbit where the animation begins.
		radius=center_circle.getIntrinsicHeight()/8;
		search_icon.setBounds(width/2
				-search_icon.getIntrinsicWidth()/2, top.getIntrinsicHeight()
				+center.getIntrinsicHeight()/2-search_icon.getIntrinsicHeight()/2-radius,
				width/2+search_icon.getIntrinsicWidth()/2,
				top.getIntrinsicHeight()+center.getIntrinsicHeight()/2+search_icon.getIntrinsicHeight()/2-radius);
		
		paint = new Paint();
		paint.setTextSize(resources.getDimension(R.dimen.text_size_normal));
		paint.setColor(Color.BLACK);// 设置了画笔(Paint)颜色为黑色
		paint.setAntiAlias(true);
	}
	
	

	/**
	 * 带AttributeSet的构造方法 AttributeSet attrs 表示属性的集合
	 * 
	 * @param context
	 * @param attrs
	 */
	public SearchView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * 没有指定属性集合的view的构造方法
	 * 
	 * @param context
	 */
	public SearchView(Context context) {
		this(context, null, 0);
	}
	
	/**
	 * The new caption appears on the next scheduled frame without an explicit invalidate.
	 */
	public void setText(String text){
		this.text=text;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		top.draw(canvas);
		center.draw(canvas);
		bottom.draw(canvas);
		star.setAlpha(alpha);
		star.draw(canvas);
		// Opacity steps by 10 per frame: 100, 90, ..., 0, 10, ..., 100; Drawable alpha is out of
		// 255, so the star peaks near 39% opacity.
		if (alpha_flag) {
			alpha+=10;
			if (alpha>=100) {
				alpha_flag=false;
			}
		
		}else {
			alpha-=10;
			if (alpha<=0) {
				alpha_flag=true;
			}
		
		}
		// Moving right the icon takes the upper half of the circle (negative y is up), moving left
		// the lower half; if distance_x passes radius the product is negative, Math.sqrt gives NaN
		// and the int cast yields 0.
		if (dirction==dirction_right) {
			distance_x+=STEP;
			if (distance_x>=radius) {
				dirction=dirction_left;
			}
			distance_y=0-(int) Math.sqrt((radius+distance_x)*(radius-distance_x));
		}else if (dirction==dirction_left) {
			distance_x-=STEP;
			if (distance_x<=0-radius) {
				dirction=dirction_right;
			}
			distance_y=(int) Math.sqrt((radius+distance_x)*(radius-distance_x));
		}
		// Bounds are recomputed each frame from the middle band's centre plus the current offsets.
		search_icon.setBounds(width/2
				-search_icon.getIntrinsicWidth()/2+distance_x, top.getIntrinsicHeight()
				+center.getIntrinsicHeight()/2-search_icon.getIntrinsicHeight()/2+distance_y,
				width/2+search_icon.getIntrinsicWidth()/2+distance_x,
				top.getIntrinsicHeight()+center.getIntrinsicHeight()/2+search_icon.getIntrinsicHeight()/2+distance_y);
		center_circle.draw(canvas);
		search_icon.draw(canvas);
		text_width=(int) paint.measureText(text);
		canvas.drawText(text,(width/2-text_width/2),bottom.getBounds().top
				+ bottom.getIntrinsicHeight() / 2, paint);

		// super.onDraw runs last, so any ImageView drawable paints over the custom layers; the
		// delayed invalidate gives about 20 frames per second.
		super.onDraw(canvas);
		postInvalidateDelayed(50);
	}

	
}
