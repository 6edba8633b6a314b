package com.dortelio.lodo;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Game surface that holds all game state, sprites and sounds, and stores the profile, high scores
 * and saved games in SharedPreferences.
 */
public class LodoView extends SurfaceView implements SurfaceHolder.Callback {
   
	//screen width and height
	public static int deviceWidth = 0;
	public static int deviceHeight = 0;
	public LodoActivity lodoActivity;
	
	//shared preferences
	public static SharedPreferences settings;	
	SharedPreferences.Editor editor;

	//variables a sprite or thread will need
	private LodoThread thread;
	private SurfaceHolder mSurfaceHolder;
	private Context mContext;
	SurfaceHolder holder;

	//keyboard keys
	char selectedChar;
	/**
	 * Four keyboard rows for name entry, drawn from these arrays in order.
	 */
	private static char[] keys1 = new char[]{'q', 'w', 'e', 'r', 't', 'y', 'u', 'i', 'o', 'p', '1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
	private static char[] keys2 = new char[]{'a', 's', 'd', 'f', 'g', 'h', 'j', 'k', 'l', '*', '#', '?', '!', ':', ';', '+', '(', ')'};
	private static char[] keys3 = new char[]{'z', 'x', 'c', 'v', 'b', 'n', 'm', '%', '&', '>', '<', '\'', '/', '"'};
	private static char[] keys4 = new char[]{'.', ',', '@', '-', '_'};
	boolean keySwitched;
	
	//running and deactivated flags, accessed through synchronized methods
	boolean isRunning = false;
	boolean isDeactivated;
	
	//message variables
	boolean showMessage, showOther, highlight, showConfirm, isLowerCase, isSmile;
	int cowriesAmount, cowriesY, cowriesTurn;
	String title , message, methodName, highscoreName;
	String[] highscoreNames;
	boolean isBack, isTwoPlayers, isTutorial;
	boolean sound;
	private int v1;
	boolean isJavaDemon;
	long elapsed;
	
	
	//sprites
	JavaSprite dice, tiles, seeds, challengers, boardlogo, landalogo, more, wotad, buttons1, buttons2, buttons3, extraicons, talislogo, lodologo, lodonumber, versusTile, versus, board1, board2, talisman, talisuseimage, background;
	LanderAlpha landerAlpha;
	private int tilePositionX, wotcardX, playerPositionY, playerTile;
	private int[] journey;
 	private int journeyY;
	private int position;
	//game values and identifiers (used in switch statements to know what is displayed on screen)
	private static final int SETTINGS = 1;
	private static final int TAKE_PHOTO = 0;
	private static final int SELECT_PHOTO= 1;
	
	private static final int TUTORIAL = 0;
	private static final int QUICK_START = 1;
	boolean startAfter;
	private static final int ONLINE_PLAY = 2;
	private static final int MORE_MENU = 3;
	private static final int MAIN_SCREEN = 4;
	private static final int PLAYER_PROFILE = 5;
	private static final int START_MENU = 6;
	private static final int TUTORIAL_MODE = 7;
	private static final int SHOW_SCORES = 8;
	private static final int SETTINGS_MENU = 9;
	private static final int SHOW_CREDITS = 14;

	//transition between menus  
	private int selectedMenu;
	boolean reverseMenu;
private int tutorialMode;
private int previousY;
private int previousX;


	private int currentStage;
	private static final int HIGH_SCORES = 2;
	private static final int SOUNDTRACK = 2;
	private static final int CREDITS = 3;
	private static final int BACK_TO_MENU = 3;
	private static final int RESUME = 0;
	private static final int EDIT_NAME = 15;
	private static final int LOAD_GAME = 0;
	private static final int SAVE_GAME = 1;
	private static final int SHOW_SETTINGS = 33;
	private static final int GAME_PAUSED = 12;
	private static final int ROLLING_DICE = 36;
	private static final int DICE_ROLLED = 37;
	private static final int DICE_PLAYED = 40;
	private static final int JAVADEMON_MENU = 99;
	private static final int CHOOSE_TALIS = 25;
	private static final int TALIS_FIVE = 0;
	private static final int TALIS_SIX = 1;
	private static final int TALIS_DOUBLE_SIX = 2;
	private static final int TALIS_PECK = 3;
	private static final int TUTORIAL_PAUSED = 13;
	private static final int SHOW_TURN = 35;
	private static final int SHOW_JOURNEY = 39;
	private static final int SAVE_PROFILE = 3;
	private static final int PLAY_DICE = 38;
	private static final int PROCEED = 2;
	private static final int ROUND_OVER = 23;
	private static final int CAMERA_MODE = 101;
	private static final int BROWSE_MODE = 102;
	private static final int GAMEOVER = 97;
	private static final int VERSUS = 18;
	private static final int GAME_WON = 27;
	private static final int DEVELOPER = 2;
	
	//game state variables
	private int addSeconds;
	private int peckingId;
	private int[] sixHelpCount;
	private int peckinIndex=-1;
	private int playerScore;
	private int previousStatus;
	private int status;
	private int selectedDice;
	private int selectedSeed;
	private int opponentsMove;
	private int numberOfWins;
	private int sixHelp, playersTurn;
	private int[] scores, positions, boardCowries, boardSeeds, boardTalis, menusX, enemiesTalis, playerNames;
	boolean gameRunning=false;
	private int[] highscores;
	Vibrator vibrator;
	private SoundPool soundPool;
	private int soundtrack, talisUseId;
	MediaPlayer mediaPlayer;
	private int homefreeId;
	boolean versusForward;
	boolean vibration, winAdShown;
	Camera mCamera;

	private int outcome1;

	private int outcome2;
	private int[] board;
	private int talisCount;
	private int highlighted;

    //lists holding the dice rolls, the opponents' moves and the peckable seeds
    ArrayList<Integer> rolls;
    ArrayList<Integer> moves;
    ArrayList<Integer> peckable;
    
    public static JavaSprite fressialogo, buttons, titleBar, playerPhoto, textForButtons;

    public LodoView(Context context, AttributeSet attrs) {
    	super(context,attrs);
    	//tell system you want to receive events
    	holder = getHolder();
		holder.addCallback(this);
		
		mContext = context;
		setFocusable(true);
		
		// Initial status is 2 and sixHelp is 5 before any profile or save is loaded.
		status=2;
		sixHelp = 5;
		vibration=true;
    }
	/**
	 * These accessors are synchronized so the drawing thread and the UI thread see the same flag
	 * values.
	 */
	public synchronized void setRunning(boolean run) {
    	isRunning = run;
    }
	
	public synchronized boolean getRunning() {
    	return isRunning;
    }
	
	public synchronized void setDeactivated(boolean run) {
    	isDeactivated = run;
    }
	
	public synchronized boolean getDeactivated() {
    	return isDeactivated;
    }
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Content loads before the thread starts so sprites exist before the first draw. The
		// static settings must already be assigned: LoadContent swallows exceptions, so a failure
		// in LoadProfile silently skips the lists, high scores and sounds.
		LoadContent();
		setDeactivated(false);
		setRunning(true);
		
		// A new thread is made on every surface creation because a finished Java Thread cannot be
		// started again.
		thread = new LodoThread(holder, mContext);
		thread.start();
		lodoActivated();
		
		// This runs after LoadContent, which resets playerPhoto to the default or saved picture,
		// so the camera or chosen image has to be applied here to win. Status returns to
		// PLAYER_PROFILE even when no image came back.
		try {
			if (status == CAMERA_MODE) {
				if (Preview.cameraImage != null) {
					playerPhoto = new JavaSprite(mContext.getResources(), Preview.cameraImage, 128, 128);
				}
				status = PLAYER_PROFILE;
			} else if (status == BROWSE_MODE) {
				if (FileChooser.fileImage != null) {
					playerPhoto = new JavaSprite(mContext.getResources(), FileChooser.fileImage, 128, 128);
				}
				status = PLAYER_PROFILE;
			} 
		} catch (Exception e) {}
		
	}
	@Override
	
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Deactivated is set before running is cleared, so the thread sees deactivation first.
		setDeactivated(true);
		lodoDeactivated();
		setRunning(false);
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	/**
	 * Any exception ends loading at that point with nothing reported. Order matters: the default
	 * penguin photo is set before LoadProfile so a saved picture overrides it, and LoadProfile
	 * runs before LoadHighscores because isTwoPlayers picks which table is read.
	 */
	protected void LoadContent() {
		Resources r = mContext.getResources();
		try {
		//add sprites
		
		//load lander alpha
		landerAlpha = new LanderAlpha(r);		
					
		//load background
		background = new JavaSprite(r, R.drawable.background, 480, 800);

		//load tile sprite
		tiles = new JavaSprite(r, R.drawable.tiles, 32, 32);

		//load seed sprite
		seeds = new JavaSprite(r, R.drawable.lodoseeds, 32, 32);
		
		//load dice sprite
		dice = new JavaSprite(r, R.drawable.dice, 64, 64);
		
		//load landa logo sprite
		landalogo = new JavaSprite(r, R.drawable.landalogo, 480, 400);
		fressialogo = new JavaSprite(r, R.drawable.freesianetworks, 480, 400);
		
		//load game title sprite
		lodologo = new JavaSprite(r, R.drawable.lodologo, 400, 350);
		
		//load game buttons
		buttons = new JavaSprite(r, R.drawable.buttons, 400, 70);
		buttons1 = new JavaSprite(r, R.drawable.buttons1, 144, 80);
		buttons2 = new JavaSprite(r, R.drawable.buttons2, 72, 80);
		buttons3 = new JavaSprite(r, R.drawable.buttons3, 48, 80);

		//load game texts
		textForButtons = new JavaSprite(r, R.drawable.textforbuttons, 187, 40);

		//load title box
		titleBar = new JavaSprite(r, R.drawable.titlebar, 480, 40);
		
		//load extra icons sprite
		extraicons = new JavaSprite(r, R.drawable.extraicons, 64, 64);
		
		versus = new JavaSprite(r, R.drawable.versus, 128, 128);

		//load versus title box
		versusTile = new JavaSprite(r, R.drawable.versustile, 345, 220);

		//load default player profile sprite
		playerPhoto = new JavaSprite(r, R.drawable.penguin, 128, 128);
		
		//load challengers sprite
		challengers = new JavaSprite(r, R.drawable.enemies, 128, 128);
		
		//load board sprites
		board1= new JavaSprite(r, R.drawable.board1, 120, 220);

		board2= new JavaSprite(r, R.drawable.board2, 480, 220);
		
		//load board logo
		boardlogo = new JavaSprite(r, R.drawable.boardlogo, 96, 96);

		//load number sprite
		lodonumber = new JavaSprite(r, R.drawable.lodonumbers, 30, 50);
		
		//load talis logo
		talislogo = new JavaSprite(r, R.drawable.talislogo, 350, 50);

		//load talisman sprite;
		talisman = new JavaSprite(r, R.drawable.talisman, 128, 128);

		//load talis used sprite;
		talisuseimage = new JavaSprite(r, R.drawable.usedtalisman, 128, 128);
		
		//load more games button
		more = new JavaSprite(r, R.drawable.moregames, 128, 64);
		
		//load wotad banner
		wotad = new JavaSprite(r, R.drawable.wotad, 480, 80);
		
		sound=true;
		
		menusX = new int[4];
		selectedChar='K';		
		highscoreName = "JohnDoe";
		//load profile
		LoadProfile("Profile");

		//create the arraylists that hold the dice rolls, opponent's moves and peckable seeds

		rolls = new ArrayList<Integer>();
		moves = new ArrayList<Integer>();
		peckable = new ArrayList<Integer>();
		LoadHighscores();
		loadSounds();
		
		}catch(Exception e){}
	}
	
