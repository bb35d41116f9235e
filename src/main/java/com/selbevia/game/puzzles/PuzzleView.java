package com.selbevia.game.puzzles;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * PuzzleView.java
 * we use it to achieve cross slide
 */

public class PuzzleView extends SurfaceView implements SurfaceHolder.Callback {
	
	protected Puzzle parent = null;	//link to parent Activity
	protected SurfaceHolder holder = null;
	
	protected Position choosePos = null;
	protected float xMove = 0;
	protected float yMove = 0;
	protected float srcX = 0;
	protected float srcY = 0;
	
	/**
	 * Constructor
	 * */
	public PuzzleView(Context context, AttributeSet attrs) {
	        
	    super(context, attrs); 
	    // The context must be the Puzzle activity; any other context makes this cast throw, so the
	    // view only works inside a Puzzle layout.
	    parent = (Puzzle) context;
        init();

	}
	
	/**
	 * The measure specs are ignored and the size comes from parent.Width and parent.Height, so
	 * those must be set before this view is laid out.
	 */
	protected void onMeasure(int wMeasureSpec, int hMeasureSpec) {
        int nViewWidth = (int)parent.Width;
        int nViewHeight = (int)parent.Height;
        setMeasuredDimension(nViewWidth, nViewHeight);
    }

	/**
	 * SurfaceHolder.Callback interface
	 * */
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {	
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// draw the board
		refresh();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		//do nothing
	}
	
	/**
	 * Touch event handler
	 * */
	@Override
	public boolean onTouchEvent(MotionEvent event) {	
		
		return puzzleTouch(event);
	}
	
	/**
	 * Puzzle touch event implement
	 * @param event
	 * */
	private boolean puzzleTouch(MotionEvent event) {
		boolean handled = false;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:		// first touch target
				choosePos = trans2Position(event.getX(), event.getY());
				// Returning false on ACTION_DOWN means Android sends no further events from that
				// gesture, so a touch that starts off the board is ignored until the finger is
				// lifted.
				if (choosePos != null) {
					//we just record the first choosed position
					srcX = event.getX();
					srcY = event.getY();
					
					handled = true;
				}
				break;
			case MotionEvent.ACTION_UP:   		// just sliped the puzzle
				if (choosePos != null) {
					// get the slip target
					Position targetPos = trans2Position(event.getX(), event.getY());
					
					if (targetPos != null) {
						// judge you are a success slip
						if (exchangeTiles(choosePos, targetPos))
							parent.playSound(Puzzle.SOUND_MOVE);
						// The finish check runs on every release over the board, even when no
						// tiles were exchanged.
						if (parent.checkFinish()) {
							parent.endGame(false);
							parent.playSound(Puzzle.SOUND_WIN);
						}
					} 
					
					// This is cleared before the redraw so the board is drawn without the floating
					// tile, and the chosen cell shows its picture again.
					choosePos = null;
					
					// refresh the slip result
					parent.pv.refresh();

					handled = true;		
				}
				break;
			case MotionEvent.ACTION_MOVE:	// I want to slip or something
				if (choosePos != null) {  // I slip the puzzle and record it
					   // record the details first
					   xMove = event.getX() - srcX;
					   yMove = event.getY() - srcY;
					   
					   // then refresh the puzzles position 
					   parent.pv.refresh();
					   
					   handled = true;
				}
				break;
			default:
				break;
		}
		
		return handled ;
	}
	
	/**
	 * Translate the real position into puzzle position
	 * @param x
	 * @param y
	 * @return position
	 * */
	protected Position trans2Position(float x, float y) {
		Position rt = null;
		
		// Bounds come from the corner tiles of a 5 row by 4 column map. For example, with top 50
		// and tileHeight 100, y 260 gives row 2.
		if (x >= parent.PuzzleMap[0][0].left && x <= parent.PuzzleMap[0][3].right &&
			y >= parent.PuzzleMap[0][0].top && y <= parent.PuzzleMap[4][0].bottom) {
			int row = (int) ((y - parent.PuzzleMap[0][0].top) / parent.tileHeight);
			int col = (int) ((x - parent.PuzzleMap[0][0].left) / parent.tileWidth);
			
			rt = new Position(row, col);
		} 
		return rt;
	}
	
	/**
	 * Exchange two tiles of puzzle, with the slip model, just ExchangePicture no ExchangeTile.
	 * @param src
	 * @param target
	 * @return result
	 * */
	protected boolean exchangeTiles(Position src, Position target) {
		boolean rt = false;

		try {
			// Bitmaps are compared by reference. Two cells holding the same picture are not
			// swapped, and no step is counted. Only pictures move; each Tile keeps its row, column
			// and bounds.
			if (parent.PuzzleMap[target.row][target.col].pic != parent.PuzzleMap[src.row][src.col].pic) {
				Bitmap tmp = parent.PuzzleMap[target.row][target.col].pic;
				parent.PuzzleMap[target.row][target.col].pic = parent.PuzzleMap[src.row][src.col].pic;
				parent.PuzzleMap[src.row][src.col].pic = tmp;
				parent.steps++;   // count a step
				rt = true;
			} 		
		} catch (Exception e) {
			// return just false
		}
		
		return rt;
	}
	
	protected float getOverlap(){
	    return 0;
	}
	
	/**
	 * initialize the PuzzleView
	 * */
	private void init() {
		holder = getHolder();
		// Registering the callback makes surfaceCreated draw the first board.
		holder.addCallback(this);
	}
	
	
	/**
	 * Each refresh starts a new thread that draws through the SurfaceHolder, off the UI thread.
	 */
	protected void refresh() {
		// refresh the puzzle
		new Thread(new ShowFactory.PuzzleBoardBuild(parent)).start();
	}
}
