/*
 * Keeps a gallery, a page counter and a title label in step with the selected image. On each
 * selection it sets the gallery's height so the image keeps its aspect ratio at the available
 * width, stores the position in the shared ImageSetInfo, and shows the one-based page number and
 * the image's title.
 */
package com.telravan.rollclass.impl;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.bean.ImageSetInfo;
import com.telravan.rollclass.utils.WindowUtils;

/**
 * 创建仓库图库浏览视图项选择监听实例类
 */
public class RepositoryGalleryItemSelectListener implements AdapterView.OnItemSelectedListener {

	/**图库集合实体类*/
	private ImageSetInfo imageSetInfo;
	/**gallery 视图组件*/
	private Gallery gallery;
	/**当前页数*/
	private TextView tvCurrentPage;
	/**图片名称*/
	private TextView tvImageTitle;

	/**
	 * 构造函数
	 * @param imageInfos	图库实体信息
	 * @param gallery		gallery 视图
	 * @param tvCurrentPage	TextView 标签
	 * @param tvImageTitle	TextView 标签
	 */
	public RepositoryGalleryItemSelectListener(ImageSetInfo imageInfos, Gallery gallery,
			TextView tvCurrentPage, TextView tvImageTitle) {
		this.imageSetInfo = imageInfos;
		this.gallery = gallery;
		this.tvCurrentPage = tvCurrentPage;
		this.tvImageTitle = tvImageTitle;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Available width is the screen width minus padding on both sides, scaled by height/width.
		// Example: screen 1080, padding 20, image 800×600 gives (1080 − 40) × 600 / 800 = 780.
		// getDimension returns a float, so the division is done in floating point and then
		// truncated to int.
		int height =
				(int) (((WindowUtils.getWidth() - 2 * ApplicationContext.mContext.getResources()
						.getDimension(R.dimen.activity_repository_list_padding))
						* imageSetInfo.imageInfos.get(position).height / imageSetInfo.imageInfos
						.get(position).width));
		LinearLayout.LayoutParams lpLayoutParams = (LinearLayout.LayoutParams) gallery.getLayoutParams();
		// The cast requires LinearLayout params on the gallery; when none are set yet, new ones
		// are made at full width.
		if (lpLayoutParams == null) lpLayoutParams =
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		lpLayoutParams.height = height;
		gallery.setLayoutParams(lpLayoutParams);
		// Written into the caller's ImageSetInfo, so other holders of that object see the selected
		// position.
		imageSetInfo.currentPos = position;
		// currentPos is zero-based, so the first image shows as page 1.
		tvCurrentPage.setText(new StringBuilder().append(imageSetInfo.currentPos + 1).toString());
		tvImageTitle.setText(imageSetInfo.imageInfos.get(position).titles);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
