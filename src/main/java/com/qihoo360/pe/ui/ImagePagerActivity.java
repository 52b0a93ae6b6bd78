/*
 * Shows one image or a numbered series in a ViewPager, based on the imageUrl extra parsed by
 * ParsedCode. When the parsed check character is '_', onCreate builds the series URLs and opens at
 * the page given by getDigit3; otherwise the raw string is the only page. An ImageDragReceiver for
 * action.imageDrag is registered in onCreate and unregistered in onDestroy. The back key can
 * reopen the floating window, and the current page survives recreation under STATE_POSITION.
 */
package com.qihoo360.pe.ui;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.qihoo360.pe.R;
import com.qihoo360.pe.ui.floatingwindow.SimpleWindow;
import com.qihoo360.pe.ui.floatingwindow.WindowService;

import unnamed.AppDataHolder;
import unnamed.ImageDragReceiver;
import unnamed.ImagePagerAdapter;
import unnamed.ParsedCode;

public class ImagePagerActivity extends ImageBaseActivity {

	private static final String TAG = ImagePagerActivity.class.getSimpleName();
	
    public ViewPager pager;
	public DisplayImageOptions options;
	
	// 判断来源，2为浮窗
	private int fromWhere = 1;
	
	/**
	 * Registered in onCreate and unregistered in onDestroy; both calls must stay paired.
	 */
	private BroadcastReceiver refreshReceiver = new ImageDragReceiver(this);

	public static int getFromWhere(ImagePagerActivity activity) {
		return activity.fromWhere;
	}
	
	// 组合图片下载url
	private String[] getImageUrls(ParsedCode codeFormat) {
		
		// Builds getDigit2 URLs as payload + digit1 + digit2 + page number + suffix. With a string
		// payload "p", digit1 5, digit2 3 and suffix ".jpg" this gives p531.jpg, p532.jpg and
		// p533.jpg. A count of 0 yields an empty array and an empty pager.
		int count = codeFormat.getDigit2();
		String[] imageUrls = new String[count];
		for(int i = 0; i < count; i++) {
			imageUrls[i] = codeFormat.getPayload() + codeFormat.getDigit1() + codeFormat.getDigit2() + (i + 1) + codeFormat.getSuffix();
		}
		return imageUrls;
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_loader_pager);
    
        // The image loader is initialised with the default configuration on every onCreate.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.imageDrag");
        registerReceiver(refreshReceiver, filter);
        
        Intent intent1 = getIntent();
		if(intent1 != null) {
			// Only the value 2 changes behaviour, in onKeyDown.
			fromWhere = intent1.getIntExtra("fromWhereToImageActivity", 1);
		}
		
        // 解析二维码
        String imageUrl = getIntent().getStringExtra("imageUrl"); 
        ParsedCode codeFormat = new ParsedCode(imageUrl);
        
        // 求出被点击的图片位置
        int pagerPosition = 0;
        String[] imageUrls;
        
        if(codeFormat.getCheckDigit() == '_') {
    	
        	// digit3 is one-based, so 2 opens the second page.
        	pagerPosition = codeFormat.getDigit3() - 1;
        	imageUrls = getImageUrls(codeFormat);
        } else {
        	
        	// Without '_' the position stays 0.
        	imageUrls = new String[]{imageUrl};
        }
        
        if (savedInstanceState != null) {
        	// On recreation the pager reopens at the saved page.
        	pagerPosition = savedInstanceState.getInt("STATE_POSITION", pagerPosition);
        }

        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .resetViewBeforeLoading(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new ImagePagerAdapter(this, imageUrls));
        pager.setCurrentItem(pagerPosition);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refreshReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// When fromWhere is 2, it reshows the floating window and starts BlankActivity before
			// finishing; any other value just finishes.
			if (fromWhere == 2) {
				WindowService.showWindow(AppDataHolder.appData.getContext(),
						SimpleWindow.class, 0, 1);
				Intent t = Intent.makeMainActivity(new ComponentName(this,
						BlankActivity.class));
				// These flags start BlankActivity as the root of a fresh task, clearing any
				// activities already in that task.
				t.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(t);
			}
			finish();			
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Read back in onCreate, where it overrides the position taken from the URL.
		outState.putInt("STATE_POSITION", pager.getCurrentItem());
	}
}
