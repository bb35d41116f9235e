package com.selbevia.game.puzzles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * BottomView.java
 * the strip under the puzzle board, drawn by ShowFactory.PuzzleBottomBuild
 */
public class BottomView extends SurfaceView implements SurfaceHolder.Callback {

	protected Puzzle parent = null;	//link to parent Activity
	protected SurfaceHolder holder = null;

	public BottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		parent = (Puzzle) context;
		holder = getHolder();
		holder.addCallback(this);
	}

	/**
	 * As wide as the board and as high as the ad strip.
	 */
	protected void onMeasure(int wMeasureSpec, int hMeasureSpec) {
		setMeasuredDimension((int)parent.Width, (int)Puzzle.AD_HEIGHT);
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// draw the bottom
		new Thread(new ShowFactory.PuzzleBottomBuild(parent)).start();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
