/*
 * Runs the driving game's canvas. A repeating timer task drives update, which scrolls the Road,
 * moves the Car, advances the score and the coin animation, moves spawned coins and hurdles, and
 * checks collisions. paint draws the game, game-over or full-screen-ad screen, chosen by the
 * screen field. Road calls setCoinPos/setHurdlePos and then generateCoin/generateHurdle to fill
 * the fixed ten-slot coinObj and hurdleObj arrays. Ending a run goes through reset, then the
 * full-screen ad, then advertisementsCallBack to the game-over screen, while touches in the bottom
 * strip are turned into key codes -6 and -7.
 */
package com.game;

import com.selneVia.Configuration;
import com.selneVia.SoundHandler;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import smapps.Advertisements;
import smapps.AdvertisementsListner;

public class MainGameCanvas extends Canvas implements CommandListener, AdvertisementsListner {

	/**
	 * Current screen, compared with gameScreen (1), gameOverScreen (2) and fullAdScreen (4); it
	 * starts on the game screen.
	 */
	private int screen = 1;
	private int gameScreen = 1;
	private int gameOverScreen = 2;
	private int fullAdScreen = 4;
	private F1Midlet md;
	private Road road;
	private Car car;
	private int WW;
	private int HH;
	private int speed = 8;
	private Timer timer;
	private Image coinIcon;
	private Image scoreIcon;
	private Image textBg;
	private Image back;
	private Image pause;
	private Image resume;
	private Image retry;
	private Image gameOver;
	private Image gamePaused;
	private Image scoreText;
	private Sprite coinIconSprite;
	private GameAnimation gameAnimation;
	private Coin[] coinObj;
	private hurdle[] hurdleObj;
	/**
	 * Capacity of both object arrays; generateCoin(10) fills every slot.
	 */
	private int maxNumberOfObj = 10;
	private int score;
	private int coin;
	private Font f1;
	private Font f2;
	private SoundHandler soundHandler;
	private Command backCommand;

	/* Banner ads */
	private Advertisements advertisements;
	/**
	 * Which of three ad positions, 0 to 2, the up and down keys have selected.
	 */
	private int selectedAd;
	
	/*Game Variables*/

	boolean carCollision;
	private boolean isPaused; 
	private int coinX;
	private int coinY;
	private int hurdleX;
	private int hurdleY;
	int coinIndex;
	private int scoreCounter;
	boolean startGame;
	/**
	 * Life bar: lifeY1/lifeHeight1 give the outline and lifeY2/lifeHeight2 the red fill, which
	 * shrinks from its top so its bottom edge stays put.
	 */
	int lifeY1;
	int lifeY2;
	int lifeWidth;
	int lifeHeight1;
	int lifeHeight2;

