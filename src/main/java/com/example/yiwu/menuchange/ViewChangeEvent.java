/*
 * Property-change event that also carries the View to use as the screen container and an int from
 * value, which getView and getFrom read back.
 */
package com.example.yiwu.menuchange;

import android.view.View;

import java.beans.PropertyChangeEvent;

public class ViewChangeEvent extends PropertyChangeEvent {
	private static final long serialVersionUID = -4872450125770935995L;
	View view;
	int from;
	public ViewChangeEvent(Object source, String propertyName, Object oldValue,
			Object newValue,View view,int from) {
		super(source, propertyName, oldValue, newValue);
		this.view=view;
		this.from=from;
	}

	public View getView() {
		return view;
	}
	
	public int getFrom(){
		return from;
	}
}
