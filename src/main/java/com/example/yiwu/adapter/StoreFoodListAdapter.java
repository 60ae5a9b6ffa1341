/*
 * Shows a paged list of Food items, with a trailing placeholder row that asks for the next page. A
 * StoreFoodTask is handed this adapter whenever a page is wanted: in the constructor when a home
 * listener is given, then from getView or loadNextPage. The task can read pageIndex and pageSize.
 * setStore appends a page and, unless it is the last page, a Food with no id as the placeholder;
 * removeLast drops such a placeholder. Rows with an id get a favourite toggle, a call dialog, a
 * price and an image load; rows without an id show loading_item.
 */
package com.example.yiwu.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yiwu.R;
import com.example.yiwu.YiWuApplication;
import com.example.yiwu.listener.AddBucketItemListener;
import com.example.yiwu.listener.FavListener;
import com.example.yiwu.menuchange.MyFavChangeListener;
import com.example.yiwu.menuchange.MyHomeChangeListener;
import com.example.yiwu.model.Food;
import com.example.yiwu.model.StoreFoodResult;
import com.example.yiwu.task.ImageLoadTask;
import com.example.yiwu.task.StoreFoodTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StoreFoodListAdapter extends BaseAdapter {
	private List<Food> stores;
	private LayoutInflater inflater;
	private Activity context;
	/**
	 * Page number, starting at 1; it is raised by one before each StoreFoodTask started after the
	 * constructor's.
	 */
	private int pageIndex=1;
	/**
	 * Placeholder Food that last triggered a page request, compared by object identity in getView.
	 */
	private Food loadingItem;
	private int pageSize=10;
	private MyHomeChangeListener myHomeChangeListener;
	private MyFavChangeListener myFavChangeListener;
	/**
	 * Position whose tools panel is visible; -1 matches no position, so all panels start hidden.
	 */
	private int currentSelectItem=-1;
	
	private String shopId;
	private String foodId;
	
	public int getCurrentSelectItem() {
		return currentSelectItem;
	}

	public void setCurrentSelectItem(int currentSelectItem) {
		this.currentSelectItem = currentSelectItem;
	}

	public StoreFoodListAdapter(Activity context,MyHomeChangeListener myHomeChangeListener,MyFavChangeListener myFavChangeListener) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.myHomeChangeListener=myHomeChangeListener;
		this.myFavChangeListener=myFavChangeListener;
		stores=new ArrayList<Food>();
		// Without a home listener no first page is requested, and data arrives only through
		// setStore or setFoodList.
		if(myHomeChangeListener!=null){
			new StoreFoodTask(context,this).execute();	
		}
	}
	
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public String getShopId() {
		return shopId;
	}
	public String getFoodId() {
		return foodId;
	}
	
	public void setFoodId(String foodId) {
		this.foodId = foodId;
	}
	
	@Override
	public int getCount() {
		return stores.size();
	}

	@Override
	public Object getItem(int position) {
		return stores.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.d("canlistview","数量:"+getCount());
		final Food food=(Food)getItem(position);
		// An empty or null id marks the placeholder rows that setStore appends.
		if(!TextUtils.isEmpty(food.getId())){
			convertView=getNormalItem(convertView);
			final StoreHolder sh=(StoreHolder)convertView.getTag();
			// getNormalItem returns a recycled view with an icon view as it is, so its tag is
			// whatever was set before; a missing tag makes this row return null.
			if(sh==null){
				return null;
			}
			FavListener favListener=new FavListener("waimai",food.getId(),food,context,true,this);
			sh.fav.setOnClickListener(favListener);
			// Only the row at currentSelectItem shows its tools; with -1 every row hides them.
			if(position==currentSelectItem){
				sh.tools.setVisibility(View.VISIBLE);
			}else{
				sh.tools.setVisibility(View.GONE);
			}
			// Label and background follow whether YiWuApplication.fav holds this food's id under
			// the "waimai" type.
			if(YiWuApplication.fav.isExist("waimai",food.getId())){
				sh.fav.setText(context.getString(R.string.app_unfav));
				sh.fav.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selector_fav_action));
			}else{
				sh.fav.setText(context.getString(R.string.app_fav));
				sh.fav.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selector_un_fav_action));
			}
			new AddBucketItemListener(context, sh.proNum,food);
			//拨打电话
			sh.makeCall.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final String phone=food.getShop_phone();
					// show() comes before setContentView because AlertDialog builds its own
					// content when first shown, which would replace a layout set earlier.
					final AlertDialog dialog = new AlertDialog.Builder(context).create();  
					Window window = dialog.getWindow();
		            window.setGravity(Gravity.BOTTOM);
		            window.setWindowAnimations(R.style.calldialog);
		            dialog.show();
		            dialog.getWindow().setContentView(R.layout.call);
		            WindowManager m = context.getWindowManager();
					Display d = m.getDefaultDisplay();  //为获取屏幕宽、高  
	                android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值 
	                // Dialog width is 90% of the display width, e.g. 1080 px gives (int)972.0 =
	                // 972 px.
	                p.width = (int) (d.getWidth() * 0.9);    //宽度为屏幕的0.9
	                dialog.getWindow().setAttributes(p);
	                dialog.findViewById(R.id.cal).setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.cancel();
						}
					});
	                Button call=(Button)dialog.findViewById(R.id.tel);
	                // Without a number the button shows a notice, and its click handler below does
	                // nothing.
	                if(TextUtils.isEmpty(phone)){
	                	call.setText("此商家暂无联系号码");
	                }else{
	                	call.setText(phone);
	                }
	                	
	                call.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(!TextUtils.isEmpty(phone)){
								Intent intent = new Intent();
		    					// ACTION_CALL dials at once rather than opening the dialer, and
		    					// needs the CALL_PHONE permission.
		    					intent.setAction(Intent.ACTION_CALL);
		    					intent.setData(Uri.parse("tel:"+phone));
		    					context.startActivity(intent);
							}
						}
					});
				}
			});
			sh.storeName.setText(food.getName());
			sh.food=food;
			sh.fee.setText(String.format(context.getString(R.string.product_price),food.getPrice()));
			try {
				// A new ImageLoadTask starts every time the row is bound, including when a row
				// scrolls back into view.
				new ImageLoadTask(sh.storeImage, food.getCover(), context).execute();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else{
			// A recycled loading row is returned unchanged, before the request check below, so
			// binding it issues no page request.
			if(convertView!=null&&convertView.findViewById(R.id.tvLoading)!=null){
				return convertView;
			}
			convertView=inflater.inflate(R.layout.loading_item, null);
			// Each loading row asks for its page once, however often it is bound.
			if (food != loadingItem) {
				// setStore appends a new Food object per page, so each page's placeholder differs
				// from the stored one and triggers one request; the first one moves pageIndex from
				// 1 to 2.
				loadingItem = food;
				pageIndex+=1;
				new StoreFoodTask(context, this).execute();
			}
		}
		
		return convertView;
	}
	/**
	 * Advances the page and requests it regardless of placeholder rows; using it while a
	 * placeholder is also bound moves pageIndex forward twice.
	 */
	public void loadNextPage(){
		pageIndex+=1;
		new StoreFoodTask(context, this).execute();
	}
	
	private View getNormalItem(View convertView){
		// Any view that is null or lacks an R.id.icon view is replaced by a freshly inflated
		// store_food_item with a new holder.
		if(convertView==null||convertView.findViewById(R.id.icon)==null){
			convertView = inflater.inflate(R.layout.store_food_item, null);
			StoreHolder sh = new StoreHolder();
			sh.storeImage = (ImageView) convertView
			.findViewById(R.id.product_icon);
			sh.storeName = (TextView) convertView.findViewById(R.id.name);
			sh.makeCall=(Button)convertView.findViewById(R.id.makecall);
			sh.fav=(Button)convertView.findViewById(R.id.fav);
			sh.fav.setVisibility(View.VISIBLE);
			sh.fee = (TextView) convertView
					.findViewById(R.id.price);
			sh.tools=convertView.findViewById(R.id.tools);
			convertView.setTag(sh);
		}
		return convertView;
	}

	class StoreHolder {
		ImageView storeImage;
		Food food;
		TextView storeName;
		TextView fee;
		Button makeCall;
		Button fav;
		TextView proNum;
		View tools;
	}

	/**
	 * A null result changes nothing. Otherwise the items are appended, and if more pages exist a
	 * placeholder Food with no id follows them. An earlier placeholder is not removed here;
	 * removeLast does that.
	 */
	public void setStore(StoreFoodResult store) {
		if (store != null) {
			stores.addAll(store.getItems());
		}
		if(store != null && !store.isLastPage()){
			stores.add(new Food());
		}
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}
	
	/**
	 * Removes the last entry only when it is a placeholder with an empty id; an empty list or a
	 * real last item is left alone.
	 */
	public void removeLast(){
		if(stores.size()>0){
			Food last=stores.get(stores.size()-1);
			if(TextUtils.isEmpty(last.getId())){
				stores.remove(stores.size()-1);
			}
		}
	}
	/**
	 * Keeps the given list itself rather than a copy; null or empty input keeps the current list.
	 */
	public void setFoodList(List<Food> list){
		if(list!=null&&list.size()>0){
			this.stores=list;
		}
	}
}
