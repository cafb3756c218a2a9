/*
 * Starts the game. The constructor takes the display, builds the game and menu canvases, copies
 * application properties into ConfigValue, and then shows a start-up full-screen ad. Other code
 * switches screens through callMainCanvas, callGameCanvas and startMainApp, shows the closing ad
 * with midStop, and opens links with iOpenUrl. readConfig must run before launchAd, since the ad
 * reads SmIdint and OnOffPath; the canvases are built before any configuration is read.
 */
package com.game;

import com.selneVia.ConfigValue;
import com.selneVia.LoadingCanvas;
import com.selneVia.MainCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import smapps.FullScreenAdsObserver;
import smapps.GetFullScreenAdd;

/**
 * The Class F1Midlet is the main Midlet class of the game. It initialize all the things.
 */
public class F1Midlet extends MIDlet implements FullScreenAdsObserver  {
	
	Display dis;
	
	/** The game canvas. */
	public MainGameCanvas canvas;
	
	/** The main menu canvas. */
	public MainCanvas mainCanvas;
	
	
	public static String isRFWP="Yes";
	public static String pasString="Yes";
	
	private GetFullScreenAdd getFullScreenAdd;
	private String ourHomePageURL="";
	
	public F1Midlet(){
		dis = Display.getDisplay(this);
		initCanvas();
		readConfig();
		launchAd();
	}
	
	/**
	 * Inits the canvas.
	 */
	public void initCanvas(){
		canvas = new MainGameCanvas(this);
		mainCanvas = new MainCanvas(this);
	}
	
	
	private void launchAd() {
		getFullScreenAdd=new GetFullScreenAdd(this,ConfigValue.SmIdint,ConfigValue.OnOffPath,this);
		getFullScreenAdd.showAtStart();
	}

	/**
	 * Call main canvas.
	 */
	public void callMainCanvas(){
		dis.setCurrent(mainCanvas);	
	}
	public void callGameCanvas(){
		dis.setCurrent(canvas);	
	}

	/* (non-Javadoc)
	 * @see javax.microedition.midlet.MIDlet#startApp()
	 */
	public void startApp() {

	}

	public void iOpenUrl(String URL) {
	       System.out.println("iOpenUrl "+URL);
	        // An empty URL, or one that does not start with "http", is replaced by ourHomePageURL
	        // before platformRequest is called.
	        if(URL.length()==0||!URL.startsWith("http")){
	            URL = ourHomePageURL;
	        }
	        try { 
	            System.out.println("iOpenUrl "+URL);
	            platformRequest(URL); 
	        } catch (Exception e){e.printStackTrace();} 
	        
	    }

	/* (non-Javadoc)
	 * @see javax.microedition.midlet.MIDlet#pauseApp()
	 */
	public void pauseApp() {

	}

	/* (non-Javadoc)
	 * @see javax.microedition.midlet.MIDlet#destroyApp(boolean)
	 */
	public void destroyApp(boolean unconditional) {
		// Calls notifyDestroyed directly, so ExisMainApp ends the MIDlet right away.
		notifyDestroyed();

	}
	
	public void midStop()
	{
		// A new ad object is built here instead of reusing the start-up one.
		getFullScreenAdd=new GetFullScreenAdd(this,ConfigValue.SmIdint,ConfigValue.OnOffPath,this);
		getFullScreenAdd.showAtEnd();
	}
	
	private void readConfig() {
        try {
        	// Puts "Version" in front of the MIDlet-Version value with no space between them.
        	ConfigValue.AppVer=	"Version"+getAppProperty("MIDlet-Version");
        	ConfigValue.VendorName=	getAppProperty("MIDlet-Vendor");
        	ConfigValue.AppName=getAppProperty("MIDlet-Name");
            ConfigValue.SmId = getAppProperty("SMID");
            ConfigValue.OnOffPath = getAppProperty("STATS");
            ConfigValue.isOFi = getAppProperty("IOF");
            ConfigValue.Zid = getAppProperty("ZID");
            ConfigValue.innerID = getAppProperty("IA-X-appID");
            ConfigValue.WwwPath = getAppProperty("WWWD");

            // Parsed last. If SMID is missing or not numeric, the exception is caught, the strings
            // above stay assigned, and SmIdint keeps its previous value.
            ConfigValue.SmIdint = Integer.parseInt(ConfigValue.SmId);
        } catch (Exception ae) {
            System.out.println(ae);
        }
    }

    public static boolean isNokiaAsha501() {
        boolean _501 = false;
        String model = System.getProperty("microedition.platform");
        // This is a substring test: any platform string that contains both "50" and "Asha"
        // matches.
        if(model!=null && model.indexOf("50")!=-1 && model.indexOf("Asha")!=-1)
            _501 = true;
        return _501;
    }
    
    /**
	 * Starts the main app behind a loading screen.
	 */
	public void startMainApp() {
		LoadingCanvas loadingCanvas = new LoadingCanvas(this, true);
		dis.setCurrent(loadingCanvas);
	
	}
	
	/**
	 * Exits the app.
	 */
	public void ExisMainApp() {
		destroyApp(true);
	}
}
