/*
 * Pairs a label TextView with the HouseFilterItem it shows.
 */
package com.example.yiwu.model;

import android.widget.TextView;

public class FilterHolder {
    public TextView name;
    public HouseFilterItem hfi;
}