	private void loadSounds() {
		// At most 10 sounds play at once on the music stream.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		homefreeId = soundPool.load(mContext, R.raw.homefree, 1);
		peckingId = soundPool.load(mContext, R.raw.pecking, 1);
		talisUseId = soundPool.load(mContext, R.raw.talisuse, 1);

	}
	
	
	@SuppressWarnings("deprecation")
	void LoadProfile(String fileName){
		// Keys are the prefix plus a field name, e.g. "1Profile" gives "1ProfileName". Values are
		// stored as strings, so a non-numeric Tile value makes parseInt throw out of this method.
		if(settings.contains(fileName+"Name")){
			highscoreName=settings.getString(fileName+"Name", "");
		}if(settings.contains(fileName+"Players")){
			isTwoPlayers=Boolean.parseBoolean(settings.getString(fileName+"Players", ""));
		}if(settings.contains(fileName+"Tile")){
			playerTile=Integer.parseInt(settings.getString(fileName+"Tile", ""));
		}if(settings.contains(fileName+"Picture")){
			String encodedImage = settings.getString(fileName+"Picture", "");
			byte[] b = Base64.decode(encodedImage, 0);
		// An image that fails to decode is ignored and the previous playerPhoto stays.
		try {
			playerPhoto = new JavaSprite(mContext.getResources(),BitmapFactory.decodeByteArray(b, 0, b.length), 128, 128);
		} catch (Exception e) {}
		}
	}
	
