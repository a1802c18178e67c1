/*
 * Binds the menu's native buttons to MenuActivity and sizes the banner, icons and more-app image
 * from the screen width. The instance is kept alive only by the views that hold it as their click
 * listener, and it needs MenuActivity's layout already set so the lookups find the views. Clicks
 * are routed back into MenuActivity or to store and market helpers.
 */
package com.dorleto.babyvideomaker.activity;

import android.Manifest;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorleto.babyvideomaker.R;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.UtilLib;

public class MenuNative implements View.OnClickListener
{
	MenuActivity menuActivity;
	
	LinearLayout btnSlideShow;
	LinearLayout btnMyVideo;
	LinearLayout btnRate;
	LinearLayout layoutPhoto;
	
	ImageView iconSlideShow;
	ImageView iconMyVideo;
	ImageView iconRate;
	ImageView btnMoreApp;
	
	/**
	 * Called once from MenuActivity.onCreate; no reference is returned or stored.
	 */
	public static void handlerMenuNative(MenuActivity menuActivity)
	{
		new MenuNative(menuActivity);
	}
	
	private MenuNative(MenuActivity menuActivity)
	{
		this.menuActivity = menuActivity;

		layoutPhoto = menuActivity.findViewById(R.id.layoutPhoto);
		btnSlideShow = menuActivity.findViewById(R.id.btnSlideShow);
		btnMyVideo = menuActivity.findViewById(R.id.btnMyVideo);
		btnRate = menuActivity.findViewById(R.id.btnRate);

		iconMyVideo = menuActivity.findViewById(R.id.iconMyVideo);
		iconSlideShow = menuActivity.findViewById(R.id.iconSlideShow);
		btnMoreApp = menuActivity.findViewById(R.id.btnMoreApp);
		iconRate = menuActivity.findViewById(R.id.iconRate);
		
		btnMoreApp.setOnClickListener(this);
		btnRate.setOnClickListener(this);
		btnMyVideo.setOnClickListener(this);
		btnSlideShow.setOnClickListener(this);
		
		final DisplayMetrics displayMetrics = ExtraUtils.getDisplayInfo(menuActivity);
		
		int pW = displayMetrics.widthPixels;
		// Keeps a 720:300 aspect ratio, e.g. a 1080-pixel width gives a 450-pixel-high photo
		// banner.
		int pH = (300 * pW) / 720;
		layoutPhoto.getLayoutParams().width = pW;
		layoutPhoto.getLayoutParams().height = pH;
		
		// Each icon is a square 15% of screen width, e.g. 162 pixels on a 1080-pixel screen.
		pW = (int) ((displayMetrics.widthPixels / 100f) * 15);
		iconSlideShow.getLayoutParams().width = pW;
		iconSlideShow.getLayoutParams().height = pW;
		
		iconMyVideo.getLayoutParams().width = pW;
		iconMyVideo.getLayoutParams().height = pW;
		
		iconRate.getLayoutParams().width = pW;
		iconRate.getLayoutParams().height = pW;
		
		pW = displayMetrics.widthPixels;
		// Keeps a 717:324 aspect ratio with integer division, e.g. 1080 wide gives 488 high.
		pH = (324 * pW) / 717 ;
		btnMoreApp.getLayoutParams().width = pW;
		btnMoreApp.getLayoutParams().height = pH;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			// slide show
			case R.id.btnSlideShow: menuActivity.pickImage();break;
			// my video
			case R.id.btnMyVideo: 
				// If permission is not yet granted, the request carries
				// REQUEST_CODE_NEXT_MY_VIDEO, and MenuActivity.onRequestPermissionsResult resumes
				// myVideos once it is allowed.
				if (UtilLib.getInstance().isPermissionAllow(menuActivity, MenuActivity.REQUEST_CODE_NEXT_MY_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE)) {
					menuActivity.myVideos();
				}
				break;
			// rate
			case R.id.btnRate:
				ExtraUtils.openMarket(menuActivity, menuActivity.getPackageName());
				break;
			// more app
			case R.id.btnMoreApp:
                UtilLib.getInstance().nextMyListAppOnGooglePlay(menuActivity, "Sample Apps Studio");
				break;
		}
	}
}
