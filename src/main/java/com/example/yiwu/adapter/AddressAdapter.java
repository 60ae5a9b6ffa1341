/*
 * Shows the saved addresses from AddressDAO in a list and reuses row views through AddressHolder.
 * The list is read once in the constructor and again after each delete, followed by
 * notifyDataSetChanged to redraw. Each bind fills name, phone and street, hides the delete button
 * and shows the arrow.
 */
package com.example.yiwu.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yiwu.R;
import com.example.yiwu.dao.AddressDAO;
import com.example.yiwu.menuchange.MyConfigChangeListener;
import com.example.yiwu.model.Address;

import java.util.List;

public class AddressAdapter extends BaseAdapter {

	private List<Address> list;
	private LayoutInflater inflater;

	private Activity context;
	private MyConfigChangeListener myConfigChangeListener;

	public AddressAdapter(Activity context, MyConfigChangeListener myConfigChangeListener) {
		// Read synchronously while the adapter is built; getCount and getItem depend on this list
		// being set.
		list = AddressDAO.queryAll(context);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.myConfigChangeListener = myConfigChangeListener;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0, so callers must use the position or getItem to tell rows apart.
		return 0;
	}
	
	private View.OnClickListener btnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			v.getId();
		}
	};

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// Final so the delete listener created below captures this row's address.
		final Address item = (Address) getItem(i);
		AddressHolder holder;
		if (view == null) { // 一般都需要判断为空生成这个元素，否则每次都生成，会浪费资源
			view = inflater.inflate(R.layout.address_item, null);
			TextView city = (TextView) view.findViewById(R.id.address_item_city); 		//不显示
			TextView street = (TextView) view.findViewById(R.id.address_item_street); 
			TextView call = (TextView) view.findViewById(R.id.address_item_call); 
			ImageView arrow = (ImageView) view.findViewById(R.id.arrow); 
			final Button delete = (Button) view.findViewById(R.id.delete);
			holder = new AddressHolder();
			holder.call = call;
			holder.city = city;
			holder.street = street;
			holder.delete = delete;
			holder.arrow = arrow;
			view.setTag(holder);
		} else {
			holder = (AddressHolder) view.getTag();
		}

		holder.call.setText(item.getUserName() + "  " + item.getPhoneNum());
		holder.street.setText(item.getStreet());
		holder.address = item;
		// Hidden on every bind, so a reused row starts with delete hidden whatever it showed
		// before; the listener is still rebound so it acts on the current item.
		holder.delete.setVisibility(View.GONE);
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The list is reloaded from storage rather than one entry being removed, so the
				// rows match what AddressDAO holds.
				AddressDAO.deleteAddress(item, context);
				list = AddressDAO.queryAll(context);
				notifyDataSetChanged();
			}
		});
		holder.arrow.setVisibility(View.VISIBLE);
		return view;
	}

	/**
	 * Caches a row's views and its bound address; it is stored as the row view's tag.
	 */
	public static class AddressHolder {

		public TextView street;
		public TextView call;
		public TextView city;
		public Button delete;
		public Address address;
		public ImageView arrow ;
	}
}
