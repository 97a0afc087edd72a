/*
 * Builds one list row per Element on a work's detail page, picking one section of a shared row
 * layout by the element's two-digit type code. Each getView call first hides every child of the
 * row, then shows and fills only the section for that type, so a recycled row never keeps another
 * element's content. Images are loaded from the network through ImageLoader or, when
 * RepositoryActivity.isLocal is set, decoded from files found by goodsId, file name and version.
 * An animated GIF is downloaded once per URL and registered in GifLoad while the download runs. A
 * LoadHandler then sends progress and the finished drawable back to the row, but only if that row
 * still shows the same URL.
 */
package com.telravan.rollclass.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.codeDisplay.RepositoryActivity;
import com.telravan.rollclass.bean.AccessoryInfo;
import com.telravan.rollclass.bean.AudioInfo;
import com.telravan.rollclass.bean.Element;
import com.telravan.rollclass.bean.ImageInfo;
import com.telravan.rollclass.bean.ImageSetInfo;
import com.telravan.rollclass.bean.PdfInfo;
import com.telravan.rollclass.bean.TextSetInfo;
import com.telravan.rollclass.bean.VideoInfo;
import com.telravan.rollclass.impl.ImageLoadListener;
import com.telravan.rollclass.impl.JumpListener;
import com.telravan.rollclass.impl.RepositoryGalleryItemSelectListener;
import com.telravan.rollclass.utils.FileUtils;
import com.telravan.rollclass.utils.MD5Utils;
import com.telravan.rollclass.utils.StorageUtils;
import com.telravan.rollclass.utils.StringUtils;
import com.telravan.rollclass.utils.WindowUtils;
import com.telravan.rollclass.view.ProgressWheel;
import com.telravan.rollclass.view.RichTextView;
import com.telravan.rollclass.view.UGallery;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 作品详情页面的元素列表适配器
 */
public class RepositoryMenuAdapter extends BaseAdapter {
    /**
     * Stored by reference, not copied, so the caller and this adapter read and change the same
     * list object.
     */
    private List<Element> menus;                                            // 获取的元素列表
    private Context context;
    /**
     * Set only on RichTextViews when a row is first inflated; recycled rows keep the listener they
     * were given then.
     */
    private JumpListener listener;

    public RepositoryMenuAdapter(Context context, List<Element> tempMenus, JumpListener listener) {
        menus = tempMenus;
        this.context = context;
        this.listener = listener;
    }

    /**
     * 获取所有的元素
     */
    public List<Element> getAllElement()
    {
        // Returns the live list the rows are drawn from, so any edit made through it changes what
        // getView shows after the next refresh.
        return this.menus;
    }

    @Override
    public int getCount() {
        return menus.size();
    }

    @Override
    public Object getItem(int position) {
        return menus.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an id follows the slot, not the element, when items
        // are inserted or removed.
        return position;
    }

