/*
 * Runs one puzzle round on the stage picture named in the launching Intent. The picture is scaled
 * to the screen less AD_HEIGHT and cut into a 5-row by 4-column grid, and the tiles are dealt in
 * shuffled order into PuzzleMap. onCreate calls init, loadViews and newGame in that order, since
 * newGame needs the sizes from init and the views from loadViews. PuzzleTiles keeps the solved
 * layout that checkFinish compares against. The menu and the back key lead to a confirmation
 * dialog that closes the Activity.
 */
package com.selbevia.game.puzzles;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.bradarel.conf.Config;
import com.bradarel.conf.GlobleData;
import com.bradarel.pipeline.ads.AdsManager;
import com.bradarel.pipeline.param.ParamManager;
import com.bradarel.pipeline.stat.StatManager;
import com.bradarel.util.device.CYManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Puzzle extends Activity
{
	//画面的宽和长
	protected float Width = 0;
	/**
	 * Set in init to screen height minus AD_HEIGHT, while Width is the full screen width.
	 */
	protected float Height = 0;
	
	//X轴的比例
	protected float scaleX = 0;
	
	//底部信息版的高度
	protected float info_board_heigt = 0;
	
	//图块大小
	protected float tileWidth = 0;
	/**
	 * Set by createTiles as Width / MAX_COL and Height / MAX_ROW and passed to every Tile in
	 * newGame, so createTiles must run before the Tiles are built.
	 */
	protected float tileHeight = 0;

	//基准宽高
	protected static final float BASE_WIDTH = 320f;
	protected static final float BASE_HEIGHT = 480f;
	
	//广告条的高度
	protected static final float AD_HEIGHT = 50;
	
	//最大行列
	protected static final int MAX_ROW = 5;
	/**
	 * 5 rows by 4 columns gives 20 tiles per round.
	 */
	protected static final int MAX_COL = 4;
	
	//显示方式
	protected static final int MODE_LIST = 0;
	protected static final int MODE_PUZZLE = 1;
	
	//声音
	protected static final int SOUND_WIN = 0;
	/**
	 * Same values as the MusicPool codes, yet playSound maps each one through a switch; there is
	 * no click sound here.
	 */
	protected static final int SOUND_MOVE = 1;
	protected static final int SOUND_CHANGE = 2;
	protected static final int SOUND_START = 3;

	//游戏主画面
	protected PuzzleView pv = null;
	
	//底边view
	protected BottomView bv = null;
	
	//广告条  
	protected LinearLayout adLayout = null;
	//广告
	protected View adView = null;
	
	//存储拼图的数据
	protected Bitmap[][] PuzzleTiles = null;
	//全块信息数组
	protected Tile [][] PuzzleMap = null;
	//p图片
	protected Bitmap ShowPic = null;
	//bottom
	protected Bitmap left = null;
	protected Bitmap right = null;
	protected Bitmap button = null;
	protected Paint pButton = null;
	protected Bitmap bottom = null;

	protected Paint.FontMetrics fontMetrics = null;
	
	//saveHandle
	protected SharedPreferences saveHandle = null;
	
	//显示方式
	protected int showMode = MODE_LIST;
	
	//步数
	protected int steps = 0;
	
	//音乐
	private MusicPool musicPool = null;
	
	/**
	 * Asset name inside the stages folder, read from the Intent extra keyed by
	 * GlobleData.SELECT_PIC.
	 */
	private String picName = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which loadViews calls later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);   
		
		//设置竖屏并全屏
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		//初始化
		init();
		
		//加载容器
		loadViews();
		
		//加载数据并开始游戏
		newGame();
	}

	
	/*
	 * 初始化
	 */
	private void init()
	{
		//读取主menu传来的图片信息
		Intent intent = getIntent();
		picName = intent.getStringExtra(GlobleData.SELECT_PIC);
		
		//读取服务器参数，是否需要显示
		if(GlobleData.USE_GOLD_ONLINE_SWITCH)
			GlobleData.USE_MORE = ParamManager.getGoldStatus(null, this, GlobleData.versionCode);
		
		//得到宽
		Width = CYManager.getScreenSize(this).nWidth;
		//得到高
		Height = CYManager.getScreenSize(this).nHeight - AD_HEIGHT;//去除广告条的高度
		
		//savehandle
		saveHandle = this.getSharedPreferences("com.selbevia.game.puzzles.SAVE_HANDLE", MODE_PRIVATE);
		
		//载入bottom	
		Bitmap srcBottom = null;
		try 
		{
			InputStream fis = getAssets().open(GlobleData.PATH_IMAGES + "/" + "bottom.jpg");
			srcBottom = BitmapFactory.decodeStream(fis);
			fis.close();
		} 
		catch (IOException e) 
		{
		}
		
		Matrix matrix = new Matrix(); 
		// Scales the bottom image to exactly Width by AD_HEIGHT; a 320 by 40 image on a 480-wide
		// screen gets factors 1.5 and 1.25, giving 480 by 50. Width is a float, so the ratios are
		// not truncated.
		matrix.postScale(Width/srcBottom.getWidth(), AD_HEIGHT/srcBottom.getHeight());
		bottom = Bitmap.createBitmap(srcBottom, 0, 0, srcBottom.getWidth(), srcBottom.getHeight(), matrix, true);

		//声音
		musicPool = MusicPool.Instance(getAssets());
	}


	
	
	/*
	 * 加载容器
	 */
	private void loadViews()
	{
		//加载main.xml的容器
		setContentView(R.layout.main);
		pv = findViewById(R.id.pv);
		bv = findViewById(R.id.bv);
		
		adLayout = findViewById(R.id.AdLinearLayout);
		//如果用了服务器参数开关，都为false的时候，都不显示
		if(!GlobleData.USE_AD_ONLINE_SWITCH ||  ParamManager.getAdsStatus(null, this, GlobleData.versionCode))
			AdsManager.showAds(Config.getOffer(), this, adLayout, adView);
	}

	/*
	 * 创建一个新游戏
	 */
	protected void newGame()
	{
		//播放声音
		playSound(SOUND_START);

		// Each new round restarts the step count.
		steps = 0;
		
		//加载一个新的拼图
		showMode = MODE_PUZZLE;
		
		//创建数据
		PuzzleTiles = createTiles(picName);
		
		//打乱顺序并创建基本数据
		List<Bitmap> list = new ArrayList<Bitmap>();
		
		// Gathered row by row, so before shuffling, index i * MAX_COL + j holds the solved tile of
		// cell (i, j).
		for(int i = 0; i < MAX_ROW; i ++)
		{
			for(int j = 0; j < MAX_COL; j ++)
			{
				list.add(PuzzleTiles[i][j]);
			}
		}
		
		Collections.shuffle(list);
		
		int count = 0;
		PuzzleMap = new Tile[MAX_ROW][MAX_COL];
		for(int i = 0; i < MAX_ROW; i ++)
		{
			for(int j = 0; j < MAX_COL; j ++ )
			{
				// Cells are filled row by row from the shuffled list, with count running from 0 to
				// 19.
				PuzzleMap[i][j] = new Tile(i, j, tileWidth, tileHeight, 0, 0, list.get(count));
				count++;
			}
		}
		
		pv.refresh();
	}
	
	/*
	 * 创建一个小的图块
	 */
	protected Bitmap[][] createTiles(String picName)
	{
		Bitmap[][] tiles = new Bitmap[MAX_ROW][MAX_COL];
		
		Bitmap src = null;
		
		try 
		{
			InputStream fis = getAssets().open("stages/" + picName);
			src = BitmapFactory.decodeStream(fis);
			fis.close();
		} 
		catch (IOException e) {
			
		}
		
		//缩放到画面大小
		Matrix matrix = new Matrix(); 
		// The two factors are independent, so the picture is stretched to fill the play area
		// without keeping its aspect ratio.
		matrix.postScale(Width/src.getWidth(), Height/src.getHeight());
		
		//图块大小
		tileWidth = Width/MAX_COL;
		tileHeight = Height/MAX_ROW;
		// Cuts are taken from the unscaled source and scaled by the matrix; a 640 by 960 source on
		// a 480 by 750 area gives 160 by 192 cuts, scaled by 0.75 and 0.78125 into 120 by 150
		// tiles, equal to tileWidth and tileHeight.
		float width = src.getWidth() / (float)MAX_COL;
		float heigth = src.getHeight() / (float)MAX_ROW;
		
		for(int i = 0; i < MAX_ROW; i ++)
		{
			for(int j = 0; j < MAX_COL; j ++)
			{
				tiles[i][j] = Bitmap.createBitmap(src, (int)(j * width), (int)(i * heigth), (int)width, (int)heigth, matrix, true);
			}
		}
		
		return tiles;
	}
	
	/*
	 * 检查是否完成
	 */
	protected boolean checkFinish()
	{
		for(int i = 0; i < MAX_ROW; i ++)
		{
			for(int j = 0; j < MAX_COL; j ++)
			{
				// Compared by reference: a cell counts as placed only when its Tile holds the very
				// Bitmap cut for that cell, which works because newGame hands those same objects
				// to the Tiles.
				if(PuzzleMap[i][j].pic != PuzzleTiles[i][j])
				{
					return false;
				}
			}
		}
		
		//解锁成就
		submitScore();
		return true;
	}
	
	/*
	 * 解锁成就
	 */
	private void submitScore()
	{
		unlockAchievement();
		return;
	}

	
	/*
	 * 关闭画面
	 */
	
	protected void endGame(boolean returnstate)
	{
		// Only true closes the Activity; false leaves it running.
		if(returnstate)
			finish();
		return;
	}
	
	
	
	/*
	 * 播放声音
	 */
	protected void playSound(int type)
	{
		// Sound plays while isMute is zero or above; the mute menu item flips its sign, so a
		// positive value toggles on and off, while 0 stays 0 and keeps sound on.
		if(GlobleData.isMute  >= 0) 
		{
			switch(type)
			{
				case SOUND_WIN:
					musicPool.play(MusicPool.SOUND_WIN);
					break;
				case SOUND_MOVE:
					musicPool.play(MusicPool.SOUND_MOVE);
					break;
				case SOUND_CHANGE:
					musicPool.play(MusicPool.SOUND_CHANGE);
					break;
				case SOUND_START:
					musicPool.play(MusicPool.SOUND_START);
					break;
			}
		}
	}
	
	/*
	 * 绘制menu
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		
		// USE_MORE may have been replaced in init from the server parameter; it picks which of the
		// two menu resources is inflated.
		if(GlobleData.USE_MORE)
			inflater.inflate(R.menu.menu_puzzle, menu);
		else
			inflater.inflate(R.menu.menu_puzzle_nomore, menu);
		
		return true;
	}
	
	/*
	 * 菜单被选择之后的回调函数
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// The new-game item opens the restart dialog; a positive answer there closes this Activity
		// rather than dealing a new round.
		switch (item.getItemId()) 
		{
		//返回到主画面
			case R.id.menu_newgame:
				showRestartDialog();
				return true;
		//静音
			case R.id.menu_mute:
				// isMute is static on GlobleData, so the toggle carries over to other screens that
				// read it.
				GlobleData.isMute *= -1;
				return true;
			case R.id.menu_more:
				GlobleData.more(this);
				return true;
		}
		return false;
	}
	
	
	private void showRestartDialog()
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(this.getBaseContext().getResources().getString(R.string.restart));
		dialog.setCancelable(true);
	
			dialog.setPositiveButton(this.getBaseContext().getResources().getString(R.string.positive),
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						Puzzle.this.endGame(true);
					}
				});
	
			dialog.setNegativeButton(this.getBaseContext().getResources().getString(R.string.negative),
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
					
					}
				});
		
			dialog.show();
	}
	
	/*
	 *  拼图中按返回键弹出确认对话框
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		//判断硬件按键
		if (keyCode == KeyEvent.KEYCODE_BACK && showMode == MODE_PUZZLE)
		{
			// Back during a round asks for confirmation and consumes the key by returning true, so
			// the Activity is not closed at once.
			showRestartDialog();
		} 
		else
		{
			// Other keys, and back outside puzzle mode, get the default handling.
			return super.onKeyDown(keyCode, event);
		}
		
		return true;
	}
	
	private void unlockAchievement()
	{	
		return;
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
		AdsManager.destoryAds(Config.getOffer(), adView);
		super.onDestroy();
	}
}
