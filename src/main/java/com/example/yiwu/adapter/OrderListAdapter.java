/*
 * Shows the order history page by page. The first page is requested as soon as the adapter is
 * built. An Order with an empty order number at the end is a loading row. setOrderList appends the
 * fetched bookings and adds that placeholder unless the result is the last page. When the
 * placeholder is bound, getView advances pageIndex and starts HisOrderTask for the next page. Each
 * order row lists its items by inflating one his_content_item per OrderItem into the row's content
 * layout.
 */
package com.example.yiwu.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yiwu.R;
import com.example.yiwu.model.HisOrderResult;
import com.example.yiwu.model.Order;
import com.example.yiwu.model.OrderItem;
import com.example.yiwu.task.HisOrderTask;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {

	private Activity context;
	private LayoutInflater inflater;
	private List<Order> orderList;

	public OrderListAdapter(Activity context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		orderList = new ArrayList<Order>();
		// The fetch starts in the constructor, so page 1 is requested while pageIndex is still 1.
		new HisOrderTask(context, this).execute();
	}

	/**
	 * Page size, exposed through getPerpage; nothing here changes it.
	 */
	private int perpage = 10;

	private int pageIndex = 1;
	/**
	 * The placeholder that already triggered a fetch, compared by reference so rebinding the same
	 * row starts no second task.
	 */
	private Order loadingItem;

	public int getPerpage() {
		return perpage;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	@Override
	public int getCount() {
		return orderList.size();
	}

	@Override
	public Object getItem(int i) {
		return orderList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int position, View v, ViewGroup vg) {
		View view = null;
		Order order = (Order) getItem(position);
		// An empty order number marks the loading placeholder; anything else is bound as a real
		// order.
		if (!TextUtils.isEmpty(order.getOrder_number())) {
			view = getNormalItem(v);
			HisOrderHolder hisOrderHolder = (HisOrderHolder) view.getTag();
			if (hisOrderHolder == null) {
				return null;
			}
			hisOrderHolder.phone.setText(order.getOrder_phone());
			hisOrderHolder.totalPrice.setText(order.getTotal_price());
			hisOrderHolder.orderNum.setText("" + order.getOrder_number());
			// Keeps the text up to the second ':', so a time ending "12:30:45" shows as "12:30".
			// created must contain at least one ':', otherwise time[1] is out of range and throws.
			String[] time = order.getCreated().split(":");
			hisOrderHolder.orderDate.setText(time[0] + ":" + time[1]);
			hisOrderHolder.receiver.setText(order.getOrder_receiver());
			hisOrderHolder.address.setText(order.getOrder_address());
			hisOrderHolder.order=order;
			// A reused row still holds the previous order's item views, so they are cleared before
			// this order's items are added.
			hisOrderHolder.content.removeAllViews();
			for(OrderItem item:order.getItems()){
				View tp=inflater.inflate(R.layout.his_content_item,null);
				TextView name=(TextView)tp.findViewById(R.id.name);
				name.setText(item.getName());
				TextView price=	(TextView)tp.findViewById(R.id.price);
				price.setText(item.getPrice());
				TextView num=	(TextView)tp.findViewById(R.id.num);
				num.setText(String.format(context.getString(R.string.order_num), item.getNumber()));
				hisOrderHolder.content.addView(tp);
			}
			// Status "0" shows the wait drawable and "1" the complete drawable; any other value,
			// null included, shows out_time.
			if(TextUtils.equals("0", order.getStatus())){
				hisOrderHolder.status.setBackgroundResource(R.drawable.wait);
			}else if(TextUtils.equals("1", order.getStatus())){
				hisOrderHolder.status.setBackgroundResource(R.drawable.complete);
			}else{
				hisOrderHolder.status.setBackgroundResource(R.drawable.out_time);
			}
		} else {
			if (v != null && v.findViewById(R.id.tvLoading) != null) {
				return v;
			} else {
				view = inflater.inflate(R.layout.loading_item, null);
				// pageIndex advances before HisOrderTask runs, so the task fetches the next page.
				// Each loading row asks for its page once, however often it is bound.
				if (order != loadingItem) {
					loadingItem = order;
					pageIndex++;
					new HisOrderTask(context, this).execute();
				}
			}

		}
		return view;
	}

	private View getNormalItem(View v) {
		// A new order_content row is inflated when there is no view to reuse or the view is a
		// loading row; any other view is reused with its holder.
		if (v == null || (v.findViewById(R.id.tvLoading)) != null) {
			v = inflater.inflate(R.layout.order_content, null);
			TextView totalPrice = (TextView) v.findViewById(R.id.total_price);
			TextView orderNum = (TextView) v.findViewById(R.id.order_num);
			LinearLayout orderList = (LinearLayout) v.findViewById(R.id.order_list);
			TextView name = (TextView) v.findViewById(R.id.name);
			TextView phone = (TextView) v.findViewById(R.id.phone);
			TextView address = (TextView) v.findViewById(R.id.address);
			TextView orderDate = (TextView) v.findViewById(R.id.order_date);
			HisOrderHolder hisOrderHolder = new HisOrderHolder();
			hisOrderHolder.address = address;
			hisOrderHolder.content = orderList;
			hisOrderHolder.orderDate = orderDate;
			hisOrderHolder.orderNum = orderNum;
			hisOrderHolder.receiver = name;
			hisOrderHolder.phone = phone;
			hisOrderHolder.totalPrice = totalPrice;
			hisOrderHolder.status=(ImageView)v.findViewById(R.id.status);
			hisOrderHolder.content=(LinearLayout)v.findViewById(R.id.order_list);
			v.setTag(hisOrderHolder);
		}

		return v;
	}


	/**
	 * Only a non-null, non-empty page is appended. A null or empty result adds no placeholder, so
	 * no further page is requested from the list.
	 */
	public void setOrderList(HisOrderResult result) {
		if (result != null && result.getBookings() != null&&result.getBookings().size()>0) {
			orderList.addAll(result.getBookings());
			if(!result.isLastPage()){
			orderList.add(new Order());
			}
		}
	}

	/**
	 * Drops the last row only when it is a placeholder (empty order number); a list ending in a
	 * real order and an empty list are left as they are.
	 */
	public void removeLast() {
		if (orderList.size() > 0) {
			Order last = orderList.get(orderList.size() - 1);
			if (TextUtils.isEmpty(last.getOrder_number())) {
				orderList.remove(orderList.size() - 1);
			}
		}

	}

	public class HisOrderHolder {
		Order order;
		TextView totalPrice;
		TextView orderNum;
		TextView receiver;
		TextView phone;
		TextView address;
		TextView orderDate;
		ImageView status;
		LinearLayout content;
	}
}