    /**
     * Requires each element's type code to match its subclass: "01" TextSetInfo, "02"
     * ImageSetInfo, "03" AudioInfo, "04" VideoInfo, "05" PdfInfo, "08" AccessoryInfo. Otherwise
     * the cast throws ClassCastException. Types "06", "07" and any other code return a row with
     * every section hidden.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the list view supplies the row's layout params instead
            // of the root attributes in the XML.
            convertView = LayoutInflater.from(context).inflate(R.layout.part_codeshow_list_item, null);
            holder.lltRepositoryListItem = (LinearLayout) convertView.findViewById(R.id.llt_repository_list_item);
            holder.rltAudio = (RelativeLayout) convertView.findViewById(R.id.rlt_repository_audio);
            holder.tvRichText = (RichTextView) convertView.findViewById(R.id.tv_repository_rich_text);
            // The text gets the screen width minus the list padding on both sides. For example, a
            // 1080 px screen with 24 px padding gives 1080 - 48 = 1032 px.
            holder.tvRichText.setTextWidth((int) (WindowUtils.getWidth()
                    - context.getResources().getDimension(R.dimen.activity_repository_list_padding) * 2));
            holder.tvRichText.setListener(listener);
            holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_repository_image);
            holder.rltVideo = (RelativeLayout) convertView.findViewById(R.id.rlt_repository_video);
            holder.rltPdf = (RelativeLayout) convertView.findViewById(R.id.rlt_repository_pdf);
            holder.tvAudioTitle = (TextView) convertView.findViewById(R.id.tv_repository_audio_title);
            holder.tvVideoTitle = (TextView) convertView.findViewById(R.id.tv_video_title);
            holder.tvPdfTitle = (TextView) convertView.findViewById(R.id.tv_repository_pdf_title);
            holder.ivVideoCover = (ImageView) convertView.findViewById(R.id.iv_repository_video_cover);
            holder.gallerySet = (UGallery) convertView.findViewById(R.id.gy_pics);
            holder.tvCurrentPage = (TextView) convertView.findViewById(R.id.tv_current_page);
            holder.tvTotalPage = (TextView) convertView.findViewById(R.id.tv_total_page);
            holder.tvImageTitle = (TextView) convertView.findViewById(R.id.tv_image_title);
            holder.lltImageSet = (LinearLayout) convertView.findViewById(R.id.llt_image_set);
            holder.ivGifFirstFrame = (ImageView) convertView.findViewById(R.id.iv_gif_first_frame);
            holder.givGif = (GifImageView) convertView.findViewById(R.id.givGif);
            holder.pWheel = (ProgressWheel) convertView.findViewById(R.id.progressWheel);
            holder.fltRepositoryGif = (FrameLayout) convertView.findViewById(R.id.flt_repository_gif);
            holder.ivTextBack = (ImageView) convertView.findViewById(R.id.iv_repository_text_background);
            holder.fltRepositoryText = (FrameLayout) convertView.findViewById(R.id.flt_repository_text);
            holder.tvSingleImageTitle = (TextView) convertView.findViewById(R.id.tv_repository_image_title);
            holder.lltSingleImage = (LinearLayout) convertView.findViewById(R.id.llt_repository_single_image);
            holder.lltOtherElement = (LinearLayout) convertView.findViewById(R.id.llt_repository_other_element);
            holder.ivOtherIcon = (ImageView) convertView.findViewById(R.id.iv_repository_other_file_icon);
            holder.ivOtherText = (ImageView) convertView.findViewById(R.id.iv_repository_other_file_text);
            holder.tvOtherTitle = (TextView) convertView.findViewById(R.id.tv_repository_other_file);

            // The tag lets a recycled view find its holder again in the else branch, so no
            // findViewById calls are needed.
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Resets the row: every direct child of the root is hidden, and only the branch matching
        // the type makes its own section visible again.
        int childSize = holder.lltRepositoryListItem.getChildCount();
        for (int i = 0; i < childSize; i++)
        {
            holder.lltRepositoryListItem.getChildAt(i).setVisibility(View.GONE);
        }
        // Clearing gifUrl unbinds this row from any GIF download started for an earlier position,
        // because LoadHandler checks the URL before touching these views.
        holder.gifUrl = null;

        // 判断此元素的类型
        if (menus.get(position).type.equals("01"))
        {
            TextSetInfo textInfos = (TextSetInfo) menus.get(position);
            // An empty bgImg means no background. The image is cleared and its height set to 0
            // here, and the layout listener added below then sizes it to the text on the next
            // layout pass.
            if (textInfos.bgImg.equals(""))
            {
                // 如果没有背景图片
                holder.ivTextBack.setImageBitmap(null);
                FrameLayout.LayoutParams lpLayoutParams = (FrameLayout.LayoutParams) holder.ivTextBack.getLayoutParams();
                lpLayoutParams.height = 0; // 将该图片的高度设为0
                holder.ivTextBack.setLayoutParams(lpLayoutParams);
            }else
            {
                // Remote mode loads the URL asynchronously. Local mode decodes the stored file
                // right here on the UI thread, using a path built from goodsId, file name and
                // version.
                if (!RepositoryActivity.isLocal)
                    ImageLoader.getInstance().displayImage("" + textInfos.bgImg,
                            holder.ivTextBack, new ImageLoadListener());
                else{
                    File file = FileUtils.getGoodsFilePath(RepositoryActivity.goodsId, textInfos.bgImg, textInfos.ver);
                    holder.ivTextBack.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                }
            }

            // The text list is set before the listener is attached, so the next layout measures
            // the new content.
            holder.tvRichText.setTextList(textInfos.textInfos);
            holder.fltRepositoryText.setVisibility(View.VISIBLE);
            // The holder keeps its last listener so that a recycled row can remove it before
            // adding a new one. Without this, listeners from earlier bindings would pile up on the
            // same observer and each would resize a background image.
            ViewTreeObserver observer = holder.tvRichText.getViewTreeObserver();
            if (holder.layoutListener != null)
                observer.removeGlobalOnLayoutListener(holder.layoutListener);
            holder.layoutListener = new RepositoryGlobalLayoutListener(holder.tvRichText, holder.ivTextBack);
            observer.addOnGlobalLayoutListener(holder.layoutListener);

        }else if (menus.get(position).type.equals("02"))
        {
            ImageSetInfo imageSetInfo = (ImageSetInfo) menus.get(position);
            // More than one image uses the paging gallery, exactly one uses the single image or
            // GIF view, and an empty list leaves the row blank.
            if(imageSetInfo.imageInfos.size() > 1)
            {
                holder.lltImageSet.setVisibility(View.VISIBLE);
                // Only the total is written here; for example, 5 images show "/5". The page and
                // title views are handed to the selection listener below.
                holder.tvTotalPage.setText("/" + imageSetInfo.imageInfos.size());

                // A new gallery adapter is created on every bind, because a recycled row may have
                // shown a different set.
                holder.gallerySet.setAdapter(new RepositoryGalleryAdapter(context, imageSetInfo.imageInfos));
                // Restores the page saved in imageSetInfo.currentPos. That value lives in the
                // element, not in the view, so it survives row recycling.
                holder.gallerySet.setSelection(imageSetInfo.currentPos);
                holder.gallerySet.setOnItemSelectedListener(new RepositoryGalleryItemSelectListener(
                        imageSetInfo, holder.gallerySet, holder.tvCurrentPage, holder.tvImageTitle));
            } else if (imageSetInfo.imageInfos.size() == 1)
            {
                final ImageInfo imageInfo = ((ImageSetInfo)menus.get(position)).imageInfos.get(0);
                // An empty title hides the title view. This must be reset on every bind because a
                // recycled row may have made it visible.
                if (imageInfo.titles.equals(""))
                {
                    holder.tvSingleImageTitle.setVisibility(View.GONE);
                } else{
                    holder.tvSingleImageTitle.setVisibility(View.VISIBLE);
                    holder.tvSingleImageTitle.setText(imageInfo.titles);
                }

                // Fits the image to the row width and keeps its aspect ratio. For example, 1032 px
                // available and an 800x600 image give 1032 * 600 / 800 = 774 px. The arithmetic
                // stays in float until the final cast to int.
                int height = (int) ((WindowUtils.getWidth() - context.getResources().getDimension(R.dimen.activity_repository_list_padding) * 2)
                        * imageInfo.height / imageInfo.width);
                LinearLayout.LayoutParams lpLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                lpLayoutParams.height = height;

                // Only a lower-case ".gif" or upper-case ".GIF" suffix takes the animated path;
                // any other case mix falls through to the static image path.
                if (imageInfo.url.endsWith(".gif") || imageInfo.url.endsWith(".GIF"))
                {
                    holder.fltRepositoryGif.setLayoutParams(lpLayoutParams);
                    holder.fltRepositoryGif.setVisibility(View.VISIBLE);
                    if(!RepositoryActivity.isLocal)
                    {
                        holder.ivGifFirstFrame.setVisibility(View.VISIBLE);
                        holder.pWheel.setVisibility(View.VISIBLE);
                        holder.pWheel.setProgress(0);
                        // Binds the row to this URL, so LoadHandler can tell whether the row still
                        // shows the same GIF when its messages arrive.
                        holder.gifUrl = imageInfo.url;

                        // The cache folder sits under the storage root and is created on first
                        // use.
                        File cache = new File(StorageUtils.getStorageFile(), "SaoSaoXue/cache");
                        if(!cache.exists())
                        {
                            FileUtils.createFolder(cache);
                        }
                        // The download target is named by the MD5 of the URL. The finished copy is
                        // named by the MD5 of that name plus "_finish", so its existence alone
                        // marks a completed download.
                        File file = new File(cache, MD5Utils.getMD5Str(imageInfo.url));
                        // 下载完成的文件以“名称_finish”的MD5命名
                        File file2 = new File(cache, MD5Utils.getMD5Str(file.getName()+"_finish"));
                        // When the finished file exists, any registry entry for the URL is dropped
                        // and the GIF is decoded straight from file2, with no download.
                        if (file2.exists())
                        {
                            if(GifLoad.getInstance().containsKey(imageInfo.url))
                                GifLoad.getInstance().remove(imageInfo.url);

                            // If decoding fails, the wheel is hidden and the default image is
                            // shown in place of the GIF.
                            try {
                                GifDrawable gifDrawable = new GifDrawable(file2);
                                holder.givGif.setImageDrawable(gifDrawable);
                                gifDrawable.start();
                                holder.ivGifFirstFrame.setVisibility(View.GONE);
                                holder.pWheel.setVisibility(View.GONE);
                            } catch (IOException e) {
                                e.printStackTrace();
                                holder.pWheel.setVisibility(View.GONE);
                                holder.givGif.setImageResource(R.drawable.img_default_look);
                            }

                        }else{
                            // When no finished file exists, the view is cleared. A download starts
                            // only if none is registered for this URL, so rebinding does not start
                            // a second one. A download already running keeps reporting to the
                            // handler made for the row that started it.
                            holder.givGif.setImageBitmap(null);
                            if(!GifLoad.getInstance().containsKey(imageInfo.url))
                            {
                                DownloadElement element = new DownloadElement("" + imageInfo.url,
                                        new LoadHandler(holder, imageInfo.url), file.getAbsolutePath());
                                // The element is registered before start, so the next bind of the
                                // same URL already sees it as in progress.
                                GifLoad.getInstance().put(imageInfo.url, element);
                                element.start();
                            }
                        }

                    }else
                    {

                        // Local mode decodes the stored GIF at once, so the progress wheel and the
                        // first-frame placeholder are hidden.
                        File gifFile = FileUtils.getGoodsFilePath(RepositoryActivity.goodsId, imageInfo.url,
                                ((ImageSetInfo)menus.get(position)).ver);
                        holder.pWheel.setVisibility(View.GONE);
                        holder.ivGifFirstFrame.setVisibility(View.GONE);
                        try {
                            GifDrawable gifDrawable = new GifDrawable(gifFile.getAbsolutePath());
                            holder.givGif.setImageDrawable(gifDrawable);
                            gifDrawable.start();
                        } catch (IOException e) {
                            e.printStackTrace();
                            holder.givGif.setImageResource(R.drawable.img_default_look);
                        }
                    }
                }else
                {
                    // A static image gets the computed height through its layout params before
                    // loading, so the row does not jump once the bitmap arrives.
                    holder.ivImage.setLayoutParams(lpLayoutParams);
                    holder.lltSingleImage.setVisibility(View.VISIBLE);
                    if (!RepositoryActivity.isLocal)
                        ImageLoader.getInstance().displayImage("" + imageInfo.url,
                                holder.ivImage, new ImageLoadListener());
                    else{
                        File imagePath = FileUtils.getGoodsFilePath(RepositoryActivity.goodsId, imageInfo.url, imageInfo.ver);
                        holder.ivImage.setImageBitmap(BitmapFactory.decodeFile(imagePath.getAbsolutePath()));
                    }
                    holder.tvSingleImageTitle.setText(imageInfo.titles);
                }
            }

        }else if (menus.get(position).type.equals("03"))
        {
            // Audio rows only show a title; the row content is just the type's section made
            // visible.
            holder.tvAudioTitle.setText(((AudioInfo) menus.get(position)).title);
            holder.rltAudio.setVisibility(View.VISIBLE);

        }else if (menus.get(position).type.equals("04"))
        {
            // Video rows show a title and a cover image, loaded remotely or decoded locally in the
            // same way as the other images.
            VideoInfo videoInfo = (VideoInfo) menus.get(position);
            holder.tvVideoTitle.setText(videoInfo.title);
            holder.rltVideo.setVisibility(View.VISIBLE);
            if(!RepositoryActivity.isLocal)
                ImageLoader.getInstance().displayImage("" +videoInfo.coverImg,
                        holder.ivVideoCover, new ImageLoadListener());
            else
            {
                File imagePath = FileUtils.getGoodsFilePath(RepositoryActivity.goodsId, videoInfo.coverImg, videoInfo.ver);
                holder.ivVideoCover.setImageBitmap(BitmapFactory.decodeFile(imagePath.getAbsolutePath()));
            }

        }else if (menus.get(position).type.equals("05"))
        {
            holder.tvPdfTitle.setText(((PdfInfo) menus.get(position)).title);
            holder.rltPdf.setVisibility(View.VISIBLE);

        }else if (menus.get(position).type.equals("06"))
        {
            // 此类型不显示内容
        }else if (menus.get(position).type.equals("07"))
        {
            // 此类型不显示内容
        }else if (menus.get(position).type.equals("08"))
        {
            AccessoryInfo accessoryInfo = (AccessoryInfo) menus.get(position);
            holder.tvOtherTitle.setText(accessoryInfo.fileName);
            holder.lltOtherElement.setVisibility(View.VISIBLE);
            // The icon depends on exact ".doc", ".ppt" or ".xls" suffixes in all lower or all
            // upper case. A name such as "a.docx" does not end in ".doc" and gets the generic
            // icon.
            if (accessoryInfo.path.endsWith(".doc") || accessoryInfo.path.endsWith(".DOC"))
            {
                holder.ivOtherIcon.setImageResource(R.drawable.selector_icon_word);
                holder.ivOtherText.setImageResource(R.drawable.bg_word);
            } else if(accessoryInfo.path.endsWith(".ppt") || accessoryInfo.path.endsWith(".PPT"))
            {
                holder.ivOtherIcon.setImageResource(R.drawable.selector_icon_ppt);
                holder.ivOtherText.setImageResource(R.drawable.bg_ppt);
            } else if(accessoryInfo.path.endsWith(".xls") || accessoryInfo.path.endsWith(".XLS"))
            {
                holder.ivOtherIcon.setImageResource(R.drawable.selector_icon_xls);
                holder.ivOtherText.setImageResource(R.drawable.bg_xls);
            } else
            {
                holder.ivOtherIcon.setImageResource(R.drawable.selector_icon_other);
                holder.ivOtherText.setImageResource(R.drawable.bg_other_element);
            }
        }
        return convertView;
    }

    /**
     * Caches each row's view lookups, plus two values bound to the row: the layout listener
     * attached last and the GIF URL the row is showing.
     */
    private class ViewHolder
    {
        LinearLayout lltRepositoryListItem;
        ImageView ivTextBack;                   // 富文本控件中代表文本的背景图片
        TextView tvAudioTitle;                  // 音频的标题
        TextView tvPdfTitle;                    // PDF文件的标题
        ImageView ivGifFirstFrame;
        ProgressWheel pWheel;
        GifImageView givGif;
        FrameLayout fltRepositoryGif;
        FrameLayout fltRepositoryText;
        ImageView ivImage;
        RichTextView tvRichText;                // 文本元素
        RelativeLayout rltAudio;                // 用于表示音频元素相对布局
        RelativeLayout rltVideo;                // 用于承载视频元素相对布局
        RelativeLayout rltPdf;                  // 用于承载PDF文件的相对布局
        TextView tvVideoTitle;                  // 视频任务的标题
        ImageView ivVideoCover;                 // 视频元素的封面图片
        UGallery gallerySet;
        TextView tvCurrentPage;
        TextView tvTotalPage;
        TextView tvImageTitle;
        LinearLayout lltImageSet;
        TextView tvSingleImageTitle;
        LinearLayout lltSingleImage;
        LinearLayout lltOtherElement;
        ImageView ivOtherIcon;
        ImageView ivOtherText;
        TextView tvOtherTitle;
        /**
         * Kept so the next bind can detach it from the view tree observer before adding a new one.
         */
        RepositoryGlobalLayoutListener layoutListener;
        /**
         * Null when the row shows no remote GIF. LoadHandler compares its own URL against this
         * value.
         */
        String gifUrl;
    }

