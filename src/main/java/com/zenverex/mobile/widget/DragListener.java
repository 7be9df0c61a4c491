/*
 * Drag callbacks: a start, moves from one integer position to another, and an end.
 */
package com.zenverex.mobile.widget;

/**
 * 拖动
 */
public interface DragListener 
{
	public void onDragStart();
	public void onDragMove(int from,int to);
	public void onDragEnd();
}
