/*
 * Shows one image full screen on a black background and closes when tapped. The path extra goes to
 * ImageLoaderHolder with the default options.
 */
package org.bu.android.image;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.bu.android.acty.BuActivity;

/**
 * 全屏看图：显示extra "path"(http、https或file地址)的图片，点击关闭
 */
public class BuImageBrowser extends BuActivity {

	/**
	 * Package-visible so that ImageBrowserHolder puts the path under the same key.
	 */
	static final String EXTRA_PATH = "path";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content is set or Android throws;
		// super.onCreate sets none, so this order works.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		ImageView image = new ImageView(this);
		image.setBackgroundColor(Color.BLACK);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		String path = getIntent().getStringExtra(EXTRA_PATH);
		// Null options fall back to the defaults from init, so the image is cached in memory and
		// on disc.
		ImageLoaderHolder.displayImage(path, image, (DisplayImageOptions) null);
	}
}
