/*
 * One obstacle: a block image scaled to 13% of the screen width and 8% of its height, drawn at its
 * position. Each update moves it down by the canvas's current speed, so speed changes reach
 * hurdles already on the road. MainGameCanvas reads its sprite for collisions and its y to decide
 * when to drop it.
 */
package com.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class hurdle {

	private Image img;
	private int cordY;
	private int cordX;
	private Sprite sprite;
	private int hurdleSpeed = 0;
	private int hurdleHeight;
	MainGameCanvas can;
	int spriteIndex;
	boolean visible;

	public hurdle(MainGameCanvas can,int x, int y, int bs, int w, int h) {
		cordY = y;
		hurdleSpeed = bs;
		loadImage(w, h);
		cordX = x;
		this.can = can;
	}

	private void loadImage(int w, int h) {
		try {
			img = Image.createImage("/res/game/block.png");
			img = CommanFunctions.scale(img, w * 13 / 100, h * 8 / 100);
			hurdleHeight = img.getHeight();
			sprite = new Sprite(img);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void doPaint(Graphics g) {
		sprite.setRefPixelPosition(cordX, cordY);
		sprite.paint(g);
	}

	public void update() {
		 
			cordY +=can.getSpeed();
		
	} 

	public void setXcord(int x) {
		cordX = x;
	}

	public int getYcor() {
		return cordY;
	}

	public int getHeight() {
		return hurdleHeight;
	}

	public void deleteSprite() {
		sprite = null;
	}

	public Sprite getSprite() {
		return sprite;
	}
}
