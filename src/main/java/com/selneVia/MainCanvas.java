/*
 * Runs the game's main menu and its side screens on a single full-screen canvas, with the int
 * field screen choosing what paint draws. The menu has one large play button and four small
 * buttons below it, chosen with keys or taps. Taps are turned into key codes and passed through
 * keyPressed. High score and info do not open directly. They set skipAction and switch to the
 * full-screen ad, and advertisementsCallBack later moves to the target screen. Paint ends by
 * asking for another repaint, so the canvas redraws continuously, and every key and tap is also
 * forwarded to the shared Advertisements object.
 */
package com.selneVia;

import com.game.CommanFunctions;
import com.game.F1Midlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import smapps.Advertisements;
import smapps.AdvertisementsListner;

public class MainCanvas extends Canvas implements CommandListener,AdvertisementsListner{
	
	private Image btn[],menuBg,select,selectSmall,back,info
	,title,highScoreIcon
	,soundOff,soundOn;
	
	/**
	 * screen starts at 0, which is menuScreen; fullAdScreen is 4, with no screen using 3.
	 */
	private int screen,menuScreen = 0,scoreScreen = 1
	,infoScreen = 2		,fullAdScreen = 4
	,width,height,selectedIndex
	,buttonGap;
	
    private F1Midlet md;
	public boolean isSound;
	
	private Command backCommand;
	
	private Advertisements advertisements;
	private int selectedAd;
	private int highscore;

	public MainCanvas(F1Midlet midlet){ 
		
		md = midlet;
		setFullScreenMode(true);
		width = getWidth();
		height = getHeight();
		btn = new Image[5];
		// The space between the small buttons is 7% of the width: 16 px on a 240 px screen.
		buttonGap = width*7/100;
		
		// The ad object is created before loadImg, so it is already in place when paint first
		// runs.
		advertisements = Advertisements.getInstanse(md,width,height,
				this, this,F1Midlet.isRFWP);
		
		loadImg();
		
		// On this device a soft-key BACK command is used, and the drawn back button is left out in
		// paint.
		if (F1Midlet.isNokiaAsha501()) {
			backCommand = new Command("BACK", Command.BACK, 1);
			addCommand(backCommand);
			setCommandListener(this);
		}
	}
	
	protected void paint(Graphics g){
		// The listener is set again on every paint, so callbacks keep reaching this canvas.
		advertisements.setAdvertisementsListner(this);
		if (screen == menuScreen) {			
			g.drawImage(menuBg, 0, 0, 0);	
			
			advertisements.drawAdds(g,0,0);
			advertisements.setShowFullScreenAdd(false);
			
			// The title is centred horizontally, with its middle a quarter of the way down the
			// screen.
			g.drawImage(title, width/2 - title.getWidth()/2, height/4 - title.getHeight()/2, 0);

			drawMenuScreen(g);
			
			if (isSound) {
				// The icon's x is set by twice the width of soundOn in both branches, and
				// pointerPressed uses the same region.
				g.drawImage(soundOn, width - soundOn.getWidth()*2, 10, 0);
			}else {
				g.drawImage(soundOff, width - soundOn.getWidth()*2, 10, 0);
			}
		}else if(screen == scoreScreen){
			g.drawImage(menuBg, 0, 0, 0);
			
			advertisements.drawAdds(g,0,0);
			advertisements.setShowFullScreenAdd(false);
			
			g.drawImage(title, width/2 - title.getWidth()/2, height/4 - title.getHeight()/2, 0);
			
			g.drawImage(highScoreIcon, width/2 - highScoreIcon.getWidth(), 
					height/2 + height/10, 0);
			g.setColor(255,255,255);
			g.setFont(md.canvas.getFont());
			g.drawString(""+highscore, width/2 + 20, 
					height/2 + height/10, 0);
		}else if(screen == infoScreen){
			g.drawImage(info, 0, 0, 0);
			
			advertisements.drawAdds(g,0,0);
			advertisements.setShowFullScreenAdd(false);
		}
		
		// If the ad cannot be drawn, the skip callback runs at once, so the pending score or info
		// screen opens without waiting.
		if (screen == fullAdScreen) {
			advertisements.setAddSelectedColor(0xff009df4);
			advertisements.setShowFullScreenAdd(true);			
			boolean fullAdDrawn = advertisements.drawFullScreenAdd(g);		
			if (!fullAdDrawn) {
				advertisementsCallBack(Advertisements.skipAddCode);
			}
		}
		
		if ((screen == scoreScreen
				|| screen == infoScreen)
				&& !F1Midlet.isNokiaAsha501()) {
			g.drawImage(back, width - back.getWidth(), height - back.getHeight(), 0);
		}
		// Asking for a repaint from inside paint keeps the canvas redrawing all the time.
		repaint();
	}
	
