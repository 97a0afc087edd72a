/*
 * Lists the user's collected goods, one row each with a title, the creation time up to its first
 * space, and a delete control. Tapping the delete control opens a confirmation dialog that gets
 * the row position and the Handler given at construction, so the rest of the deletion goes through
 * that Handler. More rows are appended with addCollectGoodsItem, and getCollectList returns the
 * same list the rows read from.
 */
package com.telravan.rollclass.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telravan.rollclass.R;
import com.telravan.rollclass.bean.CollectGoodsInfo;
import com.telravan.rollclass.http.OkHttpConnect;
import com.telravan.rollclass.utils.StringUtils;
import com.telravan.rollclass.view.UserHistoryDeleteDialog;

import java.util.List;

/**
 * 用于显示用户收藏列表
 */
public class UserCollectionListViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<CollectGoodsInfo> mList;
    private int mPosition;
    /**
     * Holds only the most recently opened dialog; each tap on a delete control replaces it.
     */
    private UserHistoryDeleteDialog deleteDialog;
    private OkHttpConnect connect;
    private CollectGoodsInfo tempInfo;
    Handler handler;

    public UserCollectionListViewAdapter(Context ctx, List<CollectGoodsInfo> list, Handler handler) {
        mContext = ctx;
        mList = list;
        this.handler = handler;
    }

    public List<CollectGoodsInfo> getCollectList()
    {
        return this.mList;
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
        final ViewHolder holder;
        //convertView为null的时候初始化convertView
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.part_user_collection_list_item, null);
            holder.collectionTitle = (TextView) convertView.findViewById(R.id.tv_user_collection_list_title);
            holder.createTime = (TextView) convertView.findViewById(R.id.tv_user_collection_list_time);
            holder.delete = (ImageView) convertView.findViewById(R.id.tv_user_collection_list_delete);
            holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.ll_user_collection_list_delete_layout);

            convertView.setTag(holder);
        }else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Uses the short name when present and falls back to the full goods name when the short
        // name is empty.
        if(StringUtils.isEmpty(mList.get(position).getShortName()))
            holder.collectionTitle.setText(mList.get(position).getGoodsName());
        else
            holder.collectionTitle.setText(mList.get(position).getShortName());

        // Keeps only the text before the first space in the creation time. A value with no space
        // makes indexOf return -1, and substring then throws.
        holder.createTime.setText(mList.get(position)
                .getCreateTime().substring(0, mList.get(position).getCreateTime().indexOf(" ")));


        // A new listener is set on every bind, so a recycled row deletes the position it shows
        // now, not the one it was inflated for.
        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               deleteDialog = new UserHistoryDeleteDialog(mContext, handler, position, false);
                deleteDialog.showDialog();
            }
        });
        return convertView;
    }

    /**
     * Appends in order to the list shared with the caller. notifyDataSetChanged must still be
     * called before the new rows appear.
     */
    public void addCollectGoodsItem(List<CollectGoodsInfo> tempList)
    {
        for (CollectGoodsInfo collectGoodsInfo :tempList)
        {
            this.mList.add(collectGoodsInfo);
        }

    }

    private class ViewHolder {
        TextView collectionTitle;
        TextView createTime;
        ImageView delete;
        LinearLayout deleteLayout;
    }
}