	@SuppressWarnings("deprecation")
	void SaveProfile(String fileName){
		// This only stages changes on the editor field, which must be set beforehand, and nothing
		// here commits them; the caller has to commit.
		if(settings.contains(fileName+"Name")){
			editor.remove(fileName+"Name");
		}
		editor.putString(fileName+"Name", highscoreName);

		if(settings.contains(fileName+"Players")){
			editor.remove(fileName+"Players");
		}
		editor.putString(fileName+"Players", isTwoPlayers+"");

		if(settings.contains(fileName+"Tile")){
			editor.remove(fileName+"Tile");
		}
		editor.putString(fileName+"Tile", playerTile+"");

		if(settings.contains(fileName+"Picture")){
			editor.remove(fileName+"Picture");
		}

		// The photo is stored as a JPEG at quality 100, then as a Base64 string, because
		// preferences hold only strings.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
		playerPhoto.sprite.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte [] b=baos.toByteArray(); 
		try {
			String encodedImage = Base64.encodeToString(b, 0);
			editor.putString(fileName+"Picture", encodedImage); 
		} catch (Exception e) {}

	}
	/**
	 * Keys join the index and the mode flag, e.g. "Name3true" and "Score3true". newScores needs at
	 * least as many entries as names. Unlike SaveProfile, this commits itself.
	 */
	void SaveHighscores(String[] names, int[] newScores, boolean isSpecial){
		SharedPreferences.Editor d = settings.edit();
		
		for(int i=0; i<names.length;i++){
			if(settings.contains("Name"+i+isSpecial)){
				d.remove("Name"+i+isSpecial);
			}d.putString("Name"+i+isSpecial, names[i]);
			if(settings.contains("Score"+i+isSpecial)){
				d.remove("Score"+i+isSpecial);
			}d.putString("Score"+i+isSpecial, newScores[i]+"");
		}d.commit();
	}
	
