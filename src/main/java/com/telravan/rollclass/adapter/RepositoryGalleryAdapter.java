/*
 * Feeds a Gallery with one bare ImageView per ImageInfo and sizes each view so the image keeps its
 * aspect ratio at the screen width minus padding on both sides. The static
 * RepositoryActivity.isLocal flag chooses the source: when it is false the image is loaded from
 * its url through ImageLoader, and when it is true a bitmap is decoded from a local file found by
 * the goods id, url and version.
 */
package com.telravan.rollclass.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.codeDisplay.RepositoryActivity;
import com.telravan.rollclass.bean.ImageInfo;
import com.telravan.rollclass.utils.FileUtils;
import com.telravan.rollclass.utils.WindowUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

class RepositoryGalleryAdapter extends BaseAdapter {
	private Context context;
	private List<ImageInfo> imageInfos;
	
	public RepositoryGalleryAdapter(Context context,List<ImageInfo> imageInfos){
		this.context = context;
		this.imageInfos = imageInfos;
	}
	
	@Override
	public int getCount() {
		return imageInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return imageInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GalleryViewHolder holder;
		if (convertView == null) {
			holder = new GalleryViewHolder();
			// The ImageView is itself the row view, and it shows a default image until the real
			// content is set below.
			holder.image = new ImageView(context);
			holder.image.setImageResource(R.drawable.img_default_look);
			convertView = holder.image;
			convertView.setTag(holder);
		} else {
			holder = (GalleryViewHolder) convertView.getTag();
		}
		
		// getDimension returns a float, so this is worked out in float and then cut to an int: on
		// a 1080-wide screen with padding 20, the width is 1040, and an 800x600 image gets a
		// height of 1040*600/800 = 780.
		int height =  (int) ((WindowUtils.getWidth() - context.getResources().getDimension(R.dimen.activity_repository_list_padding)*2) * imageInfos.get(position).height / imageInfos.get(position).width);
        Gallery.LayoutParams lpLayoutParams = (Gallery.LayoutParams) holder.image.getLayoutParams();
        // A recycled view keeps its params and only its height changes; a new view gets params
        // with MATCH_PARENT width.
        if(lpLayoutParams == null){
        	lpLayoutParams = new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, height);
        }
        lpLayoutParams.height=height;
        holder.image.setLayoutParams(lpLayoutParams);
        
		if(!RepositoryActivity.isLocal){
			ImageLoader.getInstance().displayImage(""+imageInfos.get(position).url, holder.image);
		}else{
			// In local mode the file is decoded inside getView, on the thread that binds the row.
			File file = FileUtils.getGoodsFilePath(RepositoryActivity.goodsId,imageInfos.get(position).url,imageInfos.get(position).ver);
			holder.image.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
		}
		
		holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
		holder.image.setTag(imageInfos.get(position));
		return convertView;
	}

	class GalleryViewHolder{
		ImageView image;
	}
}
