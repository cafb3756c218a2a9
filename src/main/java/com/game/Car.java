/*
 * Keeps the player's car position, sprite choice and movement flags, which key and touch input set
 * and clear. Each update steps the car sideways by the canvas speed, clamped to the screen, picks
 * the matching sprite, and counts down the collision flag it shares with the canvas.
 */
package com.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Car {

	MainGameCanvas can;

	int WW, HH;

	Image[] img;
	Sprite[] sprite;

	int carX, carY;

	boolean moveLeft, moveRight;
	boolean moveUp, moveDown;

	int carChanger;

	int blastIndex;

	public Car(MainGameCanvas can, int WW, int HH) {
		this.can = can;
		this.WW = WW;
		this.HH = HH;

		img = new Image[3];
		try {
			for (int i = 0; i < 3; i++) {
				img[i] = Image.createImage("/res/game/car/" + (i + 1) + ".png");
				
				// Each image becomes 18% of screen width by 11% of height, so a 240x320 screen
				// gives 43x35.
				img[i] = CommanFunctions.scale(img[i], (18*WW)/100, HH*11/ 100);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		sprite = new Sprite[] { new Sprite(img[0]), new Sprite(img[1]),
				new Sprite(img[2]), };

		setPos();
	}

	public void setPos() {
		// On a 240x320 screen the car starts at (110, 240).
		carX = WW / 2 - 10;
		carY = HH - HH / 4;
	}

	public void doPaint(Graphics g) {
		sprite[carChanger].setRefPixelPosition(carX, carY);
		sprite[carChanger].paint(g);
	}

	public void update() {

		if (can.carCollision) {
			// Nine updates after a collision, the flag clears and the speed is set back to 8.
			if (blastIndex < 8)
				blastIndex++;
			else {
				blastIndex = 0;
				can.carCollision = false;
				can.setSpeed(8);
			}
		}

		// Left wins if both flags are set. Sprite 2 is shown while moving left, sprite 1 while
		// moving right, and sprite 0 otherwise.
		if (moveLeft) {
			carChanger = 2;
			if (carX > 0)
				carX = Math.max(0, carX - can.getSpeed());
		} else if (moveRight) {
			carChanger = 1;
			// The right limit uses the first image's width, which matches the other two because
			// all three are scaled to the same size.
			if (carX < WW - img[0].getWidth())
				carX = Math.min(WW - img[0].getWidth(), carX + can.getSpeed());
		} else if (carChanger != 0) {
			carChanger = 0;
		}
	}

	public void pointerPressed(int x, int y) {
		// Touches above the control buttons steer: left half moves left, right half moves right
		if(y>0 && y< HH-can.getControlBtnWidth()){
			if(x>0 && x<WW/2){
				keyPressed(-3);
			}else if(x>WW/2 && x<WW){
				keyPressed(-4);
			}
		}
	}

	public void pointerReleased(int x, int y) {
		// Each release clears only the first set flag, checked in the order up, down, left, right.
		if(moveUp)
			keyReleased(-1);
		else if(moveDown)
			keyReleased(-2);
		else if(moveLeft)
			keyReleased(-3);
		else if(moveRight)
			keyReleased(-4);
	}

	public void keyReleased(int keyCode) {
		if (keyCode == -1)
			moveUp = false;
		else if (keyCode == -2)
			moveDown = false;
		else if (keyCode == -3)
			moveLeft = false;
		else if (keyCode == -4)
			moveRight = false;
	}

	public void keyPressed(int keyCode) {
		if (keyCode == -1)
			moveUp = true;
		else if (keyCode == -2)
			moveDown = true;
		else if (keyCode == -3)
			moveLeft = true;
		else if (keyCode == -4)
			moveRight = true;

	}

	public int getCarChanger() {
		return carChanger;

	}

	void setCarChanger(int changer) {
		this.carChanger = changer;

	}

	public void reset() {
		moveDown = moveLeft = moveRight = moveUp = false;
	}
}