	void LoadHighscores(){
		//score keys carry the player mode suffix
		if(!settings.contains("Score7"+false)){
			String[] singleNames = {"Boutique", "KKOmoMummy;)", "Pika<3<3Pika", "Sam Rivers", "(y)sweetgurl:)", "Lena Brooks", ":x:s#:-s", "Tomi Fields", 
			"Panama", "\\=D/Nora Vale", "Ludo Master", "koko", "vbAngelO:)", "iamcodewizard", "starboy4real"};
			int singleScores[]={114, 111, 102, 93, 84, 81, 72, 69, 60, 54, 42, 36, 27, 21, 6};
			SaveHighscores(singleNames, singleScores, false);
			String[] twinNames = {"Boutique", "KKOmoMummy;)", "Pika<3<3Pika", "Sam Rivers", "(y)sweetgurl:)", "Lena Brooks", ":x:s#:-s", "Tomi Fields", 
			"Panama", "\\=D/Nora Vale", "Ludo Master", "koko", "vbAngelO:)", "iamcodewizard", "starboy4real"};
			int twinScores[]={144, 126, 117, 108, 90, 81, 72, 69, 60, 52, 48, 36, 36, 27, 9};
			SaveHighscores(twinNames, twinScores, true);
		}
		
		// Tables are fixed at 15 entries. A missing score key yields "", and parseInt throws on
		// it.
		highscoreNames = new String[15];
		highscores = new int[15];
		
		// Only the table for the current isTwoPlayers mode is loaded, so this must run again after
		// the mode changes.
		for(int i=0; i<highscoreNames.length; i++){
			highscoreNames[i] = settings.getString("Name"+i+isTwoPlayers, "");
			String score = settings.getString("Score"+i+isTwoPlayers, "");
			highscores[i]=Integer.parseInt(score);
		}
	}
	
