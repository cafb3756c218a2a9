/*
 * Scrolls the background as two full-screen tiles moving down by the canvas speed: the tile at
 * bgY1 always shows layout 1, and the one at bgY2 shows layout bgChanger. Each layout is a path
 * image with a base sprite drawn over it, and MainGameCanvas tests the base sprites for
 * collisions. Each time the second tile wraps, setBg picks a new layout and asks the canvas to
 * spawn the coins and hurdles that go with it.
 */
package com.game;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Road {

	MainGameCanvas can;
	int WW;
	int HH;
	int HH2;
	Image[] pathImg;
	Image[] baseImg;
	Sprite[] sprite1;
	Sprite[] sprite2;
	int bgY1 = 0;
	int bgY2;
	Random random;
	int bgChanger;
	int ran;
	int coinX;
	int hurdleX;
	int ran1;

	public Road(MainGameCanvas can, int WW, int HH) {
		this.can = can;
		this.WW = WW;
		this.HH = HH;
		pathImg = new Image[5];
		baseImg = new Image[5];
		try {
			for (int i = 0; i < 5; i++) {
				pathImg[i] = Image.createImage("/res/game/road/path" + i + ".png");
				baseImg[i] = Image.createImage("/res/game/road/base" + i
						+ ".png");
		
				pathImg[i]= CommanFunctions.scale(pathImg[i], WW, HH);
				baseImg[i]= CommanFunctions.scale(baseImg[i], WW, HH);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		setPos();
		random = new Random();
		// There are two sprite sets because the same layout can be on both tiles at once, and each
		// Sprite holds a single position.
		sprite1 = new Sprite[] { new Sprite(baseImg[0]), new Sprite(baseImg[1]),
				new Sprite(baseImg[2]), new Sprite(baseImg[3]), new Sprite(baseImg[4]) };

		sprite2 = new Sprite[] { new Sprite(baseImg[0]), new Sprite(baseImg[1]),
				new Sprite(baseImg[2]), new Sprite(baseImg[3]), new Sprite(baseImg[4]) };
	}

	/**
	 * Places the second tile one screen above the first.
	 */
	public void setPos() {
		bgY2 = -HH;
		HH2 = HH ;
		bgY1 = 0;
	}

	public void doPaint(Graphics g) {
		g.drawImage(pathImg[1], 0, bgY1, 0);
		g.drawImage(pathImg[bgChanger], 0, bgY2, 0);

		sprite1[1].setRefPixelPosition(0, bgY1);
		sprite2[bgChanger].setRefPixelPosition(0, bgY2);
		sprite1[1].paint(g);
		sprite2[bgChanger].paint(g);
	}

	public void update() {
		bgY1 += can.getSpeed();
		bgY2 += can.getSpeed();

		// A tile that has left the bottom jumps up two tile heights to sit above the other. E.g.
		// with tiles 320 high and speed 8, bgY1 reaches 320 after 40 ticks and becomes -320.
		if (bgY1 >= HH) {
			bgY1 -= pathImg[bgChanger].getHeight() * 2;
		}

		if (bgY2 >= HH) {
			bgY2 -= pathImg[bgChanger].getHeight() * 2;
			setBg();
		}

	}

	private void setBg() {
		// ran picks a layout in bands of ten: 0-9 is layout 1 with a column of ten coins, 10-19 is
		// layout 0 with nothing, 20-39 are layouts 2 and 3 with two coins and one hurdle, and
		// 40-49 is layout 4 with three hurdles. ran1 below 15 puts the coins left and the hurdle
		// right; otherwise the reverse.
		ran = random.nextInt(50);
		ran1 = random.nextInt(30);
		if (ran < 10) {
			bgChanger = 1;
			can.setCoinPos(WW/2, -(HH2+HH/2));
			can.generateCoin(10);
		} else if(ran < 20 && ran >= 10){
			bgChanger =0;
		}
		else if(ran < 30 && ran >= 20){
			bgChanger =2;
			if(ran1<15){
				coinX = can.getControlBtnWidth();
				hurdleX = WW - (can.getControlBtnWidth() / 2 * 3 + 10);
			}else
			{
				coinX = WW - (can.getControlBtnWidth() / 2 * 3 + 10);
				hurdleX = can.getControlBtnWidth();
			}
			can.setCoinPos(coinX,-(HH-HH/4) );
			can.setHurdlePos(hurdleX, -HH);
			can.generateCoin(2);
			can.generateHurdle(1);
		}else if(ran < 40 && ran >= 30){
			bgChanger =3;
			if(ran1<15){
				coinX = can.getControlBtnWidth();
				hurdleX = WW - (can.getControlBtnWidth() + can.getControlBtnWidth()/2);
			}else
			{
				coinX = WW - (can.getControlBtnWidth() + can.getControlBtnWidth()/2);
				hurdleX =  can.getControlBtnWidth();
			}
			can.setCoinPos(coinX,-(HH-HH/4) );
			can.setHurdlePos(hurdleX, -HH);
			can.generateCoin(2);
			can.generateHurdle(1);
		}else if(ran < 50 && ran >= 40){
			bgChanger =4;
			can.setHurdlePos(80,-(HH/2*3 -can.getControlBtnHeight()));
			can.generateHurdle(3);
		}
		
	
	}

}
