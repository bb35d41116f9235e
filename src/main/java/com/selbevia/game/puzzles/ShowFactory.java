package com.selbevia.game.puzzles;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * ShowFactory.java
 * we use this class to split out the logic between view and draw
 * */
public class ShowFactory {
	
	/**
	 * draw some thing on a canvas, this is the design for Puzzle
	 * */
	protected static final void drawPuzzleBoard(Canvas canvas,Puzzle parent) {
		// first we set the background color
		canvas.drawColor(parent.getResources().getColor(R.color.backgroud));
		
		// now we draw the puzzle
		for (int i = 0; i < Puzzle.MAX_ROW; i++)
			for(int j = 0; j < Puzzle.MAX_COL; j++) {
				// trans2Position takes its bounds from the corner tiles of this grid.
				drawTile(canvas, parent, parent.PuzzleMap[i][j]);
		    }
		
		// The dragged tile is drawn last so it lies above the others, shifted by the current drag
		// offset.
		if (parent.pv.choosePos != null) {
			canvas.drawBitmap(parent.PuzzleMap[parent.pv.choosePos.row][parent.pv.choosePos.col].pic,
					parent.PuzzleMap[parent.pv.choosePos.row][parent.pv.choosePos.col].left + parent.pv.xMove,
					parent.PuzzleMap[parent.pv.choosePos.row][parent.pv.choosePos.col].top + parent.pv.yMove,
					null);
		}
	}
	
	/**
	 * The chosen cell is skipped here so its picture is not drawn twice, once in place and once
	 * under the finger.
	 */
	protected static final void drawTile(Canvas canvas, Puzzle parent, Tile tile){
	    if (parent.pv.choosePos == null || tile.row != parent.pv.choosePos.row 
	            || tile.col != parent.pv.choosePos.col)
	        canvas.drawBitmap(tile.pic, tile.left, tile.top, null);
	}
	
	protected static final void drawBottom(Canvas canvas, Puzzle parent) {
		canvas.drawBitmap(parent.bottom, 0, 0, null);
	}
	
	/**
	 * Puzzle Runnable Implement
	 * */
	public static class PuzzleBoardBuild implements Runnable {

		private Puzzle parent = null;
		private SurfaceHolder surfaceHolder;
		
		public PuzzleBoardBuild(Puzzle puzzle) {
		    this.parent = puzzle;
			// The holder is read when the runnable is built, not when it runs.
			surfaceHolder = parent.pv.holder;
		}
		
		public void run() {
			Canvas canvas = null;
		    try {
		    	// If no canvas is obtained, drawing throws and the exception is printed. The
		    	// canvas is posted only when one was locked.
		    	canvas = surfaceHolder.lockCanvas(null);
				synchronized (surfaceHolder) {
				    drawPuzzleBoard(canvas, parent);
				}
		    } catch (Exception e) {
		    	e.printStackTrace();
		    } finally {
		        if (canvas != null) {
		            surfaceHolder.unlockCanvasAndPost(canvas);
		        }
		    }

		}
	}
	
	/**
	 * Bottom Runnable Implement
	 * */
	public static class PuzzleBottomBuild implements Runnable {

		private Puzzle parent = null;
		private SurfaceHolder surfaceHolder;
		
		public PuzzleBottomBuild(Puzzle puzzle) {
		    this.parent = puzzle;
			// This is the same locking pattern as the board, but it draws on the bottom view's
			// surface.
			surfaceHolder = parent.bv.holder;
		}
		
		public void run() {
			Canvas canvas = null;
		    try {
		    	canvas = surfaceHolder.lockCanvas(null);
				synchronized (surfaceHolder) {
				    drawBottom(canvas, parent);
				}
		    } catch (Exception e) {
		    	e.printStackTrace();
		    } finally {
		        if (canvas != null) {
		            surfaceHolder.unlockCanvasAndPost(canvas);
		        }
		    }

		}
	}
}