	/**
	 * Every key starts with fileNumber, so each slot is separate. Each array below must have at
	 * least one element, since index 0 is read before the loop.
	 */
	void saveGameData(String fileNumber){
		//save profile
				SaveProfile(fileNumber+"Profile");
				
				//save score
				AddValue(fileNumber+"score", playerScore+"");
				
				//save stage
				AddValue(fileNumber+"stage", currentStage+"");
				
				//save number of players
				AddValue(fileNumber+"players", isTwoPlayers+"");
				
				//save my position
				AddValue(fileNumber+"sposition", playerPositionY+"");
				//save my tile number
				AddValue(fileNumber+"stile", playerTile+"");

				//save journey index
				AddValue(fileNumber+"sjourneyY", journeyY+"");
				
				//save activity status
				AddValue(fileNumber+"status", status+"");
				
				//save journey
				String s = journey[0]+"";
				for(int i=1; i<journey.length; i++){
					s+=","+journey[i];
				}AddValue(fileNumber+"sjourney", s);
				
				//save enemies talisman 
				s = enemiesTalis[0]+"";
				for(int i=1; i<enemiesTalis.length; i++){
					s+=","+enemiesTalis[i];
				}AddValue(fileNumber+"senemiestalis", s);				

				//save board talismans
				s = boardTalis[0]+"";
				for(int i=1; i<boardTalis.length; i++){
					s+=","+boardTalis[i];
				}AddValue(fileNumber+"sboardtalis", s);
				
				//save player names
				s = playerNames[0]+"";
				for(int i=1; i<playerNames.length; i++){
					s+=","+playerNames[i];
				}AddValue(fileNumber+"splayernames", s);
				
				//save cowries on the board
				s = boardCowries[0]+"";
				for(int i=1; i<boardCowries.length; i++){
					s+=","+boardCowries[i];
				}AddValue(fileNumber+"sboardcowries", s);
				
				//save scores
				s = scores[0]+"";
				for(int i=1; i<scores.length; i++){
					s+=","+scores[i];
				}AddValue(fileNumber+"sscores", s);
				
				//save positions
				s = positions[0]+"";
				for(int i=1; i<positions.length; i++){
					s+=","+positions[i];
				}AddValue(fileNumber+"spositions", s);
				
				//save board seeds
				s = boardSeeds[0]+"";
				for(int i=1; i<boardSeeds.length; i++){
					s+=","+boardSeeds[i];
				}AddValue(fileNumber+"sboardseeds", s);
				
				//save player rolls
				SaveHolder(fileNumber+"srolls", rolls);
				
				//save outcomes
				AddValue(fileNumber+"soutcome1", outcome1+"");
				AddValue(fileNumber+"soutcome2", outcome2+"");

				//save players turn
				AddValue(fileNumber+"splayersturn", playersTurn+"");

				//save selected seed
				AddValue(fileNumber+"sselectedseed", selectedSeed+"");

				//save selected dice
				AddValue(fileNumber+"sselecteddice", selectedDice+"");
				
				//save peckable adversaries
				SaveHolder(fileNumber+"peckable", peckable);
				
				//save opponent moves
				SaveHolder(fileNumber+"moves", moves);
				
				//save previous status
				AddValue(fileNumber+"previousStatus", previousStatus+"");

				//save six help count
				s = sixHelpCount[0]+"";
				for(int i=1; i<sixHelpCount.length; i++){
					s+=","+sixHelpCount[i];
				}AddValue(fileNumber+"sixHelpCount", s);

				//save status
				AddValue(fileNumber+"status", status+"");
				
				//save number of wins
				AddValue(fileNumber+"numberOfWins", numberOfWins+"");

					}
	
	
}
