/*
 * Fills a Gallery with the photos of the house that YiWuApplication holds, using a GalleryAdapter
 * built with true, and selects the photo at the INDEX extra, or the first photo when the extra is
 * absent.
 */
package com.example.yiwu;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Gallery;

import com.example.yiwu.adapter.GalleryAdapter;

/**
 * 房屋的大图, 从 INDEX 指定的那张开始
 */
public class HousePhotoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_gallery_image);
		Gallery gallery = (Gallery) findViewById(R.id.photos);
		GalleryAdapter galleryAdapter = new GalleryAdapter(this, true);
		galleryAdapter.setList(((YiWuApplication) getApplication()).getHouse().getPhotos());
		gallery.setAdapter(galleryAdapter);
		gallery.setSelection(getIntent().getIntExtra("INDEX", 0));
	}
}
