/*
 * Starts InitAppTask when created; once initComponents has run, the three entry buttons share one
 * listener that stores a product type and opens ProductHomePageActivity.
 */
package com.example.yiwu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.yiwu.task.InitAppTask;

/**
 * 启动画面与首页: InitAppTask 注册设备并读取配置, 之后显示外卖、商超、房产三个入口
 */
public class HomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new InitAppTask(this).execute();
	}

	/**
	 * InitAppTask 换上 home_activity 之后调用
	 */
	public void initComponents() {
		findViewById(R.id.food).setOnClickListener(entryListener);
		findViewById(R.id.shop).setOnClickListener(entryListener);
		findViewById(R.id.house).setOnClickListener(entryListener);
	}

	private View.OnClickListener entryListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String productType;
			// Food maps to "1" and shop to "2"; any other id maps to "3", and since this private
			// listener is attached only to the three buttons, that can only be house.
			switch (v.getId()) {
			case R.id.food:
				productType = "1";
				break;
			case R.id.shop:
				productType = "2";
				break;
			default:
				productType = "3";
				break;
			}
			((YiWuApplication) getApplication()).setProductType(productType);
			startActivity(new Intent(HomeActivity.this, ProductHomePageActivity.class));
		}
	};
}