	MainGameCanvas(F1Midlet midlet) {

		setFullScreenMode(true);
		md = midlet;
		HH = this.getHeight();
		WW = this.getWidth();

		coinObj = new Coin[maxNumberOfObj];
		hurdleObj = new hurdle[maxNumberOfObj];

		advertisements = Advertisements.getInstanse(md, WW, HH, this, this,
				F1Midlet.isRFWP);
		loadImg();
		road = new Road(this, WW, HH);
		car = new Car(this, WW, HH);
		// GameAnimation runs every 100 ms; this class starts, pauses and stops the run by setting
		// its startTimer flag.
		startTimer();
		// Must come after loadImg, because setPos reads scoreIcon's width.
		setPos();

		f2 = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD | Font.STYLE_ITALIC,
				Font.SIZE_LARGE);
		f1 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
				Font.SIZE_SMALL);

		soundHandler = new SoundHandler(md);
		soundHandler.loadSound("/res/bg.mid", 2);
		// Only on that device is a BACK command added, which commandAction maps to key -7; on
		// other devices paint draws a back button instead.
		if (F1Midlet.isNokiaAsha501()) {
			backCommand = new Command("BACK", Command.BACK, 1);
			addCommand(backCommand);
			setCommandListener(this);
		}
	}

	/**
	 * The bar is a quarter of the screen height, raised above the bottom by twice the score icon
	 * width; e.g. HH=320 gives lifeHeight1=80. The fill starts equal to the outline, so the bar
	 * starts full.
	 */
	public void setPos() {
		lifeWidth=scoreIcon.getWidth();
		lifeHeight1=HH/4;
		lifeHeight2=lifeHeight1;
		lifeY1=HH-(lifeHeight1+scoreIcon.getWidth()*2);
		lifeY2=HH-(lifeHeight1+scoreIcon.getWidth()*2);
	}

	private void startTimer() {
		/* Game animation Handler */
		if (timer == null) {
			timer = new Timer();
			gameAnimation = new GameAnimation(this);
			timer.schedule(gameAnimation, 0, 100);
		}
	}

	public void loadImg() {
		try {
			coinIcon = Image.createImage("/res/game/coin.png");
			scoreIcon = Image.createImage("/res/game/score.png");
			textBg = Image.createImage("/res/game/textBg.png");
			back = Image.createImage("/res/btn/back.png");
			pause = Image.createImage("/res/btn/pause.png");
			resume = Image.createImage("/res/btn/resume.png");
			retry = Image.createImage("/res/btn/retry.png");
			gamePaused = Image.createImage("/res/game/gamePaused.png");
			gameOver = Image.createImage("/res/game/gameOver.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Scaling runs before the Sprite is built, so each of the ten frames is a tenth of the
		// scaled width; a 190-wide sheet gives 19-pixel frames.
		scaleData();
		coinIconSprite = new Sprite(coinIcon, coinIcon.getWidth() / 10,
				coinIcon.getHeight());
	}

	private void scaleData() {
		// The coin sheet holds ten frames, so its width is ten icon widths; with WW=240, 8*240/100
		// rounds down to 19 before the *10, giving 190.
		coinIcon = CommanFunctions.scale(coinIcon, 8 * WW / 100 * 10, 5 * HH
				/ 100);
		scoreIcon = CommanFunctions.scale(scoreIcon, 8 * WW / 100, 5 * HH / 100);
		textBg = CommanFunctions.scale(textBg, 23 * WW / 100, 30 * HH / 100);
		back = CommanFunctions.scale(back, 17 * WW / 100, 10 * HH / 100);
		pause = CommanFunctions.scale(pause, 17 * WW / 100, 10 * HH / 100);
		resume = CommanFunctions.scale(resume, 17 * WW / 100, 10 * HH / 100);
		retry = CommanFunctions.scale(retry, 17 * WW / 100, 10 * HH / 100);
		gamePaused = CommanFunctions
				.scale(gamePaused, 78 * WW / 100, 28 * HH / 100);
		gameOver = CommanFunctions.scale(gameOver, 78 * WW / 100, 28 * HH / 100);
	}

	protected void paint(Graphics g) {
		advertisements.setAdvertisementsListner(this);
		if (screen == gameScreen) {
			if (road != null) {
				road.doPaint(g);
			}
			advertisements.drawAdds(g, 0, 0);
			advertisements.setShowFullScreenAdd(false);
			if (!startGame) {
				g.setColor(255, 255, 255);
				g.setFont(f1);
				g.drawString("Press/ Touch Any To Start Game", WW / 2, HH / 2, Graphics.HCENTER | Graphics.BASELINE);
			}
			if (car != null) {
				car.doPaint(g);
			}
			drawLife(g);
			drawScore(g);
			drawObject(g);
			if (isPaused) {
				g.drawImage(gamePaused, WW / 2, HH / 2, Graphics.VCENTER | Graphics.HCENTER);
				g.drawImage(resume, 0, HH - pause.getHeight(), 0);
			} else {
				g.drawImage(pause, 0, HH - pause.getHeight(), 0);
			}
		}
		else  if (screen == gameOverScreen) {
			g.fillRect(0, 0, WW, HH);
			g.drawImage(md.mainCanvas.getBg(), 0, 0, 0);
			advertisements.drawAdds(g, 0, 0);
			advertisements.setShowFullScreenAdd(false);
			g.drawImage(gameOver, WW / 2 - gameOver.getWidth() / 2, HH / 4, 0);
			g.drawImage(scoreIcon, WW / 2 - scoreIcon.getWidth(), HH / 2 + HH / 10, 0);
		    g.setColor(255, 255, 255);
		    g.setFont(f2);
		    // The x works out to WW/2, so the score starts just right of the icon drawn at WW/2
		    // minus its width.
		    g.drawString(displayScore+"", WW / 2 - scoreIcon.getWidth() + scoreIcon.getWidth(), HH / 2 + HH / 10, 0);
		    g.drawImage(retry, 0, HH - pause.getHeight(), 0);
		}else if (screen == fullAdScreen) {

			advertisements.setAddSelectedColor(0xff009df4);
			advertisements.setShowFullScreenAdd(true);

			boolean fullAdDrawn = advertisements.drawFullScreenAdd(g);
			// If no full ad can be drawn, the skip callback is raised at once, which moves a
			// just-ended run on to the game-over screen.
			if (!fullAdDrawn) {
				advertisementsCallBack(Advertisements.skipAddCode);
			}
		} 
		
		// The back button sits bottom-right on both screens, matching the -7 touch zone in
		// pointerPressed.
		if(screen == gameOverScreen ||  screen == gameScreen)
		{
			if (!F1Midlet.isNokiaAsha501() ) {
				g.drawImage(back, WW-back.getWidth(), HH - pause.getHeight(), 0);
			}
		}
	}

	/**
	 * Coin slot 1 is drawn with doPaintFuel instead of doPaint. An object whose y has passed WW*2
	 * is dropped, freeing its slot for the next generate call.
	 */
	private void drawObject(Graphics g) {
		for (int i = 0; i < maxNumberOfObj; i++) {
			if (coinObj[i] != null) {
				if (i == 1) {
					coinObj[i].doPaintFuel(g);
				} else {
					coinObj[i].doPaint(g);
				}
				if (coinObj[i].getYcord() > WW * 2) {
					coinObj[i] = null;
				}
			}
			if (hurdleObj[i] != null) {
				hurdleObj[i].doPaint(g);
				if (hurdleObj[i].getYcor() > WW * 2) {
					hurdleObj[i] = null;
				}
			}
		}
	}

	/**
	 * Fills only empty slots 0..n-1, so live coins are never replaced. Coin i starts at coinY plus
	 * (i+1) gaps of pause height plus score icon height; e.g. with a gap of 50 and coinY=-480, the
	 * coins sit at -430, -380 and so on down the column.
	 */
	void generateCoin(int n) {
		for (int i = 0; i < n; i++) {
			if (coinObj[i] == null) {
				coinObj[i] = new Coin(this, coinX, coinY
						+ (i + 1)
						* (pause.getHeight() + scoreIcon.getHeight()), speed,
						WW, HH);
			}
		}
	}

	void generateHurdle(int n) {
		for (int i = 0; i < n; i++) {
			// In the three-hurdle layout the x shifts for each hurdle. Starting from the 80 set by
			// Road, with w the score icon width: i=0 gives 80+2w, i=1 resets to twice the pause
			// width, and i=2 adds 2w to that.
			if (n == 3) {
				hurdleX += scoreIcon.getWidth();
				if (i % 2 == 0) {
					hurdleX += scoreIcon.getWidth();
				} else {
					hurdleX = pause.getWidth() * 2;
				}

			}
			if (hurdleObj[i] == null) {
				// Hurdles are spaced by two text-panel heights plus one and a half score icon
				// heights.
				hurdleObj[i] = new hurdle(this, hurdleX, hurdleY
						+ (i + 1)
						* (textBg.getHeight() * 2 + scoreIcon.getHeight()
								+ scoreIcon.getHeight() / 2), speed, WW, HH);
			}
		}
	}

	/**
	 * Road sets the spawn origin before each generate call; the values stay in the fields until
	 * the next call.
	 */
	public void setHurdlePos(int x, int y) {
		hurdleX = x;
		hurdleY = y;
	}

	public void setCoinPos(int x, int y) {
		coinX = x;
		coinY = y;

	}

	private void drawScore(Graphics g) {
		g.drawImage(textBg, 0, 0, 0);
		coinIconSprite.setRefPixelPosition(0, 5);
		coinIconSprite.setFrame(coinIndex);
		coinIconSprite.paint(g);
		g.drawImage(scoreIcon, 0, 15 + coinIcon.getHeight(), 0);
		g.setFont(f1);
		g.setColor(255, 255, 255);
		g.drawString(coin + "", scoreIcon.getWidth(), 5, 0);
		g.drawString(score + "", scoreIcon.getWidth(), 30, 0);

	}

	/**
	 * One tick. If road and car both exist it checks collisions, which may end the run; the object
	 * loop below then runs over the emptied arrays.
	 */
	void update() {
		if (road != null) {
			road.update();
		}
		if (car != null) {
			car.update();
		}
		if (road != null && car != null) {
			carCollision();
		}
		// scoreCounter counts 0 to 4, so the score rises by one every fifth tick.
		if (scoreCounter > 3) {
			score++;
			scoreCounter = 0;
		} else {
			scoreCounter++;
		}
		// Cycles through the coin sheet's ten frames, 0 to 9.
		if(coinIndex<9)
		{
			coinIndex++;
		}else
		{
			coinIndex=0;
		}
		for (int i = 0; i < maxNumberOfObj; i++) {
			if (coinObj[i] != null) {
				coinObj[i].update();
			}
			if (hurdleObj[i] != null) {
				hurdleObj[i].update();
			}
		}
		// The speed is raised only when the score is exactly 201; setSpeed then picks 10 from the
		// score.
		if (score == 201) {
			setSpeed(10);
		}
	}

	/**
	 * The first touch on the game screen starts the run. Touches above the bottom strip steer the
	 * car; in the strip, the left button area acts as key -6 (pause/resume) and the right as key
	 * -7 (back).
	 */
	protected void pointerPressed(int x, int y) {
		if(screen == gameScreen) {
			if(!startGame)
			{
				gameAnimation.startTimer = true;
				startGame = true;
			}
			if(y>0 && y<HH-pause.getHeight())
			{
				if(x>0 && x<WW)
				car.pointerPressed(x, y);
			}else  if(y>HH-pause.getHeight() && y<HH)
			{
				if(x>0 && x<pause.getWidth())
				{
					keyPressed(-6);
				}else if(x>WW-pause.getWidth() && x<WW)
				{
					keyPressed(-7);
				}
			}
		}
		else if (screen == gameOverScreen) {
			// On game over the left button is retry (-6) and the right is back (-7); back is left
			// out on the device that has the BACK command.
			if(y>HH-retry.getHeight()&& y<HH)
			{
				if(x>0 && x<retry.getWidth())
				{
					keyPressed(-6);
				}else if(x>WW-retry.getWidth() && x<WW && !F1Midlet.isNokiaAsha501())
				{
					keyPressed(-7);
				}
			}
		}
		repaint();
		advertisements.pointerPressed(x, y);
	}
	protected void pointerReleased(int x, int y) {
		if(screen==gameScreen)
		{
			car.pointerReleased(x, y);
		}
	}
	/**
	 * Any key starts the run. -3 and -4 go to the car, and -6 toggles pause, stopping or starting
	 * the music and the animation flag together.
	 */
	protected void keyPressed(int keyCode) {
		if (screen==gameScreen) {
			if(!startGame)
			{
				gameAnimation.startTimer = true;
				startGame = true;
			}
			if(keyCode==-3 || keyCode==-4)
			{
				car.keyPressed(keyCode);
			
			}
			else if(keyCode==-6 )
			{
				if(isPaused)
				{
					isPaused=false;
					handledSound(2);
					gameAnimation.startTimer = true;
				}else
				{
					handledSound(1);
					isPaused=true;
					gameAnimation.startTimer = false;
				}
			}
		}
		else if (screen == gameOverScreen) {
			if(keyCode==-6 )
			{
				handledSound(2);
				screen = gameScreen;
			}
		}
		// Leaving resets the run without the ad and sets the screen back to gameScreen for the
		// next entry before handing over to the main canvas.
		if((screen == gameOverScreen||screen == gameScreen) && keyCode==-7 )
		{
			handledSound(1);
			reset();
			gameAnimation.startTimer = false;
			
			screen = gameScreen;
			md.callMainCanvas();
		}
		// Keys -1 and -2 step the ad selection between 0, 1 and 2 and stop at either end.
		if (keyCode == -1) {
			if (selectedAd == 1) {
				selectedAd = 0;
				advertisements.selectAdds(true, false);
			} else if (selectedAd == 2) {
				advertisements.selectAdds(false, false);
				selectedAd = 1;
			}
		} else if (keyCode == -2) {
			if (selectedAd == 0) {
				selectedAd = 1;
				advertisements.selectAdds(false, false);
			} else if (selectedAd == 1) {
				advertisements.selectAdds(false, true);
				selectedAd = 2;
			}
		}
		repaint();
		advertisements.keyPressed(keyCode);
	}

	protected void keyReleased(int keyCode) {
		if(screen == gameScreen)
		{
			car.keyReleased(keyCode);
		}
	}

	/**
	 * The argument is overwritten: the speed is 10 once the score reaches 200 and 8 below that.
	 */
	public void setSpeed(int speed) {
		if (score >= 200) {
			speed = 10;
		} else {
			speed = 8;
		}
		this.speed = speed;
	}

	public int getSpeed() {
		return speed;
	}

	public int getControlBtnWidth() {
		return pause.getWidth();
	}

	public int getControlBtnHeight() {
		return pause.getHeight();
	}

	/**
	 * Checked once per tick. A road hit costs one unit of life for each tick the overlap lasts. An
	 * empty bar ends the run like a hurdle does: reset, clear the animation flag, and show the
	 * full-screen ad with skipAction 1 so its callback opens game over.
	 */
	private void carCollision()
	{
		// A road hit uses the base sprites that Road paints: index 1 at bgY1 and bgChanger at bgY2.
		if( car.sprite[car.getCarChanger()].collidesWith(road.sprite1[1], true) || car.sprite[car.getCarChanger()].collidesWith(road.sprite2[road.bgChanger], true)  )
		{	
			if(lifeHeight2<=0)
			{
				reset();
				gameAnimation.startTimer = false;
				skipAction = 1;
				screen=fullAdScreen;
			}else 
			{
				lifeHeight2-=1;
				lifeY2+=1;
			}
		}
		
		for (int i = 0; i < maxNumberOfObj; i++) {
		if(coinObj[i]!= null)
		{
			// The coin's frames sit side by side, and MicroEmulator's pixel-level check reads any
			// frame past the first out of the image's bounds, so the coin is hit by its bounds.
			if(car.sprite[car.getCarChanger()].collidesWith(coinObj[i].getSprite(), false))
			{
				coin ++;
				// In MIDP a hidden sprite never collides, so each coin is counted once.
				coinObj[i].getSprite().setVisible(false);
			}else if(car.sprite[car.getCarChanger()].collidesWith(coinObj[i].getFuelSprite(), true))
			{
				coinObj[i].getFuelSprite().setVisible(false);
				// Fuel fills the bar by up to 4, never past its outline.
				int fuel = Math.min(4, lifeHeight1 - lifeHeight2);
				// With lifeHeight1=80 and a fill of 78, fuel is 2, bringing the fill back to 80
				// and raising lifeY2 by 2 so the bottom edge stays put.
				lifeHeight2+=fuel;
				lifeY2-=fuel;
			}
		}
		if(hurdleObj[i] != null)
		{
			// A reset here empties both arrays, so the later iterations find only null slots.
			if(car.sprite[car.getCarChanger()].collidesWith(hurdleObj[i].getSprite(), true))
			{
				reset();
				gameAnimation.startTimer = false;
				skipAction = 1;
				screen=fullAdScreen;
			}
		}
	}
	}
	private void drawLife(Graphics g) {
		g.setColor(247, 233, 233);
		g.drawRect(0, lifeY1, lifeWidth,lifeHeight1);	
		g.setColor(212, 55, 55);
		// The fill is inset one pixel on each side inside the outline.
		g.fillRect(1, lifeY2, lifeWidth-2, lifeHeight2);
	}
	/**
	 * Score of the last ended run, shown on game over because reset zeroes score.
	 */
	private int displayScore;
	/**
	 * Restores positions, keeps the finished score in displayScore and stores it as the best if
	 * higher. It then clears every object, counter and flag, so the next run begins unstarted and
	 * unpaused.
	 */
	public void reset()
	{
		setPos();
		car.setPos();
		if(road != null)
			road.setPos();
		displayScore  = score;
		setScore(score);
		score =0;
		coin =0;
		for (int i = 0; i < maxNumberOfObj; i++) {
			if(coinObj[i]!= null)
			{
				coinObj[i] = null;
			}
			if(hurdleObj[i] != null)
			{
				hurdleObj[i] = null;
			}
		}
		startGame = false;
		isPaused = false;
		// Ending a run sets off the car's blast, after which Car.update brings the speed back to 8.
		carCollision = true;
			if(car != null)
		car.setCarChanger(0);
			if(car != null)
		car.reset();
	}

	/**
	 * Writes only when the new score beats the stored best.
	 */
	public void setScore(int score) {
		int previousScore = getScore();
		if (score > previousScore) {
			Configuration.Set("Score", score + "");

		}
	}

	/**
	 * The stored value is parsed as a double and truncated; a missing or empty entry counts as 0.
	 */
	public int getScore() {
		String l;
		int localScore = 0;
		l = Configuration.Get("Score");
		if (l != null && l.length() > 0) {
			localScore = (int) (Double.parseDouble(l));
		}

		return localScore;
	}

	public Font getFont() {
		return f2;
	}

	/**
	 * Code 1 stops and code 2 starts the looping background music. This happens only when the main
	 * canvas has sound on and a player was loaded.
	 */
	public void handledSound(int n) {
		if (md.mainCanvas.isSound) {
			if (n == 1) {
				if (soundHandler.player != null) {
					soundHandler.stopSound();
				}
			} else if (n == 2) {
				if (soundHandler.player != null) {
					soundHandler.playSound(-1);
				}
			}
		}
	}

	public void commandAction(Command c, Displayable d) {
		if (c == backCommand) {
			keyPressed(-7);
		}
	}
	private int skipAction = -1;

	/**
	 * Only a pending skipAction 1, set when a run ends, moves on to game over. The flag is cleared
	 * on every call, so a second callback does nothing.
	 */
	public void advertisementsCallBack(int code) {
		if (skipAction == 1) {
			screen = gameOverScreen;
		} 
		skipAction = -1;
	}

	public void doRepaint() {
		repaint();
	}

	public void setScreen(int sc) {
		screen = sc;
	}

}
