/*
 * Holds a grid row and column, both -1 until set; can copy another Position.
 */
package com.selbevia.game.puzzles;

public class Position 
{
	int row = -1;
	int col = -1;
	
	public Position(int r, int c)
	{
		this.row = r;
		this.col = c;
	}

	public Position(Position pos)
	{
		this.row = pos.row;
		this.col = pos.col;
	}
}
