/*
 * A falling pickup at one position that can be drawn either as an animated coin or as a fuel can.
 * Each call to update moves it down by the canvas speed.
 */
package com.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;


public class Coin {

	private Image img,fuel;
	private int cordY;
	private int cordX;
	private Sprite sprite,fuelSprite;	
	private int coinSpeed=0;
	private int coinHeight;
	MainGameCanvas can;
	int spriteIndex;
	boolean visible;
	
	public Coin(MainGameCanvas can, int x, int y, int bs,int w,int h) {
		cordY = y;
		coinSpeed = bs;
		loadImage(w,h);
		cordX=x;
		this.can=can;
	}


	private void loadImage(int w,int h) {
		try {
			img = Image.createImage("/res/game/coin.png");
			fuel = Image.createImage("/res/game/fuel.png");
			// The height is read before scaling, so getHeight returns the unscaled image height.
			coinHeight=img.getHeight();
			// The coin image is a strip of 10 animation frames
			img=CommanFunctions.scale(img,((w*8)/100)*10,(h*5)/100);
			// For a 240x320 screen the coin strip becomes 190x16, giving 19-pixel frames, and the
			// fuel can becomes 28x25.
			fuel=CommanFunctions.scale(fuel,(w*12)/100,(h*8)/100);
			sprite=new Sprite(img,img.getWidth()/10,img.getHeight());
			fuelSprite=new Sprite(fuel);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void doPaint(Graphics g) {
		sprite.setRefPixelPosition(cordX, cordY);
		sprite.setFrame(spriteIndex);
		sprite.paint(g);
		// The frame advances on every paint, cycling from 0 to 9, so the animation speed follows
		// the repaint rate.
		if(spriteIndex<9)
			spriteIndex++;
		else
			spriteIndex=0;
	}

	public void doPaintFuel(Graphics g) {
		fuelSprite.setRefPixelPosition(cordX, cordY);
		fuelSprite.paint(g);
	}
	
	
	
	
	/**
	 * Only the coin sprite's visibility follows the flag; the fuel sprite is left as it is.
	 */
	public void setVisibility() {
		if(visible)
			sprite.setVisible(true);
		else
			sprite.setVisible(false);
	}

	public void setXcord(int x) {
		cordX = x;
	}

	public int getYcord() {
		return cordY;
	}
	
	public int getHeight(){
		return coinHeight;
	}


	public void deleteSprite() {

		sprite =null;
		
	}
	public Sprite getSprite() {return sprite;}
	public Sprite getFuelSprite() {return fuelSprite;}

	void update() {
		cordY+=can.getSpeed();
	}

}
