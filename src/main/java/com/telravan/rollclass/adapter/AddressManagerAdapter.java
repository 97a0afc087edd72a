/*
 * Binds a list of UserAddress records to list rows and passes each row's edit and delete taps to a
 * Handler supplied by the caller. getView reuses inflated rows through ShoppingAddressViewHolder.
 * It fills in the name, phone, joined address and default marker, then attaches fresh click
 * listeners that carry the row's current position. Taps reach the Handler as what 0 (edit) or 1
 * (delete), with arg1 holding the position, which the receiver can resolve against getList, the
 * same list the adapter draws from.
 */
package com.telravan.rollclass.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telravan.rollclass.R;
import com.telravan.rollclass.bean.UserAddress;

import java.util.List;

public class AddressManagerAdapter extends BaseAdapter {

	/**
	 * Held by reference as passed in, so changes made through getList show on the next redraw.
	 */
	private List<UserAddress> list;
	private Context context;

	private Handler handler;

	public AddressManagerAdapter(Context context, List<UserAddress> list,
			Handler handler) {
		this.list = list;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	public List<UserAddress> getList() {
		return list;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ShoppingAddressViewHolder holder;
		// Child views are looked up only for a freshly inflated row; a recycled convertView
		// already carries its holder in the tag.
		if (convertView == null) {
			holder = new ShoppingAddressViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.part_take_over_address_list_item, null);
			holder.shoppingAddress = ((TextView) convertView
					.findViewById(R.id.tv_over_address));
			holder.name = ((TextView) convertView.findViewById(R.id.tv_name));
			holder.ivAddress = ((TextView) convertView.findViewById(R.id.tv_address));
			holder.iphone = ((TextView) convertView.findViewById(R.id.tv_iphone));
			holder.tvAddressEdit = ((TextView) convertView
					.findViewById(R.id.tv_address_edit));
			holder.tvAddressDelete = ((TextView) convertView
					.findViewById(R.id.tv_address_delete));
			convertView.setTag(holder);
		} else {
			holder = (ShoppingAddressViewHolder) convertView.getTag();
		}

		holder.name.setText(list.get(position).getReceiveName());
		holder.iphone.setText(list.get(position).getTelNo());
		// The four address parts are joined with no separator, e.g. "P", "C", "D" and "12 Road"
		// show as "PCD12 Road".
		holder.shoppingAddress.setText(list.get(position)
				.getAreaDescProvince()
				+ list.get(position).getAreaDescCity()
				+ list.get(position).getAreaDescCountry()
				+ list.get(position).getAddress());
		
		// Only the exact string "1" marks the default address, and isDefault must not be null;
		// INVISIBLE rather than GONE keeps the marker's space so rows line up.
		if(list.get(position).getIsDefault().equals("1")){
			holder.ivAddress.setVisibility(View.VISIBLE);
		}else{
			holder.ivAddress.setVisibility(View.INVISIBLE);
		}
		

		// Listeners are replaced on every bind so a recycled row reports its new position, not the
		// one it was built for.
		holder.tvAddressEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message message = new Message();
				message.what = 0;
				message.arg1 = position;
				handler.sendMessage(message);
			}
		});

		// Delete uses what 1 so the receiver can tell it apart from edit (what 0) on the same
		// Handler.
		holder.tvAddressDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message message = new Message();
				message.what = 1;
				message.arg1 = position;
				handler.sendMessage(message);
			}
		});

		return convertView;
	}

	class ShoppingAddressViewHolder {
		public TextView name;
		public TextView shoppingAddress;
		public TextView ivAddress;
		public TextView iphone;
		public TextView tvAddressEdit;
		public TextView tvAddressDelete;
		public CheckBox isSelect;
	}

}