    /**
     * Keeps the text background image as tall as the measured rich text plus a fixed margin above
     * and below, checked again on every global layout.
     */
    private class RepositoryGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
    {
        private TextView textView;
        private ImageView imageView;

        public RepositoryGlobalLayoutListener(TextView tempView, ImageView bottomView)
        {
            textView = tempView;
            imageView = bottomView;
        }
        @Override
        public void onGlobalLayout() {
            FrameLayout.LayoutParams lpLayoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            // For example, a measured text height of 400 px and a distance of 20 px give 400 +
            // 20*2 = 440 px. It is set only when it changes: setting it lays the list out again,
            // which calls this listener again.
            int height = textView.getMeasuredHeight()
                    + (int)context.getResources().getDimension(R.dimen.activity_repository_title_content_distance) * 2;
            if (lpLayoutParams.height != height) {
                lpLayoutParams.height = height;
                imageView.setLayoutParams(lpLayoutParams);
            }
        }
     }

    /**
     * Created in getView, so its messages are handled on the UI thread's Looper. It holds the
     * row's holder and the URL it was created for, and changes views only while isBound is true.
     */
    private class LoadHandler extends Handler
    {
        private ViewHolder holder;
        private String url;

        public LoadHandler(ViewHolder holder, String url)
        {
            this.holder = holder;
            this.url = url;
        }

