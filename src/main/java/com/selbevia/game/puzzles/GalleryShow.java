/*
 * Shows the stage pictures the player has unlocked in an endlessly scrolling gallery, and lets the
 * player save the selected one as a JPEG on external storage or set it as the wallpaper. onCreate
 * sets a full-screen portrait window. It then calls init, which copies as many non-blank names
 * from the stages asset folder into picList as the saved level allows, and then loadViews, which
 * binds the gallery to them. The selection listener keeps nowPic on the picture in view, and the
 * menu actions read nowPic.
 */
package com.selbevia.game.puzzles;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iinmobi.adsdklib.AdSdk;
import com.bradarel.conf.Config;
import com.bradarel.conf.GlobleData;
import com.bradarel.pipeline.ads.AdsManager;
import com.bradarel.pipeline.gold.GoldNotifier;
import com.bradarel.pipeline.param.ParamManager;
import com.bradarel.pipeline.stat.StatManager;
import com.bradarel.util.device.CYManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GalleryShow extends Activity implements GoldNotifier{
	private Gallery gallery = null;
	
	protected LinearLayout layout = null;
	
	//没有可选图片时显示的提示
	protected TextView tv = null;
	
	//窗口大小
	protected int Width = 320;

	//saveHandle
	protected SharedPreferences saveHandle = null;

	//广告条  
	protected LinearLayout adLayout = null;
	//广告view
	protected View adView = null;
	
	//存储关卡的文件列表
	private String[] picList = null;
	//存储目前玩到的关数
	private int level = 0;
	
	//目前选中的图片
	protected String nowPic = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature below must still run before setContentView, which loadViews calls
		// later.
		AdSdk.initSdk(this);
		
		
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		//设置竖屏
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		
		//初始化
		init();
		
		//加载资源
		loadViews();
	}
	
	
	/*
	 * 初始化成员变量
	 */
	private void init()
	{
		//读取服务器参数，是否需要显示
		if(GlobleData.USE_GOLD_ONLINE_SWITCH)
			GlobleData.USE_MORE = ParamManager.getGoldStatus(null, this, GlobleData.versionCode);
		
		//list offer初始化
		Config.gm.init(Config.getGoldOffer(), this);
		
		//如果有积分墙，自动刷新
		Config.gm.refreshGold(Config.getGoldOffer(), this);
		
		//得到窗口宽
		Width = CYManager.getScreenSize(this).nWidth;
		
		//得到savehandle
		saveHandle = this.getSharedPreferences("com.selbevia.game.puzzles.SAVE_HANDLE", MODE_PRIVATE);
		
		//获取可选图片列表
		AssetManager assetManager = getAssets();
		// list stays null if the asset listing throws, and then picList and nowPic stay null too.
		String[] list = null;
		try {
			list = assetManager.list("stages");
			// Two passes: the first counts names that are not blank after trimming so the array is
			// sized exactly, and the second copies them in order; a listing of "a.jpg", " ",
			// "b.jpg" gives count 2 and {"a.jpg", "b.jpg"}.
			int count = 0;
			for(int i = 0; i < list.length; i ++)
			{
				if(!("".equals(list[i].trim())))//去除空引用和空格引用
				{
					count++;
				}
			}
			String[] picList_temp = new String[count];
			count = 0;
			for(int i = 0; i < list.length; i ++)
			{
				if(!("".equals(list[i].trim())))//去除空引用和空格引用
				{
					picList_temp[count] = list[i]; //将文件名称赋值，供读取图片时候使用
					count++;
				}
			}
			list = picList_temp;
		} catch (IOException e) {
			
		}
		
		//得到等级档次
		level = GlobleData.getLevel(saveHandle);
		
		//初始化本地listitem
		if(level > 0 && list != null)
		{
			//得到当前的关数
			picList = new String[level];
			// Only the first level names are kept, so the stored level acts as the number of
			// unlocked stages in listing order; nowPic starts on the first of them.
			for(int i = 0; i < level; i++) picList[i] = list[i];
			nowPic = picList[0];
		}
	}

	
	/*
	 * 加载容器
	 */
	private void loadViews()
	{
		//获取页面容器
		setContentView(R.layout.gallery);
		tv = findViewById(R.id.tv);
		
		//获取gallery
		gallery = findViewById(R.id.gallery);
		// At level 0 the text view replaces the gallery and no adapter is bound.
		if(0 == level)
		{
			tv.setVisibility(View.VISIBLE);
			gallery.setVisibility(View.GONE);
		}
		else
		{
			gallery.setVisibility(View.VISIBLE);
			tv.setVisibility(View.GONE);
			//绑定适配器
			gallery.setAdapter(new ImageAdapter(this));
			// The adapter reports Integer.MAX_VALUE items and wraps positions with a modulo, so
			// starting at 1000 lets the user scroll both ways; with 3 pictures, 1000 % 3 = 1
			// selects the second picture first.
			gallery.setSelection(1000);
		}
		
		
		gallery.setOnItemSelectedListener(new OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
			{
				// Wraps the position the same way as getView, so the chosen name matches the image
				// on screen.
				int pos = position % picList.length;
				nowPic = picList[pos];
				Log.d("trace", "selected: " + nowPic);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) 
			{
				
			}
			
		});
		
		// Ads show when the online switch is off, or when it is on and the server parameter allows
		// them.
		adLayout = findViewById(R.id.AdLinearLayout);
		//如果用了服务器参数开关，都为false的时候，都不显示
		if(!GlobleData.USE_AD_ONLINE_SWITCH ||  ParamManager.getAdsStatus(null, this, GlobleData.versionCode))
			AdsManager.showAds(Config.getOffer(), this, adLayout, adView);
		
		Config.gm.init(Config.getGoldOffer(), this);
	}

	/*
	 * 创建menu内容
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		super.onCreateOptionsMenu(menu);
		// Returning false hides the menu when nothing is unlocked, since nowPic is null then.
		if(0 == level)
		{
			return false;
		}
		else
		{
			MenuInflater inflater = getMenuInflater();
			if(GlobleData.USE_MORE)
				inflater.inflate(R.menu.menu_gallery, menu);
			else
				inflater.inflate(R.menu.menu_gallery_nomore, menu);
			return true;
		}
	
	}


	/*
	 * 菜单被选择之后的回调函数
	 * 选择之后分别执行保存还是设置DESKTOP图片
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId()) 
		{
			case R.id.menu_more:
				GlobleData.more(this);
				return true;
			case R.id.menu_wallpaper:
				showWallpaperDialog();
				return true;
			case R.id.menu_save:
				save(nowPic);
				return true;
		}
		return false;
	}
	
	/**
	 * nowPic is read when the positive button is pressed, not when the dialog is built.
	 */
	protected void showWallpaperDialog()
	{
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setMessage(this.getBaseContext().getResources().getString(R.string.set_wallpaper_check));
		ad.setCancelable(true);
	
		ad.setPositiveButton(this.getBaseContext().getResources().getString(R.string.positive),
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						GlobleData.setWallPaper(GalleryShow.this, GalleryShow.this.nowPic);
					}
				});
	
			ad.setNegativeButton(this.getBaseContext().getResources().getString(R.string.negative),
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
					
					}
				});
		
			ad.show();
		
	}
	
	/*
	 * 保存图片到SD卡中
	 */
	private void save(String picName)
	{
		//检测SD卡是否
		if(!CYManager.checkSDCard())
		{
			Toast.makeText(this, this.getBaseContext().getResources().getString(R.string.save_error_sd), Toast.LENGTH_SHORT).show();
			return;
		}
			
		// A millisecond timestamp names the file, so each save adds a new file instead of
		// replacing an earlier one.
		String newPath = "/sdcard/dkf_Puzzle/" + System.currentTimeMillis() + ".jpg";
			
		//创建目录
		File dir = new File("/sdcard/dkf_Puzzle/");
		// If the folder cannot be made, creating the file below throws an IOException and the
		// error toast is shown.
		dir.mkdirs();
			
		//创建文件
		File file = new File(newPath);

		try 
		{
			// Decoding and re-encoding at JPEG quality 100 makes the saved file a JPEG whatever
			// the asset's format; any IOException shows the error toast and skips the success
			// dialog.
			InputStream fis = getAssets().open("stages/" + picName);
			Bitmap bm = BitmapFactory.decodeStream(fis);
			fis.close();
				
			file.createNewFile();
			FileOutputStream fOut = new FileOutputStream(file);
			bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			fOut.flush();
			fOut.close();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			Toast.makeText(this, this.getBaseContext().getResources().getString(R.string.save_error_comm), Toast.LENGTH_SHORT).show();
			return;
		}
			
		showPathDialog(this.getBaseContext().getResources().getString(R.string.save_ok) + "/mnt" + newPath);
	}
	
	private void showPathDialog(String str)
	{
		new AlertDialog.Builder(this)
		.setMessage(str)
		.setCancelable(false)
		.setPositiveButton(this.getBaseContext().getResources().getString(R.string.btn_ok), new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int id) 
			{
				dialog.cancel();
			}
		}).show();
	}

	/*
	 * 暂停
	 */
	@Override
	protected void onPause() 
	{
		super.onPause();
		//当AD SDK退到后台的时候请把这句话放在Activity的onPause函数里或者退到后台必然调用的类似函数里。
		StatManager.onPause(Config.getStatOffer(), this);
	}
	
	/*
	 * 继续
	 */
	@Override
	protected void onResume() 
	{
		super.onResume();
		//当AD SDK回到前台的时候请把这句话放在Activity的onResume函数里或者回到前台必然调用的函数里。
		StatManager.onResume(Config.getStatOffer(), this);
	}
	
	@Override
	protected void onDestroy()
	{	
		AdSdk.dismissFloat(this);
		AdsManager.destoryAds(Config.getOffer(), adView);
		super.onDestroy();
	}
	
	@Override
	public void notifyFailed(String reason) 
	{

	}

	@Override
	public void notifyUpdate(int changeValue) 
	{

	}
	
	/**
	 * getItem and getItemId carry no data, so callers resolve the picture from the position alone,
	 * as the selection listener does.
	 */
	public class ImageAdapter extends BaseAdapter 
	{
		private Context mContext;

		public ImageAdapter(Context c) 
		{
			mContext = c;
		}

		public int getCount() 
		{
			return Integer.MAX_VALUE;
		}

		public Object getItem(int position) 
		{
			return null;
		}

		public long getItemId(int position) 
		{
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// The adapter is only bound when level is above 0, where init has filled picList if
			// the asset listing succeeded.
			int pos = position % picList.length;
			ImageView i = new ImageView(mContext);
			
			//缩放参数（解码时未使用）
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inSampleSize = 2;
			
			//载入图片
			Bitmap bm = null;
			try 
			{
				InputStream fis = getAssets().open("stages/" + picList[pos]);
				bm = BitmapFactory.decodeStream(fis);
				fis.close();
			} 
			catch (IOException e1) 
			{
				
			}
			// If the asset cannot be opened, bm stays null and the cell shows no image.
			i.setImageBitmap(bm);
			
			// Each cell is screen-wide and 1.5 times as tall, for example 480 by 720 when Width is
			// 480; FIT_CENTER fits the bitmap inside without cropping.
			i.setLayoutParams(new Gallery.LayoutParams(Width, (int)(Width * 1.5f)));
			i.setScaleType(ImageView.ScaleType.FIT_CENTER);

			return i;
	    }

	}
}
