/*
 * Swaps the content area of the product home page between list and detail screens and keeps the
 * shared header in step with them. A ViewChangeEvent delivered through propertyChange, or a direct
 * call to viewChange(int), empties the current container, calls updateHeader for the type code,
 * and then picks a builder by the application's product type: "1" gives recommended food (55) or
 * the store list (66), "2" the shop list, and "3" the house list or, for 15, one house's detail.
 * Rows tapped in those lists call back into viewChange or viewChangeForStoreFood, and each builder
 * writes its own value into ProductHomePageActivity.from.
 */
package com.example.yiwu.menuchange;

import android.app.AlertDialog;
import android.content.Context;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yiwu.HousePhotoActivity;
import com.example.yiwu.ProductHomePageActivity;
import com.example.yiwu.R;
import com.example.yiwu.YiWuApplication;
import com.example.yiwu.adapter.GalleryAdapter;
import com.example.yiwu.adapter.HouseAreaAdapter;
import com.example.yiwu.adapter.HouseDecAdapter;
import com.example.yiwu.adapter.HouseListAdapter;
import com.example.yiwu.adapter.HousePriceAdapter;
import com.example.yiwu.adapter.HouseTypeAdapter;
import com.example.yiwu.adapter.PointAdapter;
import com.example.yiwu.adapter.RecommandFoodAdapter;
import com.example.yiwu.adapter.ShopContentListAdapter;
import com.example.yiwu.adapter.ShopProductCategoryAdapter;
import com.example.yiwu.adapter.StoreAdapter;
import com.example.yiwu.adapter.StoreAreaAdapter;
import com.example.yiwu.adapter.StoreFoodListAdapter;
import com.example.yiwu.listener.DirecBucketListener;
import com.example.yiwu.listener.FavListener;
import com.example.yiwu.listener.FilterListener;
import com.example.yiwu.model.House;
import com.example.yiwu.model.Recommand;
import com.example.yiwu.task.HouseFilterItemTask;
import com.example.yiwu.task.ImageLoadTask;
import com.example.yiwu.task.StoreFilterItemTask;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;

public class MyHomeChangeListener implements PropertyChangeListener {
	private ProductHomePageActivity context;
	private YiWuApplication yiWuApplication;
	/**
	 * Group the built screen is added to; it is replaced by each accepted ViewChangeEvent and must
	 * be non-null before viewChange(int) or viewChangeForStoreFood runs.
	 */
	private ViewGroup currentContainer;
	/**
	 * Last type code other than 1; it starts at 55, so a re-show event sent before any other
	 * choice shows the recommended food view.
	 */
	private int currentType;
	/**
	 * House picked from the house list; getHouseContentView and the call dialog read it and its
	 * agency without a null check, so it must be set first.
	 */
	private House house;
	public MyHomeChangeListener(Context context) {
		// The argument is cast, so a Context that is not a ProductHomePageActivity fails here with
		// ClassCastException.
		this.context=(ProductHomePageActivity)context;
		yiWuApplication=(YiWuApplication)context.getApplicationContext();
		currentType=55;
	}

