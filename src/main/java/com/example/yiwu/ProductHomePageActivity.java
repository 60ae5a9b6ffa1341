/*
 * onCreate registers four listeners on a PropertyChangeSupport, wires every footer button to
 * footerListener, shows only the footer of the stored product type and opens type 1. Each later
 * switch goes through setType, which fires the event with llContainer and then sets which footer
 * buttons are enabled. The static from decides whether onBackPressed leaves or calls setType
 * again. Login comes back through onActivityResult, which passes AuthorizeActivity's URL to
 * LoginTask.
 */
package com.example.yiwu;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.example.yiwu.menuchange.MyBucketChangeListener;
import com.example.yiwu.menuchange.MyConfigChangeListener;
import com.example.yiwu.menuchange.MyFavChangeListener;
import com.example.yiwu.menuchange.MyHomeChangeListener;
import com.example.yiwu.menuchange.ViewChangeEvent;
import com.example.yiwu.task.LoginTask;
import com.example.yiwu.type.Constants;

import java.beans.PropertyChangeSupport;

/**
 * 一种产品 (YiWuApplication.getProductType: 1 外卖, 2 商超, 3 房产) 的页面. setType 把
 * ViewChangeEvent 发给 menuchange 中的四个监听器, 由它们重画 llContainer 与页头.
 */
public class ProductHomePageActivity extends Activity {

	public static final int recommand_load_dialog = 1;
	public static final int login_load_dialog = 2;

	/**
	 * 返回键的去处: -1 离开本页, 其它值作为 setType 的类型 (1 房屋列表, 4 设置, 8 地址列表, 55/66
	 * 外卖的两个页签, 6 收藏的店铺)
	 */
	public static int from = -1;

	private PropertyChangeSupport changeSupport;

	/**
	 * Index 0, 1 and 2 of each array are the food, shop and house variants, and setType walks all
	 * three arrays with one index, so they must keep the same length.
	 */
	private View[] homeButtons;
	private View[] favButtons;
	private View[] configButtons;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_home_page);
		changeSupport = new PropertyChangeSupport(this);
		changeSupport.addPropertyChangeListener(new MyHomeChangeListener(this));
		changeSupport.addPropertyChangeListener(new MyFavChangeListener(this));
		changeSupport.addPropertyChangeListener(new MyBucketChangeListener(this));
		changeSupport.addPropertyChangeListener(new MyConfigChangeListener(this));
		homeButtons = new View[] { findViewById(R.id.btnFood), findViewById(R.id.btnShop),
				findViewById(R.id.btnHouse) };
		favButtons = new View[] { findViewById(R.id.btnFoodFav), findViewById(R.id.btnShopFav),
				findViewById(R.id.btnHouseFav) };
		configButtons = new View[] { findViewById(R.id.btnFoodConfig),
				findViewById(R.id.btnShopConfig), findViewById(R.id.btnHouseConfig) };
		for (View[] buttons : new View[][] { homeButtons, favButtons, configButtons }) {
			for (View button : buttons) {
				button.setOnClickListener(footerListener);
			}
		}
		findViewById(R.id.bntShopBucket).setOnClickListener(footerListener);
		// 只显示本产品类型的页脚
		String productType = ((YiWuApplication) getApplication()).getProductType();
		findViewById(R.id.food_buttom).setVisibility(
				TextUtils.equals(productType, "1") ? View.VISIBLE : View.GONE);
		findViewById(R.id.shop_buttom).setVisibility(
				TextUtils.equals(productType, "2") ? View.VISIBLE : View.GONE);
		findViewById(R.id.house_buttom).setVisibility(
				TextUtils.equals(productType, "3") ? View.VISIBLE : View.GONE);
		// Reset because from is static and may still hold a value left by an earlier instance of
		// this page.
		from = -1;
		setType(1, -1);
	}

	private View.OnClickListener footerListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnFood:
			case R.id.btnShop:
			case R.id.btnHouse:
				setType(1, -1);
				break;
			case R.id.btnFoodFav:
			case R.id.btnShopFav:
			case R.id.btnHouseFav:
				setType(2, -1);
				break;
			case R.id.bntShopBucket:
				setType(3, -1);
				break;
			// Only the three config buttons reach this branch, because footerListener is attached
			// to no other view.
			default:
				setType(4, -1);
				break;
			}
		}
	};

	/**
	 * 切换内容: type 是要显示的视图, from 是发起的视图
	 */
	public void setType(int type, int from) {
		// 旧值为 null, 同一类型连续切换也会发出事件
		changeSupport.firePropertyChange(new ViewChangeEvent(this, "type", null, type,
				findViewById(R.id.llContainer), from));
		// 当前页签的按钮不可点
		boolean home = type == 1 || type == 55 || type == 66;
		boolean fav = type == 2 || type == 5 || type == 6;
		for (int i = 0; i < homeButtons.length; i++) {
			homeButtons[i].setEnabled(!home);
			favButtons[i].setEnabled(!fav);
			// Config buttons are on for home, favourites and bucket (3) and off otherwise. For
			// example, setType(55, -1) gives home true, so home buttons go off and favourites and
			// config stay on, while setType(8, -1) turns config off.
			configButtons[i].setEnabled(home || fav || type == 3);
		}
		findViewById(R.id.bntShopBucket).setEnabled(type != 3);
	}

	@Override
	public void onBackPressed() {
		// Reads the static field, which setType never writes, because its from parameter shadows
		// the field and only travels in the event. With -1 the activity leaves; otherwise that
		// type is shown again, for example 55 reopens the food home tab.
		if (from == -1) {
			super.onBackPressed();
		} else {
			setType(from, -1);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage(getString(id == login_load_dialog ? R.string.login_loading
				: R.string.recommand_loading));
		dialog.setCancelable(false);
		return dialog;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must match, and data is read only then, since AuthorizeActivity attaches the
		// URL under that result code.
		if (requestCode == Constants.request_for_login && resultCode == Constants.result_for_login) {
			new LoginTask(this, data.getStringExtra(AuthorizeActivity.URL)).execute();
		}
	}
}