	public Image getBg(){
		return menuBg;
	}
	
	private void loadImg(){
		try{
			menuBg = Image.createImage("/res/btn/menuBg.png");
			for(int i=0;i<5;i++){
				btn[i] = Image.createImage("/res/btn/btn"+i+".png");
				if (i==0) {
					// The play button is 29% by 17% of the screen, and the four small buttons are
					// 17% by 10%.
					btn[i] = CommanFunctions.scale(btn[i], width*29/100, height*17/100);
				}else {
					btn[i] = CommanFunctions.scale(btn[i], width*17/100, height*10/100);
				}
			}
			select = Image.createImage("/res/btn/select.png");
			selectSmall = Image.createImage("/res/btn/selectSmall.png");
			back = Image.createImage("/res/btn/back.png");
			info = Image.createImage("/res/btn/info.png");
			title = Image.createImage("/res/btn/title.png");
			highScoreIcon = Image.createImage("/res/game/highscore.png");
			
			soundOff = Image.createImage("/res/btn/soundOff.png");
			soundOn = Image.createImage("/res/btn/soundOn.png");
			
			soundOff = CommanFunctions.scale(soundOff, width*17/100, height*10/100);
			soundOn = CommanFunctions.scale(soundOn, width*17/100, height*10/100);
			
			menuBg = CommanFunctions.scale(menuBg, width, height);
			
			select = CommanFunctions.scale(select, width*29/100, height*17/100);
			selectSmall = CommanFunctions.scale(selectSmall, width*17/100, height*10/100);
			back = CommanFunctions.scale(back, width*17/100, height*10/100);
			info = CommanFunctions.scale(info, width, height);
			title = CommanFunctions.scale(title, width*67/100, height*13/100);
			highScoreIcon = CommanFunctions.scale(highScoreIcon, width*17/100, height*10/100);
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void drawMenuScreen(Graphics g){
		for(int i=0;i<5;i++){
			if (i==0) {
				g.drawImage(btn[i], width/2 - btn[i].getWidth()/2, 
						height/2 - btn[i].getHeight()/2, 0);
				if (i == selectedIndex) {
					g.drawImage(select, width/2 - btn[i].getWidth()/2, 
							height/2 - btn[i].getHeight()/2, 0);
				}
			}else {
				// On a 240 px screen the small buttons are 40 px wide, so buttons 1 to 4 start at
				// x 16, 72, 128 and 184, and each sits two button heights below the middle.
				g.drawImage(btn[i], buttonGap*i + btn[i].getWidth()*(i-1), 
						height/2 + btn[i].getHeight()*2, 0);
				if (i == selectedIndex) {
					g.drawImage(selectSmall, buttonGap*i + btn[i].getWidth()*(i-1), 
							height/2 + btn[i].getHeight()*2, 0);
				}
			}
			
		}
	}
	
	/**
	 * Taps are turned into the same key codes the keypad uses: -5 to activate, KEY_POUND for sound,
	 * -7 for back.
	 */
	protected void pointerPressed(int x,int y){
		if (screen == menuScreen) {
			for(int i=0;i<5;i++){
				if (i==0) {
					// Strict bounds are used, so a tap exactly on a button's edge does not count.
					if (x> width/2 - btn[i].getWidth()/2 && x<width/2 + btn[i].getWidth()/2
							&& y> height/2 - btn[i].getHeight()/2 && y<height/2 + btn[i].getHeight()/2) {
						selectedIndex = i;
						keyPressed(-5);
					}
				}else {
					if (y>height/2 + btn[i].getHeight()*2
							&& y<height/2 + btn[i].getHeight()*2
							+ btn[i].getHeight()
						&& x>buttonGap*i + btn[i].getWidth()*(i-1)
							&& x<buttonGap*i + btn[i].getWidth()*(i-1)+btn[i].getWidth()) {
						selectedIndex = i;
						keyPressed(-5);
					}
				}
				
			}
			// The sound hit area reaches from the icon's left edge to the screen's right edge, 10
			// px from the top.
			if (y>10 && y<10 + soundOff.getHeight()
					&& x>width - soundOn.getWidth()*2
						&& x<width) {
				keyPressed(KEY_POUND);
			}
		}else if(screen != menuScreen
				&& y>height - back.getHeight() && y<height
					&& x>width- back.getWidth() && x<width){
			keyPressed(-7);
		}
		
		repaint();
		// The ad object gets every tap after this canvas has handled it.
		advertisements.pointerPressed(x, y);
	}
	
	protected void keyPressed(int keyCode){
		if (screen == menuScreen) {
			// -3 and -4 move selectedIndex down or up by one, clamped to 0 to 4.
			if (keyCode == -3) {
				if (selectedIndex > 0) {
					selectedIndex--;
				}
				
			}else if(keyCode == -4){
				if (selectedIndex < 4) {
					selectedIndex++;
				}
				
			}else if (keyCode == -5) { // FIRE_KEY or Center Key
				if (selectedIndex == 0) {//play button clicked				

					md.canvas.handledSound(2);
					md.callGameCanvas();
				}else if (selectedIndex == 1) {//high score
					// The score is read before the ad is shown, so the score screen displays the
					// value from this moment.
					highscore = md.canvas.getScore();
					skipAction = 1;
					screen = fullAdScreen;
				}else if (selectedIndex == 2) {//more games
					md.iOpenUrl("http://moreapps.example/moreApp/smfa.html");
				}else if (selectedIndex == 3) {//info
					skipAction = 2;
					screen = fullAdScreen;
				}else if (selectedIndex == 4) {//exit
					md.midStop();
				}
			}else if (keyCode == KEY_POUND) {//toggle sound/ #
				// Only the flag flips here; paint then draws the matching icon.
				if (isSound) {
					isSound = false;
				}else {
					isSound = true;
				}
			}
		}else if (screen != menuScreen && keyCode == -7) {//back key
			screen = menuScreen;
		}
		
		// selectedAd tracks ad selection across positions 0 to 2; up and down move one step and stop
		// at the ends.
		if(keyCode == -1){//up key: move ad selection up
			if (selectedAd == 1) {
				selectedAd = 0;
				advertisements.selectAdds(true,false);
			}else if (selectedAd == 2) {
				advertisements.selectAdds(false,false);
				selectedAd = 1;
			}
		}else if (keyCode == -2) {//down key: move ad selection down
			if (selectedAd == 0) {
				selectedAd = 1;
				advertisements.selectAdds(false,false);
			}else if (selectedAd == 1) {
				advertisements.selectAdds(false,true);
				selectedAd = 2;
			}
		}
		
		repaint();
		// Every key is forwarded to the ad object after local handling, including keys this canvas
		// already used.
		advertisements.keyPressed(keyCode);
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == backCommand) {
			// On the menu, BACK exits the midlet; on any other screen it behaves like the -7 back
			// key.
			if (screen == menuScreen) {
				md.midStop();
			} else {
				keyPressed(-7);
			}
		}
	}

	/**
	 * Holds the screen to open after the ad: 1 for score, 2 for info, -1 for none.
	 */
	private int skipAction = -1;
	
	public void advertisementsCallBack(int code) {
		// The code argument is ignored; only skipAction decides the next screen, and with -1 the
		// screen stays as it is.
		if (skipAction == 1) {
			screen = scoreScreen;
		}else if(skipAction == 2){
			screen = infoScreen;
		}
		skipAction = -1;
	}

	public void doRepaint() {
		repaint();
	}

}
