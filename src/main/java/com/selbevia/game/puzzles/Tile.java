package com.selbevia.game.puzzles;

import android.graphics.Bitmap;

public class Tile {
	
	protected float left = -1;
	protected float top = -1;
	protected float right = -1;
	protected float bottom = -1;
	
	protected int row = -1;
	protected int col = -1;
	
	protected Bitmap pic = null;
	
	/**
	 * Tile Constructor
	 * @param row
	 * @param col
	 * @param width
	 * @param height
	 * @param xOffset
	 * @param yOffset
	 * @param bit
	 * */
	public Tile(int row, int col, float width, float height,
			float xOffset, float yOffset, Bitmap bit) {
		
		this.row = row;
		this.col = col;
		
		this.pic = bit;
		
		// For example, col 2, width 80 and xOffset 10 give left 170 and right 250; rows work the
		// same way with height and yOffset.
		left = col * width + xOffset;
		top = row * height + yOffset;
		
		right = left + width;
		bottom = top + height;
	}

}
