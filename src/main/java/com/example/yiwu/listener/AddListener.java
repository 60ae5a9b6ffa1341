/*
 * Click handler that reads the integer in a TextView and writes it back one higher; the text must
 * parse as an int and there is no upper bound, so "5" becomes "6".
 */
package com.example.yiwu.listener;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

/**
 * 数量加1
 * 
 */
public class AddListener implements OnClickListener {
	private Context context;
	TextView num;

	public AddListener(Context context, TextView num) {
		this.context = context;
		this.num = num;
	}

	@Override
	public void onClick(View v) {
		int number = Integer.valueOf(num.getText().toString());
		number++;
		num.setText(String.valueOf(number));
	}
}
