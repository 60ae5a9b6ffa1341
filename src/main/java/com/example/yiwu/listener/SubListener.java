/*
 * Click handler that lowers the integer in a TextView by one but leaves it unchanged when it is
 * exactly zero, so "1" becomes "0" and a further click does nothing.
 */
package com.example.yiwu.listener;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

/**
 * 
 * @Description 减1
 * 
 */
public class SubListener implements OnClickListener {
	private Context context;
	TextView num;

	public SubListener(Context context, TextView num) {
		this.context = context;
		this.num = num;
	}

	@Override
	public void onClick(View v) {
		int number = Integer.valueOf(num.getText().toString());
		if (number != 0) {
			number--;
			num.setText(String.valueOf(number));
		}
	}
}