        private boolean isBound()
        {
            // True only while the row still shows this URL; each getView call clears gifUrl or
            // sets it to the URL of the element now shown.
            return url != null && url.equals(holder.gifUrl);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 3:
                    // 下载失败
                    if (isBound()) {
                        holder.givGif.setImageResource(R.drawable.img_default_look);
                        holder.pWheel.setVisibility(View.GONE);
                    }
                    // The registry entry is removed even if the row has moved on, so a later bind
                    // of this URL can start a new download.
                    GifLoad.getInstance().remove(url);

                    break;
                case 4:
                    // 下载进度
                    if (isBound())
                        holder.pWheel.setProgress(msg.arg1*360/100);
                    break;

                case 5:
                    // 下载完成
                    if(url != null && !StringUtils.isEmpty(url))
                        GifLoad.getInstance().remove(url);
                    if (!isBound())
                        break;
                    try {
                        Log.d("gif下载完成", msg.obj + "下载完成");
                        GifDrawable gifDrawable = new GifDrawable((File) msg.obj);
                        holder.givGif.setImageDrawable(gifDrawable);
                        gifDrawable.start();
                        holder.ivGifFirstFrame.setVisibility(View.GONE);
                        holder.pWheel.setVisibility(View.GONE);
                    } catch (IOException e) {
                        e.printStackTrace();
                        holder.pWheel.setVisibility(View.GONE);
                        holder.givGif.setImageResource(R.drawable.img_default_look);
                    }
                    break;

                default:
                   break;
            }
        }
    }
}