	/* (non-Javadoc)
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	@Override
	public void propertyChange(PropertyChangeEvent event) {
		// Events of any other PropertyChangeEvent class are ignored.
		if(event instanceof ViewChangeEvent){
			viewChange(event);
		}
	}

	private void viewChange(PropertyChangeEvent event){
		// Only new values 1, 55 and 66 are handled. They are compared as Integer objects, so the
		// value must be a boxed int (a String "55" does not match) and must not be null.
		if(event.getNewValue().equals(1)||event.getNewValue().equals(55)||event.getNewValue().equals(66)){
			ViewChangeEvent changeEvent=(ViewChangeEvent)event;
			// The event's view becomes the container for this screen and for every later one until
			// the next accepted event or setCurrentContainer.
			currentContainer = (ViewGroup)changeEvent.getView();
			int newType=(Integer)changeEvent.getNewValue();
			// a value of 1 re-shows the current view without changing the type
			if(newType!=1)
				currentType=newType;
			viewChange(currentType);
		}
	}

	public House getHouse() {
		return house;
	}

	public void setHouse(House house) {
		this.house = house;
	}

	/**
	 * Shared by the food tabs and the house call button. The product type read at click time
	 * decides what a click does, so ids not handled for the current type do nothing.
	 */
	private View.OnClickListener buttonListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(TextUtils.equals(yiWuApplication.getProductType(),"1")){
	        	switch (v.getId()) {
				case R.id.sub_left:
					viewChange(55);
					break;
				case R.id.sub_right:
					viewChange(66);
					break;
				default:
					break;
	        	}
			}else if(TextUtils.equals(yiWuApplication.getProductType(),"3")){
				switch (v.getId()) {
				case R.id.call:
					final AlertDialog dialog = new AlertDialog.Builder(context).create(); 
					Window window = dialog.getWindow(); 
					window.setGravity(Gravity.BOTTOM);
					window.setWindowAnimations(R.style.calldialog);
					dialog.show(); 
					// The content view is set only after show(), because an AlertDialog builds its
					// own layout when first shown and would replace one set earlier.
					dialog.getWindow().setContentView(R.layout.call); 
					WindowManager m = context.getWindowManager();
					Display d = m.getDefaultDisplay();
					WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
					// The dialog takes 90% of the display width, e.g. a 1080-pixel display gives
					// 972 pixels; the height stays as the layout params had it.
					p.width = (int) (d.getWidth() * 0.9);

					dialog.getWindow().setAttributes(p);
					dialog.findViewById(R.id.cal).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.cancel();
						}
					});
					Button call=(Button)dialog.findViewById(R.id.tel);
					call.setText(house.getAgency().getPhone());
					call.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							// ACTION_CALL places the call directly instead of opening the dialer,
							// which on Android needs the CALL_PHONE permission.
							intent.setAction(Intent.ACTION_CALL);
							Log.d("zhongjie", "tel:"+house.getAgency().getPhone());
							intent.setData(Uri.parse("tel:"+house.getAgency().getPhone()));
							context.startActivity(intent);
						}
					});
					break;
				default:
					break;
				}
			}
		}
	};
	
    private AdapterView.OnItemClickListener spinnerListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		}
	};
	/**
	 * Shows one shop's food list under header type 13, which hides the food tabs. The recommand
	 * must carry a shop; its own id, when set, goes to the adapter as the food id.
	 */
	public void viewChangeForStoreFood(Recommand recommand){
		currentContainer.removeAllViews();
	    updateHeader(13);
	    // The title is set after updateHeader, which would otherwise leave the food section title
	    // in place.
	    TextView title=(TextView)context.findViewById(R.id.title);
	    title.setText(recommand.getShop().getName());
	    View view=getStoreView(recommand);
	    if(view!=null){
	    	currentContainer.addView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
	    }
	}
	
	/**
	 * Builds and shows the screen for a type code under the current product type. For "1", codes
	 * other than 55 and 66 leave the container empty; for "2" the code only affects the header;
	 * for "3" every code except 15 gives the house list.
	 */
	public void viewChange(int type){
		currentContainer.removeAllViews();
		View view=null;
	    updateHeader(type);
		String productType=yiWuApplication.getProductType();
	    if(TextUtils.equals(productType,"1")){
	    	switch (type) {
		    	case 55:
		    		view=getRecommandView();
		    		break;
		    	case 66:
		    		view=getStoreListView();
		    		break;
		    	default:
		    		break;
	    	}
	    }else if(TextUtils.equals(productType,"2")){
	    	view=getShopListView();
	    }else if(TextUtils.equals(productType,"3")){
	    	switch (type) {
			case 15:
				view=getHouseContentView();
				break;
			default:
				view=getHouseListView();
				break;
	    	}
	    	
	    }
	    if(view!=null){
	    	currentContainer.addView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
	    }
	}
	public ViewGroup getCurrentContainer() {
		return currentContainer;
	}
	public void setCurrentContainer(ViewGroup currentContainer) {
		this.currentContainer = currentContainer;
	}
	/**
	 * Builds the detail screen for the house field: a photo gallery with a page-indicator gallery,
	 * agency contact, a favourite toggle and the house's text fields. Both galleries get the same
	 * photo list, so indicator positions match photo positions.
	 */
	public View getHouseContentView(){
		LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView=inflater.inflate(R.layout.house_content, null);
		final Gallery point=(Gallery)contentView.findViewById(R.id.index_point);
		final PointAdapter pointAdapter=new PointAdapter(context);
		pointAdapter.setList(house.getPhotos());
		yiWuApplication.setHouse(house);
		point.setAdapter(pointAdapter);
		Gallery gallery=(Gallery)contentView.findViewById(R.id.photos);
		GalleryAdapter galleryAdapter=new GalleryAdapter(context,false);
		galleryAdapter.setList(house.getPhotos());
		gallery.setAdapter(galleryAdapter);
		// Tapping a photo opens HousePhotoActivity with the tapped position as INDEX.
		AdapterView.OnItemClickListener listener=new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent=new Intent(context,HousePhotoActivity.class);
				intent.putExtra("INDEX", position);
				context.startActivity(intent);
			}
		};
		gallery.setOnItemClickListener(listener);
		
		// Keeps the indicator in step with the photo gallery: each selection moves the highlighted
		// point to the same position and redraws it.
		AdapterView.OnItemSelectedListener itemSelectedListener=new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				pointAdapter.setCurrentIndex(position);
				pointAdapter.notifyDataSetChanged();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		};
		gallery.setOnItemSelectedListener(itemSelectedListener);
		
		Button call=(Button)contentView.findViewById(R.id.call);
		call.setText(String.format(context.getString(R.string.agent_phone), house.getAgency().getPhone()));
		// buttonListener handles R.id.call only while the product type is "3", opening the call
		// dialog for this house's agency.
		call.setOnClickListener(buttonListener);
		TextView personName=(TextView)contentView.findViewById(R.id.person_name);
		personName.setText(house.getAgency().getName());
		
		// The favourite button sits in the activity header, not in contentView; updateHeader(15)
		// has already made it visible. Its label reads unfav when the house is already saved under
		// the key "fangwu".
		Button fav=(Button)context.findViewById(R.id.nex_rec);
		fav.setOnClickListener(new FavListener("fangwu", house.getId(), house, context, false, null));
		if(YiWuApplication.fav.isExist("fangwu", house.getId())){
			fav.setText(context.getString(R.string.app_unfav));
		}else{
			fav.setText(context.getString(R.string.app_fav));
		}
		TextView name=(TextView)contentView.findViewById(R.id.name);
		name.setText(house.getName());
		TextView area=(TextView)contentView.findViewById(R.id.area);
		area.setText(String.format(context.getString(R.string.house_area), house.getArea()));
		TextView price=(TextView)contentView.findViewById(R.id.price);
		price.setText(house.getRent());
		TextView type=(TextView)contentView.findViewById(R.id.type);
		type.setText(house.getHouse_type());
		TextView dec=(TextView)contentView.findViewById(R.id.dec);
		dec.setText(house.getRecency());
		TextView content=(TextView)contentView.findViewById(R.id.introduce);
		content.setText(house.getDes());
		TextView bus=(TextView)contentView.findViewById(R.id.bus);
		bus.setText(house.getBus());
		ImageView personIcon=(ImageView)contentView.findViewById(R.id.person_icon);
		// The avatar loads in a task; an IOException thrown while setting the task up is only
		// printed, and the icon keeps whatever the layout gave it.
		try {
			new ImageLoadTask(personIcon, house.getAgency().getAvatar(),context).execute();
		} catch (IOException e) {
			e.printStackTrace();
		}
		context.findViewById(R.id.house_sub_header).setVisibility(View.GONE);
		// The house detail screen sets from to 1, while the list screens set -1.
		ProductHomePageActivity.from=1;
		return contentView;
	}
    /**
     * Builds the house list with four header filters: area, price, type and decoration. Each
     * FilterListener ties one header label, its option adapter and the list adapter together, and
     * a single HouseFilterItemTask fills all four option adapters. Tapping a row stores that row's
     * house and switches to type 15.
     */
    private View getHouseListView(){    	
		LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView=inflater.inflate(R.layout.content, null);
		ListView content=(ListView)contentView.findViewById(R.id.content);
		content.setDivider(context.getResources().getDrawable(R.drawable.line));
		final HouseListAdapter hla = new HouseListAdapter(context, this,null);
		content.setAdapter(hla);
		AdapterView.OnItemClickListener l=new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
				// The house comes from the row's view tag, so this relies on HouseListAdapter
				// tagging each row with a HouseHolder.
				HouseListAdapter.HouseHolder holder=(HouseListAdapter.HouseHolder)v.getTag();
				house=holder.house;
				viewChange(15);
			}
		};
		content.setOnItemClickListener(l);
		TextView area=(TextView)context.findViewById(R.id.area);
		area.setText("所有地区");
		HouseAreaAdapter haa=new HouseAreaAdapter(context);
		FilterListener areaFilter=new FilterListener(context, haa, area, hla);
		area.setOnClickListener(areaFilter);
		
		TextView price=(TextView)context.findViewById(R.id.price);
		HousePriceAdapter hpa=new HousePriceAdapter(context);
		FilterListener priceFilter=new FilterListener(context, hpa, price, hla);
		price.setOnClickListener(priceFilter);
		price.setText("所有价格");
		
		TextView form=(TextView)context.findViewById(R.id.form);
		HouseTypeAdapter hta=new HouseTypeAdapter(context);
		FilterListener formFilter=new FilterListener(context, hta, form, hla);
		form.setOnClickListener(formFilter);
		form.setText("所有户型");

		TextView decoration=(TextView)context.findViewById(R.id.decoration);
		HouseDecAdapter hda=new HouseDecAdapter(context);
		FilterListener decorationFilter=new FilterListener(context, hda, decoration, hla);
		decoration.setOnClickListener(decorationFilter);
		decoration.setText("所有装修");
		new HouseFilterItemTask(context,haa,hpa,hta,hda,hla).execute();
		// The shared content layout's category column is not used here.
		ListView type = (ListView) contentView.findViewById(R.id.type);
		type.setVisibility(View.GONE);
		ProductHomePageActivity.from=-1;
		return contentView;
    }
    
    
	/**
	 * Builds the two-column shop screen: a category column (type) beside the product list
	 * (content). Picking a category highlights it, reloads the product list for that category id
	 * and clears the product selection by setting it to -1; picking a product only highlights it.
	 */
	private  View getShopListView(){
		LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView=inflater.inflate(R.layout.content, null);
		ListView content=(ListView)contentView.findViewById(R.id.content);
		content.setDivider(context.getResources().getDrawable(R.drawable.line));
		final ShopContentListAdapter scl = new ShopContentListAdapter(context, this,null);
		content.setAdapter(scl);
        AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				scl.setSelectItem(i);
				scl.notifyDataSetChanged();
			}
		};
		content.setOnItemClickListener(onItemClickListener);
		ListView type = (ListView) contentView.findViewById(R.id.type);
		type.setVisibility(View.VISIBLE);
		final ShopProductCategoryAdapter spc = new ShopProductCategoryAdapter(context,this,scl,null);
		type.setAdapter(spc);
		type.setDivider(context.getResources().getDrawable(R.drawable.line_cate));
		type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// The category comes from the row's view tag, so ShopProductCategoryAdapter must
				// tag each row with a TypeHolder.
				ShopProductCategoryAdapter.TypeHolder th=(ShopProductCategoryAdapter.TypeHolder)view.getTag();
				spc.setSelectItem(i);
				spc.notifyDataSetChanged();
				scl.loadByCategory(th.category.getId());
				scl.setSelectItem(-1);
				scl.notifyDataSetChanged();
			}
		});
		
		// Clicks on the header's nex_arr button go to a DirecBucketListener for this activity.
		Button direcBucket=(Button)context.findViewById(R.id.nex_arr);
		direcBucket.setOnClickListener(new DirecBucketListener(context));
		return contentView;
	}
	/**
	 * Recommended food list for type 55, drawn on the header background with no dividers and with
	 * the category column hidden.
	 */
	private View getRecommandView(){
		LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView=inflater.inflate(R.layout.content, null);
		ListView content=(ListView)contentView.findViewById(R.id.content);
		content.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.header_bg));
		content.setDivider(null);
		content.setAdapter(new RecommandFoodAdapter(context,this));
		View v=contentView.findViewById(R.id.type);
		v.setVisibility(View.GONE);
		ProductHomePageActivity.from=-1;
		return contentView;
	}
	
	/**
	 * Store list for type 66 with one area filter on the activity's orderarea label.
	 * StoreFilterItemTask fills the area options, and tapping a store shows its food list through
	 * viewChangeForStoreFood.
	 */
	private View  getStoreListView(){
		LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView=inflater.inflate(R.layout.content, null);
		
		ListView type = (ListView) contentView.findViewById(R.id.type);
		type.setVisibility(View.GONE);
		
		ListView content=(ListView)contentView.findViewById(R.id.content);
		content.setDivider(context.getResources().getDrawable(R.drawable.line));
		final StoreAdapter sa = new StoreAdapter(context, this,null);
		content.setAdapter(sa);
		AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The shop comes from the row's view tag, so StoreAdapter must tag each row with a
				// StoreHolder.
				StoreAdapter.StoreHolder sl=(StoreAdapter.StoreHolder)view.getTag();
				// Wraps the tapped shop in a Recommand with no id, so getStoreView sets from to 66
				// for this path.
				Recommand recommand=new Recommand();
				recommand.setShop(sl.shop);
				viewChangeForStoreFood(recommand);
			}
		};
		
		content.setOnItemClickListener(onItemClickListener);
		ProductHomePageActivity.from=-1;
		
		TextView orderArea=(TextView)context.findViewById(R.id.orderarea);
		StoreAreaAdapter saa=new StoreAreaAdapter(context);
		orderArea.setText("全部");
		FilterListener areaFilter=new FilterListener(context, saa, orderArea, sa);
		orderArea.setOnClickListener(areaFilter);
		new StoreFilterItemTask(context,saa,sa).execute();
		return contentView;
	}
	/**
	 * Builds one shop's food list. The adapter gets the shop id and the recommendation id, which
	 * may be empty; tapping a row only marks it as selected and redraws.
	 */
	private View getStoreView(Recommand recommand){
		LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView=inflater.inflate(R.layout.content, null);
		ListView type = (ListView) contentView.findViewById(R.id.type);
		type.setVisibility(View.GONE);
		ListView content=(ListView)contentView.findViewById(R.id.content);
		content.setDivider(context.getResources().getDrawable(R.drawable.line));
		final StoreFoodListAdapter sadapter=new StoreFoodListAdapter(context, this,null);
		sadapter.setShopId(recommand.getShop().getId());
		sadapter.setFoodId(recommand.getId());
		content.setAdapter(sadapter);
		
		AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				sadapter.setCurrentSelectItem(position);
				sadapter.notifyDataSetChanged();
			}
		};
		content.setOnItemClickListener(onItemClickListener);
		
		// The value of from follows how the shop was reached: a Recommand with an id gives 55, one
		// without an id gives 66, or 6 if its name is "default".
		if(TextUtils.isEmpty(recommand.getId())){
			ProductHomePageActivity.from=66;
			if(TextUtils.equals(recommand.getName(), "default")){
				ProductHomePageActivity.from=6;
			}
		}else{
			ProductHomePageActivity.from=55;
		}
		
		return contentView;
	}
    
	/**
	 * Resets the activity header before each screen. Outcode, both next buttons, the empty
	 * placeholder and the third header row are hidden first, so each branch only has to show what
	 * its screen needs; the title and sub-header then follow the product type and the type code.
	 */
	private void updateHeader(int type){
		context.findViewById(R.id.outcode).setVisibility(View.GONE);
		String productType=yiWuApplication.getProductType();    
		TextView title=(TextView)context.findViewById(R.id.title);
    	Button headerNextArr=(Button)context.findViewById(R.id.nex_arr);
    	headerNextArr.setVisibility(View.GONE);
    	headerNextArr.setText(context.getString(R.string.next));
    	Button headerNextRec=(Button)context.findViewById(R.id.nex_rec);
    	headerNextRec.setVisibility(View.GONE);
    	View empty=context.findViewById(R.id.empty);
    	empty.setVisibility(View.GONE);
    	View subHeader=context.findViewById(R.id.sub_header_bar);
    	View thirdHeader=context.findViewById(R.id.thrid_header);
    	thirdHeader.setVisibility(View.GONE);
	    if(TextUtils.equals(productType,"1")){
	    	title.setText(context.getResources().getString(R.string.food_header_title));
		    // Type 13 (one shop's food) drops the tab bar and shows the empty placeholder instead.
		    if(type==13){
		    	subHeader.setVisibility(View.GONE);
		    	empty.setVisibility(View.VISIBLE);
		    }else{
		    	subHeader.setVisibility(View.VISIBLE);
		    	context.findViewById(R.id.food_sub_header).setVisibility(View.VISIBLE);
		    	context.findViewById(R.id.bucket_sub_header).setVisibility(View.GONE);
		    	context.findViewById(R.id.house_sub_header).setVisibility(View.GONE); 
		        Button subLeft=(Button)context.findViewById(R.id.sub_left);
		        Button subRight=(Button)context.findViewById(R.id.sub_right);
		        subLeft.setEnabled(true);
		        subRight.setEnabled(true);
		        
		        // The tab for the screen already showing is disabled: 55 disables the left tab,
		        // and 66 disables the right one and also shows the third header row.
		        switch (type) {
				case 55:
			        subLeft.setEnabled(false);
			        break;
				case 66:
					subRight.setEnabled(false);
					thirdHeader.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
		        
		        // Listeners are set again on every call; buttonListener maps sub_left to 55 and
		        // sub_right to 66.
		        subRight.setOnClickListener(buttonListener);        
		        subLeft.setOnClickListener(buttonListener);
		        subLeft.setVisibility(View.VISIBLE);
			   	subLeft.setText(context.getResources().getString(R.string.food_sub_left));
			   	subLeft.setPadding(50, 0, 50, 0);
		        subRight.setVisibility(View.VISIBLE);
			   	subRight.setPadding(50, 0, 50, 0);
			   	subRight.setText(context.getResources().getString(R.string.food_sub_right));
		    }
	   }else if(TextUtils.equals(productType,"2")){
		   title.setText(context.getResources().getString(R.string.shop_header_title));
			empty.setVisibility(View.VISIBLE);
	 	   headerNextArr.setText(context.getResources().getString(R.string.next));
		   subHeader.setVisibility(View.GONE);
	   }else if(TextUtils.equals(productType,"3")){
		   title.setText(context.getResources().getString(R.string.house_header_title));
		   headerNextArr.setVisibility(View.GONE);   
		   subHeader.setVisibility(View.VISIBLE);
		   subHeader.findViewById(R.id.food_sub_header).setVisibility(View.GONE);
		   subHeader.findViewById(R.id.bucket_sub_header).setVisibility(View.GONE);
		   // Type 15 (house detail) hides the house filter row and shows nex_rec, which
		   // getHouseContentView uses as the favourite button; any other code shows the filter
		   // row.
		   switch (type) {
		   		case 15:
		   			subHeader.findViewById(R.id.house_sub_header).setVisibility(View.GONE);
		   			headerNextRec.setVisibility(View.VISIBLE);
		   			break;
		   		default:
		   			subHeader.findViewById(R.id.house_sub_header).setVisibility(View.VISIBLE);
					break;
		   }
	   }
	}
}
