/*
 * Runs a board game with four seats on a SurfaceView. A LodoThread loop calls OnUpdate to advance
 * timers, animations and computer turns, and then calls doDraw to render the screen that the
 * status field selects. Touches are scaled to a 480x800 layout. ProcessTouchDown handles
 * highlighting, and ProcessTouchRelease performs actions, mostly by handing them to DoFire; the
 * back key goes through DoBackButton and DoBack. A turn moves through SHOW_TURN, ROLLING_DICE,
 * DICE_ROLLED and PLAY_DICE: forward computes a path, isPecking detects captures, and
 * finalizeDicePlayed scores finished seeds and ends rounds. The UI thread and the render thread
 * both read and write these fields, and SharedPreferences stores profiles, scores, saves and a
 * snapshot as strings.
 */
package com.dortelio.lodo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Game surface that holds all game state, sprites and sounds, and stores the profile, high scores
 * and saved games in SharedPreferences.
 * Layout coordinates assume a 480 by 800 portrait screen.
 * Surface view that turns raw touches into game actions. It works in a 480x800 layout, and the
 * current status picks which screen's hit areas apply.
 */
public class LodoView extends SurfaceView implements SurfaceHolder.Callback {
   
	//screen width and height
	public static int deviceWidth = 0;
	public static int deviceHeight = 0;
	/**
	 * Never assigned in this class. doDraw calls showAd or hideAd on it every frame, and the
	 * profile buttons, the ad strip and the store button use it to start other activities, so it
	 * must be set before the first frame is drawn.
	 */
	public LodoActivity lodoActivity;
	
	//shared preferences
	public static SharedPreferences settings;	
	/**
	 * Shared editor that AddValue, SaveHolder, SaveProfile and saveGameData all write into. Each
	 * caller opens it with settings.edit() before those calls and commits it afterwards, so it
	 * holds one batch of pending writes. The static settings above must be assigned before
	 * surfaceCreated, because LoadProfile and LoadHighscores read it during LoadContent.
	 */
	SharedPreferences.Editor editor;

	//variables a sprite or thread will need
	private LodoThread thread;
	/**
	 * Holder the render thread locks its canvas from; it is assigned in the LodoThread
	 * constructor, not in this view's constructor.
	 */
	private SurfaceHolder mSurfaceHolder;
	private Context mContext;
	/**
	 * Reassigned in the constructor, which also registers this view as the receiver of the surface
	 * callbacks.
	 */
	SurfaceHolder holder = getHolder();

	//keyboard keys
	char selectedChar;
	/**
	 * Four keyboard rows for name entry, drawn from these arrays in order.
	 * Each table is drawn as one row in two halves, and keySwitched picks the second half. keys1
	 * shows 10 of its 20 keys, keys2 9 of 18, keys3 7 of 14. A row's index is startkey plus the
	 * column under the finger.
	 */
	private static char[] keys1 = new char[]{'q', 'w', 'e', 'r', 't', 'y', 'u', 'i', 'o', 'p', '1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
	private static char[] keys2 = new char[]{'a', 's', 'd', 'f', 'g', 'h', 'j', 'k', 'l', '*', '#', '?', '!', ':', ';', '+', '(', ')'};
	private static char[] keys3 = new char[]{'z', 'x', 'c', 'v', 'b', 'n', 'm', '%', '&', '>', '<', '\'', '/', '"'};
	/**
	 * Bottom-row punctuation keys. All five are always shown, and a tap in bottom-row column c
	 * types keys4[c-5], because the smiley key, the switch key and the three-column space bar take
	 * columns 0 to 4.
	 */
	private static char[] keys4 = new char[]{'.', ',', '@', '-', '_'};
	/**
	 * Toggled by the switch key. When it is set, each of the first three rows shows the second
	 * half of its table, and the switch key is labelled AB instead of 12.
	 */
	boolean keySwitched;
	
	//running and deactivated flags, accessed through synchronized methods
	boolean isRunning = false;
	/**
	 * Loop condition of the render thread. surfaceDestroyed sets it so run() exits, and
	 * surfaceCreated clears it before a new thread starts. isRunning is set alongside it, but the
	 * loop reads only this flag.
	 */
	boolean isDeactivated;
	
	//message variables
	boolean showMessage, showOther, highlight, showConfirm, isLowerCase, isSmile;
	/**
	 * cowriesAmount and cowriesTurn describe the last cowry award. cowriesY is the y of its
	 * floating banner: addCowries starts it 50 pixels below the board header, and OnUpdate moves
	 * it down one unit per elapsed step until it passes 800, when drawing stops.
	 */
	int cowriesAmount, cowriesY, cowriesTurn;
	/**
	 * title and message fill the message or confirm box, and DoFire chooses the follow-up action
	 * by comparing title, so these strings also act as action identifiers. methodName records
	 * which AI step ran last and appears in the reboot message. highscoreName is the profile name
	 * that is typed, saved and shown.
	 */
	String title , message, methodName, highscoreName;
	/**
	 * Names of the fifteen high-score entries for the current mode, matched by index with
	 * highscores.
	 */
	String[] highscoreNames;
	/**
	 * isBack marks that the back key started the current menu slide-out, so OnUpdate calls DoBack
	 * rather than DoFire when the slide ends. isTwoPlayers seats the player and one opponent
	 * opposite each other and lets each move a partner seat's seeds; it also picks which
	 * high-score table is used.
	 */
	boolean isBack, isTwoPlayers, isTutorial;
	/**
	 * Music switch. When it is false, PlaySound does nothing and the game skips sound effects.
	 */
	boolean sound;
	/**
	 * Blink counter. OnUpdate advances it by elapsed and wraps it to 0 at 80. Drawing shows
	 * prompts while it is above 20 and flashes paths on even values.
	 */
	private int v1;
	/**
	 * Set by one special profile name in startNewGame. While it is set and the human is rolling,
	 * the human gets a random six, double six or pecking talisman whenever it holds none or only
	 * the five. It is cleared when the game ends.
	 */
	boolean isJavaDemon;
	/**
	 * Time since the last update, in 20 ms steps and never below 2; every animation speed is
	 * multiplied by it.
	 */
	long elapsed;
	
	
	//sprites
	JavaSprite dice, tiles, seeds, challengers, boardlogo, landalogo, more, wotad, buttons1, buttons2, buttons3, extraicons, talislogo, lodologo, lodonumber, versusTile, versus, board1, board2, talisman, talisuseimage, background;
	/**
	 * Helper that holds the text paint, the message boxes, the path and home-lane coordinate
	 * tables and the emoticon sprite. Its messageStatus field records which button of the open box
	 * is pressed.
	 */
	LanderAlpha landerAlpha;
	/**
	 * tilePositionX counts down the splash timer. wotcardX is the x of the sliding logo, the
	 * profile photo and the round-over rows. playerPositionY is the journey scroll target for the
	 * current stage. playerTile is the seat the human plays.
	 */
	private int tilePositionX, wotcardX, playerPositionY, playerTile;
	/**
	 * Challenger index for each stage, 18 entries. resetJourney fills the first 17 with distinct
	 * random values in 0..17 and always puts 18 in the last slot.
	 */
	private int[] journey;
 	/**
 	 * Scroll offset of the journey ladder. On the versus screen it is the slide distance of the
 	 * portraits, between 0 and 128.
 	 */
 	private int journeyY;
	/**
	 * Index of a new high-score entry, or -100 when there is none. It decides whether game over
	 * and the credits lead to the score table, and which row of that table blinks.
	 */
	private int position;
	//game values and identifiers (used in switch statements to know what is displayed on screen)
	private static final int SETTINGS = 1;
	private static final int TAKE_PHOTO = 0;
	private static final int SELECT_PHOTO= 1;
	
	private static final int TUTORIAL = 0;
	private static final int QUICK_START = 1;
	/**
	 * Set when the settings screen is on the way into a game. Back from settings then returns to
	 * the profile screen, or to the main menu for the special profile, instead of the start menu.
	 */
	boolean startAfter;
	private static final int ONLINE_PLAY = 2;
	private static final int MORE_MENU = 3;
	/**
	 * Status values. Each one picks the screen doDraw renders, the hit areas the touch handlers
	 * test and the action DoFire takes.
	 */
	private static final int MAIN_SCREEN = 4;
	private static final int PLAYER_PROFILE = 5;
	private static final int START_MENU = 6;
	private static final int TUTORIAL_MODE = 7;
	private static final int SHOW_SCORES = 8;
	private static final int SETTINGS_MENU = 9;
	private static final int SHOW_CREDITS = 14;

	//transition between menus  
	private int selectedMenu;
	/**
	 * True while buttons slide out after a press. Touches are ignored until OnUpdate finishes the
	 * slide and runs the delayed action.
	 */
	boolean reverseMenu;
/**
 * Step of the scripted tutorial. messageTutorial shows the text for a step and then advances it,
 * and doTutorialRoll maps steps to fixed dice.
 */
private int tutorialMode;
/**
 * Anchor of a horizontal swipe on the board, used to cycle the selected seed.
 */
private int previousY;
private int previousX;


	/**
	 * Index into journey of the current opponent. Four-player games start at 2 because their
	 * opponents are journey[currentStage], journey[currentStage-1] and journey[currentStage-2].
	 */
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
	/**
	 * Per-seat count of turns since the seat last played a die, counted only while it has no seed
	 * in transit. When it equals sixHelp, rollDice forces a six.
	 */
	private int[] sixHelpCount;
	private int peckinIndex=-1;
	private int playerScore;
	/**
	 * Status to return to when a pause, tutorial pause or in-game back ends.
	 */
	private int previousStatus;
	private int status;
	/**
	 * Index into rolls of the die to play, or -1 when none is chosen.
	 */
	private int selectedDice;
	/**
	 * Index into boardSeeds of the seed to move, or -1. Seed s belongs to seat s/4.
	 */
	private int selectedSeed;
	/**
	 * Timer that paces computer turns. OnUpdate adds 20 per elapsed step, roughly milliseconds,
	 * and acts at 1000, 1500 or 2000 depending on the status.
	 */
	private int opponentsMove;
	/**
	 * Game score. The ROUND_OVER handling in OnUpdate adds 9, 6 or 3 points for finishing a round
	 * first, second or third.
	 */
	private int numberOfWins;
	/**
	 * sixHelp is the turn threshold for a forced six: 5, 7, 10 or 15 from the settings.
	 * playersTurn is the seat whose turn it is.
	 */
	private int sixHelp, playersTurn;
	/**
	 * boardSeeds: position of each seed, four per seat, so seed s belongs to seat s/4; values at or
	 * below 60 are never home-lane tiles, and 100 and up are home-lane tiles.
	 * enemiesTalis: 0 = talis five; 1 = talis six; 2 = talis double six; 3 = talis pecking; -1 for none;
	 */
	private int[] scores, positions, boardCowries, boardSeeds, boardTalis, menusX, enemiesTalis, playerNames;
	/**
	 * True while a round is in play. It decides whether a restored snapshot pauses a game, and
	 * which music track resumes.
	 */
	boolean gameRunning=false;
	private int[] highscores;
	Vibrator vibrator;
	private SoundPool soundPool;
	/**
	 * soundtrack is the resource id of the looping music last started; it is saved in the snapshot
	 * so the same track can be replayed. talisUseId is a SoundPool id.
	 */
	private int soundtrack, talisUseId;
	MediaPlayer mediaPlayer;
	private int homefreeId;
	/**
	 * On the versus screen it is true while the portraits spread out and false while they gather
	 * toward StartRound. In ROUND_OVER it becomes true once the player taps, which starts the
	 * result rows sliding away.
	 */
	boolean versusForward;
	boolean vibration, winAdShown;
	Camera mCamera;

	/**
	 * First die face, stored zero-based so 0..5 mean 1..6; every entry of rolls uses the same
	 * form.
	 */
	private int outcome1;

	/**
	 * Second die face, also zero-based.
	 */
	private int outcome2;
	/**
	 * Color of each cell of the 15x15 board in row-major order, used as the tile sprite frame.
	 */
	private int[] board;
	/**
	 * Frame counter of the talisman-used animation. It is 0 when idle and set to 1 on use;
	 * drawLodoBoard advances it every frame and resets it at 36.
	 */
	private int talisCount;
	private int highlighted;

    //lists holding the dice rolls, the opponents' moves and the peckable seeds
    ArrayList<Integer> rolls;
    /**
     * Undo record holding four entries per played die: die index, seed index, face value and
     * previous position. It is cleared when a seed finishes or the turn ends.
     */
    ArrayList<Integer> moves;
    /**
     * Filled by isPecking. A non-empty list also makes ResumeSound pick the in-game track.
     */
    ArrayList<Integer> peckable;//enemies that can be pecked at the checked location
    
    public static JavaSprite fressialogo, buttons, titleBar, playerPhoto, textForButtons;

    /**
     * Only registers for surface callbacks and sets defaults. Sprites, lists, preferences and
     * sounds are loaded later in surfaceCreated.
     */
    public LodoView(Context context, AttributeSet attrs) {
    	super(context,attrs);
    	//tell system you want to receive events
    	holder = getHolder();
		holder.addCallback(this);
		
		mContext = context;
		setFocusable(true);
		
		// Starts at the splash screen; OnUpdate moves on to the main menu when the splash timer
		// runs out.
		status=DEVELOPER;
		// Default six-help threshold of five turns.
		sixHelp = 5;
		vibration=true;
    }
	/**
	 * The running and deactivated flags use synchronized accessors because the render thread reads
	 * them while the UI thread changes them.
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
	
	/**
	 * Loads content, starts a new render thread and restores the snapshot left by
	 * surfaceDestroyed. The thread's constructor sets status to the splash value, so lodoActivated
	 * must run after it to bring back the saved status. The photo check comes last, so a picture
	 * returned from the camera or file chooser replaces the one restored from the snapshot
	 * profile.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		LoadContent();
		setDeactivated(false);
		setRunning(true);
		
		thread = new LodoThread(holder, mContext);
		thread.start();
		lodoActivated();
		
		try {
			if (status == CAMERA_MODE) {
				if (Preview.cameraImage != null) {
					// The returned image becomes a 128x128 sprite. When no image came back, the
					// restored photo stays and only the status returns to the profile.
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
	/**
	 * Sets the deactivated flag first so the render loop stops, then saves the snapshot and
	 * releases music.
	 */
	@Override
	
	public void surfaceDestroyed(SurfaceHolder holder) {
		setDeactivated(true);
		lodoDeactivated();
		setRunning(false);
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	/**
	 * Builds every sprite with its frame width and height, then loads the profile, creates the
	 * three lists, loads high scores and prepares sounds. One catch covers the whole block, so a
	 * failure at any step leaves the fields after it unset.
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
		
		// Music starts on; lodoActivated later overrides this from the snapshot.
		sound=true;
		
		// x of each of the four menu buttons, animated by OnUpdate and placed off screen by
		// ResetMenus.
		menusX = new int[4];
		selectedChar='K';		
		highscoreName = "JohnDoe";
		//load profile
		LoadProfile("Profile");

		//create the arraylists that hold the dice rolls, opponent's moves and peckable seeds

		rolls = new ArrayList<Integer>();
		moves = new ArrayList<Integer>();
		peckable = new ArrayList<Integer>();
		// Needs isTwoPlayers from the profile just loaded, since that flag picks the table.
		LoadHighscores();
		loadSounds();
		
		}catch(Exception e){}
	}
	
	/**
	 * The ids returned by load are what PlayEffect plays. The pool allows up to 10 streams on the
	 * music stream.
	 */
	private void loadSounds() {
		// The pool of the previous surface is released before a new one is made.
		if (soundPool != null)
			soundPool.release();
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		homefreeId = soundPool.load(mContext, R.raw.homefree, 1);
		peckingId = soundPool.load(mContext, R.raw.pecking, 1);
		talisUseId = soundPool.load(mContext, R.raw.talisuse, 1);

	}
	
	
	/**
	 * Reads the profile fields stored under fileName plus Name, Players, Tile and Picture. Each
	 * one is applied only if its key exists, so missing keys leave the current values. The picture
	 * is Base64 text of a JPEG, decoded back into a 128x128 sprite; if decoding fails, the old
	 * photo stays.
	 */
	@SuppressWarnings("deprecation")
	void LoadProfile(String fileName){
		if(settings.contains(fileName+"Name")){
			highscoreName=settings.getString(fileName+"Name", "");
		}if(settings.contains(fileName+"Players")){
			isTwoPlayers=Boolean.parseBoolean(settings.getString(fileName+"Players", ""));
		}if(settings.contains(fileName+"Tile")){
			playerTile=Integer.parseInt(settings.getString(fileName+"Tile", ""));
		}if(settings.contains(fileName+"Picture")){
			String encodedImage = settings.getString(fileName+"Picture", "");
			byte[] b = Base64.decode(encodedImage, 0);
		try {
			playerPhoto = new JavaSprite(mContext.getResources(),BitmapFactory.decodeByteArray(b, 0, b.length), 128, 128);
		} catch (Exception e) {}
		}
	}
	
	/**
	 * Writes the four profile keys through the shared editor, which the caller must have opened
	 * and must commit. The photo sprite's bitmap is compressed to JPEG at quality 100 and stored
	 * as Base64 text, which LoadProfile reverses.
	 */
	@SuppressWarnings("deprecation")
	void SaveProfile(String fileName){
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

		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
		playerPhoto.sprite.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte [] b=baos.toByteArray(); 
		try {
			String encodedImage = Base64.encodeToString(b, 0);
			editor.putString(fileName+"Picture", encodedImage); 
		} catch (Exception e) {}

	}
	/**
	 * Uses its own editor and commits at once. Keys append the index and the mode flag, so entry 3
	 * of the two-player table is stored as Name3true and Score3true, with the score as a string.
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
	
	/**
	 * The first time, seeds both tables with default entries, detected by the missing four-player
	 * entry-7 score key. It then loads the 15 entries for the current mode. Scores go through
	 * parseInt, so every entry 0..14 of that mode must exist.
	 */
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
		
		// Always 15 entries, matching the default tables and the insertion in checkHighscores.
		highscoreNames = new String[15];
		highscores = new int[15];
		
		for(int i=0; i<highscoreNames.length; i++){
			highscoreNames[i] = settings.getString("Name"+i+isTwoPlayers, "");
			String score = settings.getString("Score"+i+isTwoPlayers, "");
			highscores[i]=Integer.parseInt(score);
		}
	}
	
	/**
	 * Writes a whole game under keys prefixed by fileNumber: "tomb" for the restore snapshot and
	 * "savedgame" for the menu save. Arrays are joined with commas, so scores {0,9,0,3} becomes
	 * "0,9,0,3". All writes go to the shared editor, so the caller opens and commits it.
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
	
	/**
	 * Reverse of saveGameData for the same prefix. LoadProfile runs first so that createLodoBoard
	 * colors the board from the restored tile. Any failure before the marker leaves the result
	 * false. Fields after the marker are optional, so a save without them still counts as loaded.
	 * An empty list is saved as an empty string, which fails to parse, so the catch keeps the
	 * current list.
	 */
	boolean loadGameData(String key) {
		boolean result = false;
		
		try {
			LoadProfile(key + "Profile");
			
			// Rebuilds the cell colors, which are not saved; the saved seed positions replace the
			// sleeping ones it sets.
			createLodoBoard();
			
			this.playerScore = Integer.parseInt(GetValue(key + "score"));
			this.currentStage = Integer.parseInt(GetValue(key + "stage"));
			this.isTwoPlayers = Boolean.parseBoolean(GetValue(key + "players"));
			this.playerPositionY = Integer.parseInt(GetValue(key + "sposition"));
			this.playerTile = Integer.parseInt(GetValue(key + "stile"));
			this.journeyY = Integer.parseInt(GetValue(key + "sjourneyY"));
			this.status = Integer.parseInt(GetValue(key + "status"));
			
			String[] data = GetValue(key + "sjourney").split(",");
			this.journey = new int[18];
			for(int i = 0; i < data.length; ++i) {
				this.journey[i] = Integer.parseInt(data[i]);
			}
			
			this.enemiesTalis = new int[18];
			data = GetValue(key + "senemiestalis").split(",");
			for(int i = 0; i < this.enemiesTalis.length; ++i) {
				this.enemiesTalis[i] = Integer.parseInt(data[i]);
			}
			
			
			this.boardTalis = new int[4];
			data = GetValue(key + "sboardtalis").split(",");
			for(int i = 0; i < this.boardTalis.length; ++i) {
				this.boardTalis[i] = Integer.parseInt(data[i]);
			}
			
			this.playerNames = new int[4];
			data = GetValue(key + "splayernames").split(",");
			for(int i = 0; i < this.playerNames.length; ++i) {
				this.playerNames[i] = Integer.parseInt(data[i]);
			}
			
			this.boardCowries= new int[4];
			data = GetValue(key + "sboardcowries").split(",");
			for(int i = 0; i < this.boardCowries.length; ++i) {
				this.boardCowries[i] = Integer.parseInt(data[i]);
			}
			
			this.scores = new int[4];
			data = GetValue(key + "sscores").split(",");
			for(int i = 0; i < this.scores.length; ++i) {
				this.scores[i] = Integer.parseInt(data[i]);
			}
			
			this.positions = new int[4];
			data = GetValue(key + "spositions").split(",");
			for(int i = 0; i < this.positions.length; ++i) {
				this.positions[i] = Integer.parseInt(data[i]);
			}
			
			this.boardSeeds = new int[16];
			data = GetValue(key + "sboardseeds").split(",");
			for(int i = 0; i < this.boardSeeds.length; ++i) {
				this.boardSeeds[i] = Integer.parseInt(data[i]);
			}
			
			this.outcome1 = Integer.parseInt(GetValue(key + "soutcome1"));
			this.outcome2 = Integer.parseInt(GetValue(key + "soutcome2"));
			this.playersTurn = Integer.parseInt(GetValue(key + "splayersturn"));
			this.selectedSeed = Integer.parseInt(GetValue(key + "sselectedseed"));
			this.selectedDice = Integer.parseInt(GetValue(key + "sselecteddice"));
			try {
				this.rolls = LoadHolder(key + "srolls");
			} catch (Exception e) {}
			try {
				this.peckable = LoadHolder(key + "peckable");
			} catch (Exception e) {}
			try {
				this.moves = LoadHolder(key + "moves");
			} catch (Exception e) {}
			
			// A restored round-over screen starts its result rows again from off the left edge.
			if(this.status == ROUND_OVER) {
				this.wotcardX = 0 - lodologo.getWidth();
			}
			
			// the game counts as loaded even if the remaining values are missing
			result = true;
			
			this.previousStatus = Integer.parseInt(GetValue(key + "previousStatus"));
			
			this.sixHelpCount = new int[4];
			data = GetValue(key + "sixHelpCount").split(",");
			for(int i = 0; i < this.sixHelpCount.length; ++i) {
				this.sixHelpCount[i] = Integer.parseInt(data[i]);
			}
			
			this.numberOfWins = Integer.parseInt(GetValue(key + "numberOfWins"));
		}
		catch(Exception ex) {
		}
		
		return result;
	}
	
	/**
	 * Snapshot taken when the surface goes away. General flags are always written. The profile is
	 * written for profile-related screens, and the whole game for screens inside a game or
	 * whenever a game is running. An open in-game settings screen is saved as the pause menu.
	 * Music is released whether saving works or not.
	 */
	protected void lodoDeactivated() {
		try
		{
			editor = settings.edit();
			if(this.status == SHOW_SETTINGS)
				this.status = GAME_PAUSED;
			AddValue("tutorialMode", "" + this.tutorialMode);
			AddValue("soundtrack", "" + this.soundtrack);
			AddValue("tombstatus", "" + this.status);
			AddValue("tombsound", "" + this.sound);
			AddValue("tombgameRunning", "" + this.gameRunning);
			AddValue("tombisTutorial", "" + this.isTutorial);
			AddValue("tombshowConfirm", "" + this.showConfirm);
			AddValue("tombshowMessage", "" + this.showMessage);
			AddValue("tombtitle", "" + this.title);
			AddValue("tombmessage", "" + this.message);
			AddValue("tombisJavaDemon", "" + this.isJavaDemon);
			
			// The same three screen groups appear in lodoActivated, which must test them in the
			// same way to read back what was written here.
			if(this.status == SETTINGS_MENU
				|| this.status == PLAYER_PROFILE
				|| this.status == EDIT_NAME
				|| this.status == CAMERA_MODE
				|| this.status == BROWSE_MODE
					) {
				this.SaveProfile("tombProfile");
				AddValue("tombstartAfter", "" + this.startAfter);
			}
			else if (this.status == VERSUS || this.status == GAME_WON ||
					this.status == GAMEOVER || this.status == SHOW_JOURNEY ||
					status == CHOOSE_TALIS) {
				this.saveGameData("tomb");
			}
			else {
				if (this.gameRunning || this.status == TUTORIAL_PAUSED || this.status == GAME_PAUSED
						|| this.status == ROUND_OVER) {
					this.saveGameData("tomb");
				}
			}

			editor.commit();
		}
		catch(Exception e){}
		finally {
			this.ReleaseSound();
		}		
	}

	/**
	 * Restores the snapshot. The main screen or splash restarts at the splash with music on. Any
	 * other status brings back the flags, then the profile or the game data using the same screen
	 * groups as lodoDeactivated, and checkForPause then pauses a running game. The finally block
	 * always rewrites the stored status and flags, and applies the music setting.
	 */
	protected void lodoActivated() {
		try {
			this.position = -100;
			this.showOther = false;
			
			// An empty value means no snapshot, so status keeps the splash value the thread
			// constructor set.
			String current = GetValue("tombstatus");
			if(current.length() > 0)
				this.status = Integer.parseInt(current);
			if(this.status == MAIN_SCREEN || this.status == DEVELOPER) {
				this.status = DEVELOPER;
				sound = true;
			}
			else {
					// A game-over screen gets the menu track back.
					if(this.status == GAMEOVER)
						this.PlaySound(R.raw.sound1);
					
					boolean loud = true;
					current = GetValue("tombsound");
					if(current.length() > 0) {
						loud = Boolean.parseBoolean(current);
					}
					sound = loud;
					
					current = GetValue("tombgameRunning");
					if(current.length() > 0)
						this.gameRunning = Boolean.parseBoolean(current);
					current = GetValue("tombshowConfirm");
					if(current.length() > 0)
						this.showConfirm = Boolean.parseBoolean(current);
					current = GetValue("tombshowMessage");
					if(current.length() > 0)
						this.showMessage = Boolean.parseBoolean(current);
					this.title = GetValue("tombtitle");
					this.message = GetValue("tombmessage");
					
					current = GetValue("tombisJavaDemon");
					if(current.length() > 0 && this.status != DEVELOPER)
						this.isJavaDemon = Boolean.parseBoolean(current);

					if(this.status == SETTINGS_MENU
							|| this.status == PLAYER_PROFILE
							|| this.status == EDIT_NAME
							|| this.status == CAMERA_MODE
							|| this.status == BROWSE_MODE
								) {
						LoadProfile("tombProfile");
						this.startAfter = Boolean.parseBoolean(GetValue("tombstartAfter"));
					}
					else if (this.status == VERSUS || this.status == GAME_WON ||
							this.status == GAMEOVER || this.status == SHOW_JOURNEY ||
							status == CHOOSE_TALIS) {
						if (this.status == CHOOSE_TALIS)
							this.showOther = true;
						this.loadGameData("tomb");
					}
					else {
						if (this.gameRunning || this.status == TUTORIAL_PAUSED || this.status == GAME_PAUSED
								|| this.status == ROUND_OVER) {
							this.loadGameData("tomb");
						}
					}
					
					if(this.isJavaDemon)
						highscoreName = "IAmJava>=)";
					
					current = GetValue("tombisTutorial");
					if(current.length() > 0)
						this.isTutorial = Boolean.parseBoolean(current);
					
					// Parsed without a length check; if this key is absent, the exception skips
					// the pause check and the music restore that follow.
					this.tutorialMode = Integer.parseInt(GetValue("tutorialMode"));

					// Turns the restored running game into a paused one so the player resumes
					// deliberately.
					this.checkForPause();
					
					current = GetValue("soundtrack");
					if(current.length() > 0) {
						this.PlaySound(Integer.parseInt(current));
					}
			}
			
		}
		catch(Exception ex) {
		}
		finally {
			// reset the saved state so an interrupted restore starts from the menu next time
			this.editor = settings.edit();
			
			// 2 is the DEVELOPER value, the splash screen.
			this.AddValue("tombstatus", "2");
			this.AddValue("tombisTutorial", "false");
			this.AddValue("tombshowMessage", "false");
			this.AddValue("tombshowConfirm", "false");
			AddValue("tombgameRunning", "false");
			this.editor.commit();
			
			// Starts or stops the music to match the restored setting and screen.
			this.Sound(sound);
		}
	}
	
	/**
	 * Decides how a restored game resumes. If a message, confirm box or pause-type screen is
	 * already up, it stays, and a tutorial pause gets its overlay back. Otherwise a running
	 * tutorial becomes TUTORIAL_PAUSED and a running game becomes GAME_PAUSED, and the status to
	 * return to is remembered. The talisman shop is left as is. At round over, the result rows
	 * wait for a tap again.
	 */
	void checkForPause() {
		if(this.status == ROUND_OVER)
			this.versusForward = false;
		if (showConfirm || showMessage || this.status == GAME_PAUSED ||
				this.status == TUTORIAL_PAUSED || this.status == ROUND_OVER) {
			if(this.status == TUTORIAL_PAUSED)
				this.showOther = true;
		}
		else if(gameRunning  && isTutorial) {
			this.previousStatus = this.status;
			this.status = TUTORIAL_PAUSED;
			this.showOther = true;
		}
		else if (this.gameRunning	&& this.status != CHOOSE_TALIS) {
			this.previousStatus = this.status;
			this.status = GAME_PAUSED;
		}
	}

	/**
	 * Joins the list with commas, so [4, 0] becomes "4,0", and writes it through the shared editor
	 * under key and under key plus NS. An empty list is stored as an empty string.
	 */
	void SaveHolder(String key, ArrayList<Integer> holder) {
		try {
			String data = "";
			for(int i = 0; i < holder.size(); ++i) {
				if(data.length() > 0)
					data += ",";
				data += holder.get(i);
			}
			AddValue(key, data);
			editor.putString(key + "NS", data);
		}
		catch(Exception e) {
			
		}
	}
	
	/**
	 * Parses a comma list back into integers. An empty or missing value splits into a single empty
	 * string, and parseInt throws on it, so callers catch the exception.
	 */
	ArrayList<Integer> LoadHolder(String key) {
		ArrayList<Integer> result = new ArrayList<Integer>();
		
		String[] data = GetValue(key).split(",");
		for(int i = 0; i < data.length; ++i) {
			result.add(Integer.parseInt(data[i]));
		}
		return result;
	}
	
	/**
	 * Returns the stored string, or an empty string when the key is absent; callers test the
	 * length to detect missing values.
	 */
	String GetValue(String key) {
		String value = "";
		if(settings.contains(key))
			value = settings.getString(key, "");
		return value;
	}
	
	/**
	 * Queues a string on the shared editor. Nothing reaches storage until the caller commits, and
	 * the call fails if no editor was opened.
	 */
	void AddValue(String key, String value) {
		if(settings.contains(key))
			this.editor.remove(key);
		editor.putString(key, value);
	}
	
	/* find position in array */
	static int IndexOf(final int[] array, final int searchKey) {
	    int index = -1;
	    for (int i = 0; i < array.length; i++) {
	      if (searchKey == array[i]) {
	        index = i;
	        break;
	      }
	    }
	    return index;
	}
	
	/**
	 * Needs both the vibration setting and a vibrator; no vibrator is obtained in this class.
	 */
	void Vibration(int time) {
		if(vibration && vibrator != null)
			vibrator.vibrate(time);
	}

	/**
	 * Switches music. Turning it off releases the player, and turning it on lets ResumeSound pick
	 * the track for the current screen.
	 */
	void Sound(boolean flag) {
		this.sound = flag;
		if(!flag)
			this.ReleaseSound();
		else
			this.ResumeSound();
	} 

	/**
	 * Exceptions from a missing or already released player are swallowed, so it can be called when
	 * no music is playing.
	 */
	void ReleaseSound() {
		try {
			this.mediaPlayer.stop();
			this.mediaPlayer.release();
			
			this.mediaPlayer = null;
		}
		catch(Exception ex) {}
	}

	/**
	 * Game screens and any pending peck get the in-game track, the credits get their own track,
	 * and every other screen gets the menu track.
	 */
	void ResumeSound() {	
		if(this.status == TUTORIAL_PAUSED || this.status == GAME_PAUSED ||
				this.status == CHOOSE_TALIS || this.status == SHOW_JOURNEY ||
				this.status == VERSUS || this.status == ROUND_OVER ||
				this.status == GAME_WON || this.peckable.size() > 0
				|| this.gameRunning)
			this.PlaySound(R.raw.sound0);
		else if(this.status == SHOW_CREDITS) {
			this.PlaySound(R.raw.credits);
		}
		else
			this.PlaySound(R.raw.sound1);
	}

	/**
	 * Works only while music is on. It stops and releases the current player if it is playing,
	 * drops the reference, then creates a looping player for resource and records the resource in
	 * soundtrack.
	 */
	void PlaySound(int resource) {
		if(this.sound) {
			if(mediaPlayer != null)
			{
				if(mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
					mediaPlayer.release();
				}
				mediaPlayer = null;
			}
			try {

				mediaPlayer = MediaPlayer.create(mContext, resource);
				mediaPlayer.setLooping(true);
				mediaPlayer.start();

				soundtrack = resource;
			}
			catch(Exception ex) {}
		}
	}

	/**
	 * resource is a SoundPool id from loadSounds, not a raw resource id. Volume is the current
	 * music volume over the maximum, so 6 of 15 plays at 0.4 on both channels.
	 */
	void PlayEffect(int resource) {
		AudioManager audioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
		float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float volume = actualVolume / maxVolume;

		soundPool.play(resource, volume, volume, 1, 0, 1f);
	}
	
	/**
	 * Entry point for the back key. An open help overlay on a menu screen simply closes. On the
	 * start menu, profile or pause menu, the buttons slide out first: isBack makes OnUpdate call
	 * DoBack when the slide ends. Other screens go straight to DoBack, and only DoBack can return
	 * true.
	 */
	public boolean DoBackButton() {
		boolean result = false;		
		if(this.showOther && (this.status == MAIN_SCREEN || this.status == START_MENU
					|| this.status == GAME_PAUSED || this.status == PLAYER_PROFILE)) {
			this.showOther = false;
		}
		else if(this.status == START_MENU || this.status == PLAYER_PROFILE 
					|| this.status == GAME_PAUSED) {
			// start the reverse menu animation
			this.isBack = true;
			this.reverseMenu = true;
			// Moving button 0 off its resting x of 100 is what lets the slide-out in OnUpdate
			// start.
			--menusX[0];
			return result;
		}
		else
			result = DoBack();
		return result;
	}

	/**
	 * Handles back for each screen. It returns true only on the main screen or splash; every other
	 * case is consumed here. For an open message or confirm box it only sets the box's answer, and
	 * the box stays up until a touch release fires it.
	 */
	public boolean DoBack() {
		boolean result = false;
		if(this.isSmile) {
			this.isSmile = false;
			this.showOther = false;
		}
		else if(this.showMessage) {
			this.landerAlpha.messageStatus = LanderAlpha.OK;
			return result;
		}
		else if(this.showConfirm) {
			this.landerAlpha.messageStatus = LanderAlpha.NO;
			return result;
		}
		else if(this.status == MAIN_SCREEN || status == DEVELOPER) {
			return true;
		}
		else if(this.status == CAMERA_MODE)
			status = PLAYER_PROFILE;
		else if(status == TUTORIAL_PAUSED) {
			this.showOther = false;
			this.status = this.previousStatus;
		}
		else if(this.status == START_MENU
				|| this.status == PLAYER_PROFILE) {
			this.status = MAIN_SCREEN;
			ResetMenus();
		}
		else if (this.status == EDIT_NAME) {
			// An empty name is replaced by a default before leaving the editor, so profiles are
			// never saved nameless.
			if(this.highscoreName.length() == 0)
				this.highscoreName = "Jane Doe";
			this.status = PLAYER_PROFILE;
		}
		else if(this.status == SHOW_CREDITS || this.status == SHOW_SCORES
				|| (status == SETTINGS_MENU && !this.startAfter)) {
			// Credits return to the score table when a new high score was set this game, otherwise
			// to the start menu.
			if (this.status == SHOW_CREDITS) {
				this.PlaySound(R.raw.sound1);
				if (this.position != -100)
					this.status = SHOW_SCORES;
				else
					this.status = START_MENU;
			}
			else {
				this.status = START_MENU;
				this.position = -100;
			}
			ResetMenus();
		}
		else if (status == SETTINGS_MENU
				&& this.startAfter) {
			status = PLAYER_PROFILE;
			// With the special profile name, the profile screen is skipped and back goes to the
			// main menu.
			if(this.highscoreName.equalsIgnoreCase("IAmJava>=)")) {
				this.status = MAIN_SCREEN;
				ResetMenus();
			}
		}
		else if(status == GAME_PAUSED) {
			this.status = this.previousStatus;
			this.selectedMenu = 0;
		}
		else if (this.status == SHOW_SETTINGS) {
			this.status = GAME_PAUSED;
		}
		else if (this.gameRunning && !showMessage && !showConfirm
				&& this.status != GAME_PAUSED && this.status != CHOOSE_TALIS) {
			// During play, back pauses the game, or in a tutorial asks whether to quit. The
			// talisman shop is excluded here and handled by the next branch.
			this.previousStatus = this.status;
			if(!this.isTutorial)
				this.status = GAME_PAUSED;
			else {
				this.showConfirm = true;
				this.title = "EXIT TUTORIAL";
				this.message = "Are you sure you want to quit this tutorial?";
			}
			this.selectedMenu = 0;
			ResetMenus();
			this.showOther = false;
		}
		else if (this.status == CHOOSE_TALIS) {
			// Back from the shop acts like its continue button: it toggles the overlay, shows the
			// turn banner and warns about the final opponent on the last stage.
			this.showOther = !this.showOther;
			this.status = SHOW_TURN;
			if(this.currentStage == this.journey.length - 1) {
				this.title = "WARNING";
				this.showMessage = true;
				this.message = "IAmJava>=) has an infinite supply of talisman... ...watchout.";
			}
		}
		return result;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Every key release is reported as handled.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		return true;
	}
	
	/**
	 * Down and move go to the press handler together with the action, so it can track swipes;
	 * release performs actions. Other actions are ignored but still reported as handled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();

		if (action == MotionEvent.ACTION_DOWN) {
			ProcessTouchDown(event, MotionEvent.ACTION_DOWN);
		}
		else if (action == MotionEvent.ACTION_MOVE) {
			ProcessTouchDown(event, MotionEvent.ACTION_MOVE);
		}
		else if (action == MotionEvent.ACTION_UP) {
			ProcessTouchRelease(event);
		}
		
		return true;
	}

    /* handles all touch down input */
    void ProcessTouchDown(MotionEvent ev, int eventaction) {

        // Touches are ignored while buttons slide out, so the delayed action cannot be
        // interrupted.
        if (reverseMenu)
            return;

        // scale the touch to the 480x800 layout
        int y = (int) (ev.getY() * 800 / deviceHeight);
        // For example, on a 720x1280 screen a touch at (360, 640) becomes (240, 400). deviceWidth
        // and deviceHeight come from the last drawn frame.
        int x = (int) (ev.getX() * 480 / deviceWidth);

        // The smiley picker acts only on release.
        if (isSmile)
            return;

        // While a box is open only its buttons react. Inside the button band but off the yes area
        // counts as no button for a message box.
        if (showMessage) {
            if (y >= LanderAlpha.yesNoY && y <= LanderAlpha.yesNoY + landerAlpha.showButtons.getHeight()) {
                if (x >= LanderAlpha.yesX && x <= LanderAlpha.yesX + landerAlpha.showButtons.getWidth()) {
                    landerAlpha.messageStatus = LanderAlpha.OK;
                } else {
                    landerAlpha.messageStatus = LanderAlpha.NONE;
                }
            } else {
                landerAlpha.messageStatus = LanderAlpha.NONE;
            }
            return;
        } else if (showConfirm) {
            if (y >= LanderAlpha.yesNoY && y <= LanderAlpha.yesNoY + landerAlpha.showButtons.getHeight()) {
                if (x >= LanderAlpha.yesX && x <= LanderAlpha.yesX + landerAlpha.showButtons.getWidth()) {
                    landerAlpha.messageStatus = LanderAlpha.YES;
                } else if (x >= LanderAlpha.noX && x <= LanderAlpha.noX + landerAlpha.showButtons.getWidth()) {
                    landerAlpha.messageStatus = LanderAlpha.NO;
                } else {
                    landerAlpha.messageStatus = LanderAlpha.NONE;
                }
            } else {
                landerAlpha.messageStatus = LanderAlpha.NONE;
            }
            return;
        } else if (status == MAIN_SCREEN || status == START_MENU || status == GAME_PAUSED) {
            // Menu buttons are four 80-pixel rows from y 380, right of x 80; y 545 gives row
            // (545-380)/80 = 2.
            if (y < 380 || y >= 700 || x < 80)
                return;
            highlight = true;
            selectedMenu = (y - 380) / 80;
            return;
        } else if (status == PLAYER_PROFILE) {

            // Mirrors DrawPlayerProfile: the name row between 190 and 280 selects 4, the
            // player-count row between 280 and 370 selects 5, and the four buttons start at 480 in
            // 80-pixel rows.
            int starty = 50;
            starty += 140;
            if (y > starty && y < 280) {
                selectedMenu = 4;
            }
            starty += 90;
            if (y > starty && y < 370) {
                selectedMenu = 5;
            }
            starty += 90;
            starty += 110;
            int startx = 100;
            if (x >= startx && x <= startx + buttons.getWidth() && y >= starty && y < 800) {
                selectedMenu = ((y - 480) / 80);
                highlight = true;
            }
        } else if (status == EDIT_NAME) {
            // 'K' is the nothing-pressed marker. No key table holds an uppercase K, so no key is
            // highlighted.
            if (y < 480) {
                selectedChar = 'K';
                return;
            }

            int starty = 480;
            // Rows are centered. With the 48-pixel key frames, 10 keys fill the 480 width, so the
            // first row starts at 0 and x/48 is the column.
            int startx = (480 - (keys1.length / 2) * buttons3.getWidth()) / 2;
            String key = "";

            if (starty + buttons3.getHeight() >= y) {

                int startkey = 0;
                if (keySwitched) {
                    startkey = keys1.length / 2;
                }
                if (y <= buttons3.getHeight() + starty) {
                    key = (keys1[startkey + (x - startx) / buttons3.getWidth()] + "");
                }
            }

            // Second row: 9 keys, 432 pixels wide, starting at 24; x outside that span types
            // nothing.
            startx = (480 - (keys2.length / 2) * buttons3.getWidth()) / 2;
            starty += buttons3.getHeight();

            int startkey = 0;
            if (keySwitched) {
                startkey = keys2.length / 2;
            }

            if (y <= buttons3.getHeight() + starty && x >= startx && key.length() == 0
                    && x < startx + (keys2.length / 2) * buttons3.getWidth()) {
                key = (keys2[startkey + (x - startx) / buttons3.getWidth()] + "");
            }

            // Third row: 7 keys from 72, stopping where the 72-pixel backspace starts at 408; the
            // case key sits at 0..72 to the left.
            startx = (480 - (keys3.length / 2) * buttons3.getWidth()) / 2;
            starty += buttons3.getHeight();

            startkey = 0;
            if (keySwitched) {
                startkey = keys3.length / 2;
            }

            if (y <= buttons3.getHeight() + starty && x >= startx && key.length() == 0
                    && x < 480 - buttons2.getWidth()) {
                key = (keys3[startkey + (x - startx) / buttons3.getWidth()] + "");
            }

            // case key on the left, backspace on the right of the third row
            if (y <= buttons2.getHeight() + starty && x <= buttons2.getWidth() && key.length() == 0 && y >= starty) {
                selectedChar = '\r';
            } else if (y <= buttons2.getHeight() + starty && x >= 480 - buttons2.getWidth() && key.length() == 0) {
                selectedChar = '\b';
            } else {
                startx = 0;
                starty += buttons3.getHeight();
                if (y <= buttons3.getHeight() + starty && key.length() == 0 && x < 480 && y > starty) {
                    startx = 0;
                    // Bottom row by 48-pixel column: 0 is smiley, 1 is switch, 2 to 4 are the
                    // 144-pixel space bar, and 5 to 9 are keys4. For example, x 300 is column 6,
                    // the comma. The tab and newline characters only mark the smiley and switch
                    // keys for highlighting.
                    int start = (x - startx) / buttons3.getWidth();
                    // bottom row: smiley key, switch key, space and punctuation
                    if (start == 0)
                        key = "\t";
                    else if (start == 1)
                        key = "\n";
                    else if (start > 4) {
                        key = (keys4[start - 5] + "");
                    } else {
                        key = " ";
                    }
                }
                if (key.length() > 0) {
                    selectedChar = key.toCharArray()[0];
                } else {

                    selectedChar = 'K';
                }
            }

        } else if (status == PLAY_DICE && playersTurn == playerTile) {
            // swiping across the board cycles through the playable seeds
            if (eventaction == MotionEvent.ACTION_DOWN) {
                // Only touches below the 220-pixel board header start a swipe.
                if (y >= board1.getHeight()) {
                    previousX = x;
                    previousY = y;
                }
            } else if (eventaction == MotionEvent.ACTION_MOVE) {
                if (y >= board1.getHeight()) {
                    // gapx restarts at 0 on every event, so it is the distance from the anchor.
                    // Every 120 pixels of travel moves the selection one seed along and
                    // re-anchors.
                    int gapx = 0;
                    if (x > previousX) {
                        gapx += (x - previousX);
                        if (gapx > 120) {
                            previousX = x;
                            nextPlayableSeed();
                        }
                    } else if (x < previousX) {
                        gapx += (previousX - x);
                        if (gapx > 120) {
                            previousX = x;
                            previousPlayableSeed();
                        }
                    }
                }
            }
        }
    }

    /**
     * Performs the action for a release. It first clears press highlights so they last only while
     * the finger is down, then tests, in order, the ad strip, the smiley picker, open boxes and
     * finally the current screen's areas.
     */
    void ProcessTouchRelease(MotionEvent ev) {
        selectedChar = 'K';
        highlight = false;
        isBack = false;
        if (reverseMenu)
            return;

        int y = (int) (ev.getY() * 800 / deviceHeight);
        int x = (int) (ev.getX() * 480 / deviceWidth);

        // Runs before any screen logic, so a release in the bottom 80 pixels can open the store
        // and still hit the screen below.
        doAd(y);

        if (isSmile) {
            int startx = 0;
            int starty = 120;

            // Smileys sit in a grid of 6 columns of 80-pixel cells from y 120. A release at (170,
            // 290) is column 2, row 2, index 2*6+2 = 14.
            if (y >= starty && y < 680) {
                startx = (x - startx) / 80;
                int index = (y - starty) / 80;
                index = (index * 6) + startx;
                if (status == EDIT_NAME && landerAlpha.length(highscoreName) < 16) {
                    highscoreName += (LanderAlpha.smilies[index]);
                }
                isSmile = false;
                showOther = false;

            }

        } else if (showMessage) {
            // A message box fires on any release inside the button band, whatever the x.
            if (y >= LanderAlpha.yesNoY && y <= LanderAlpha.yesNoY + landerAlpha.showButtons.getHeight()) {
                DoFire();
            } else {
                landerAlpha.messageStatus = LanderAlpha.NONE;
            }
        } else if (showConfirm) {
            if (y >= LanderAlpha.yesNoY && y <= LanderAlpha.yesNoY + landerAlpha.showButtons.getHeight()) {
                if (x >= LanderAlpha.yesX && x <= LanderAlpha.yesX + landerAlpha.showButtons.getWidth()) {
                    DoFire();
                } else if (x >= LanderAlpha.noX && x <= LanderAlpha.noX + landerAlpha.showButtons.getWidth()) {
                    DoFire();
                } else {
                    landerAlpha.messageStatus = LanderAlpha.NONE;
                }
            } else {
                landerAlpha.messageStatus = LanderAlpha.NONE;
            }
        } else if (status != MAIN_SCREEN && status != START_MENU && status != GAME_PAUSED || showOther) {
            if (status == PLAYER_PROFILE && !showOther) {
                int starty;
                int startx;
                startx = 80;
                starty = 50;
                // The column left of x 80 holds the sound and help icons, so only there are they
                // tested.
                if (x > startx) {

                    starty += 140;
                    if (y > starty && y < 280) {
                        selectedMenu = 4;
                        DoFire();
                    }
                    starty += 90;
                    if (y > starty && y < 370) {
                        selectedMenu = 5;
                        DoFire();
                    }
                    starty += 90;
                    // Tapping the tile row steps the player's seat down, wrapping from 0 to 3.
                    if (y > starty && y < 480) {
                        playerTile--;
                        if (playerTile < 0) {
                            playerTile = 3;
                        }
                    }
                    starty += 110;
                    startx = 100;
                    if (x >= startx && x <= startx + buttons.getWidth() && y >= starty && y < 800) {
                        DoFire();
                    }
                } else {
                    if (y > 550 && y < 614 && x > 10 && x < 74 && !showOther)
                        Sound(!sound);
                    else if (y > 630 && y < 694 && x > 10 && x < 74 && !showOther)
                        showOther = true;
                }
            } else if (status == EDIT_NAME) {
                if (y < 480)
                    return;

                int starty = 480;
                int startx = (480 - (keys1.length / 2) * buttons3.getWidth()) / 2;
                String key = "";

                // Same geometry as the press handler, but here a key is typed rather than
                // highlighted.
                int startkey = 0;
                if (keySwitched) {
                    startkey = keys1.length / 2;
                }

                if (starty + buttons3.getHeight() >= y) {
                    if (y <= buttons3.getHeight() + starty) {
                        key = (keys1[startkey + (x - startx) / buttons3.getWidth()] + "");
                    }
                }

                startx = (480 - (keys2.length / 2) * buttons3.getWidth()) / 2;
                starty += buttons3.getHeight();

                startkey = 0;
                if (keySwitched) {
                    startkey = keys2.length / 2;
                }

                if (y <= buttons3.getHeight() + starty && x >= startx && key.length() == 0
                        && x < startx + (keys2.length / 2) * buttons3.getWidth()) {
                    key = (keys2[startkey + (x - startx) / buttons3.getWidth()] + "");
                }

                startx = (480 - (keys3.length / 2) * buttons3.getWidth()) / 2;
                starty += buttons3.getHeight();

                startkey = 0;
                if (keySwitched) {
                    startkey = keys3.length / 2;
                }

                if (y <= buttons3.getHeight() + starty && x >= startx && key.length() == 0
                        && x < 480 - buttons2.getWidth()) {
                    key = (keys3[startkey + (x - startx) / buttons3.getWidth()] + "");
                }

                // handle upper and lower case
                if (y <= buttons2.getHeight() + starty && x <= buttons2.getWidth() && key.length() == 0) {
                    isLowerCase = !isLowerCase;
                }

                // handle backspace
                if (y <= buttons2.getHeight() + starty && x >= 480 - buttons2.getWidth() && key.length() == 0) {
                    if (status == EDIT_NAME) {
                        if (highscoreName.length() > 0) {

                            highscoreName = landerAlpha.backspace(highscoreName);
                        }
                    }
                }
                startx = 0;
                starty += buttons3.getHeight();
                if (y <= buttons3.getHeight() + starty && key.length() == 0 && x < 480 && y > starty) {
                    startx = 0;
                    int start = (x - startx) / buttons3.getWidth();
                    if (start == 0) {// smiles
                        showOther = true;
                        isSmile = true;
                    } else if (start == 1) {
                        keySwitched = !keySwitched;
                    } else if (start > 4) {
                        key = (keys4[start - 5] + "");
                    } else {
                        key = " ";
                    }
                }
                // Letters are upper-cased unless lowercase mode is on. The name stays under 16
                // units as landerAlpha.length measures it.
                if (key.length() > 0) {
                    if (!isLowerCase) {
                        key = key.toUpperCase();
                    }
                    if (status == EDIT_NAME && landerAlpha.length(highscoreName) < 16) {
                        highscoreName += key;
                    }
                }

            } else if (status != TUTORIAL_MODE) {
                if (status != SETTINGS_MENU && status != SHOW_SETTINGS) {
                    // The shop lists four talismans in 138-pixel rows (128 sprite plus 10)
                    // starting at y 75 (5 plus the 50-pixel logo plus 20). Tapping a row opens a
                    // purchase confirm whose title DoFire matches.
                    if (status == CHOOSE_TALIS) {
                        // talisman shop
                        int starty = 5;
                        starty += talislogo.getHeight() + 20;
                        if (y > starty && y < starty + (talisman.getHeight() + 10) * 4) {
                            selectedMenu = (y - starty) / (talisman.getHeight() + 10);
                            if (selectedMenu == 0) {
                                title = "TALIS FIVE";
                                message = "Use during your turn to roll double five. This talisman costs 4 cowries, will you purchase?";
                            } else if (selectedMenu == 1) {
                                title = "TALIS SIX";
                                message = "Using during turn to get at least one six roll. This talisman costs 8 cowries, will you purchase?";
                            } else if (selectedMenu == 2) {
                                title = "TALIS DOUBLE SIX";
                                message = "Use during your turn to roll double six. This talisman costs 10 cowries, will you purchase?";
                            } else {
                                title = "TALIS PECKING";
                                message = "Use during your turn to peck oponnent within 10 tiles. This talisman costs 12 cowries, will you purchase?";
                            }
                            showConfirm = true;
                        }
                        // The continue button sits 110 pixels below the list, so with four rows it
                        // spans y 737 to 787, where DrawChooseTalis draws the second logo frame.
                        starty = starty + (talisman.getHeight() + 10) * 4 + 10 + 100;
                        if (y > starty && y < starty + talislogo.getHeight()) {
                            showOther = !showOther;
                            status = SHOW_TURN;
                            if (currentStage == journey.length - 1) {
                                title = "WARNING";
                                showMessage = true;
                                message = "IAmJava>=) has an infinite supply of talisman... ...watchout.";
                            }
                        }
                    } else if (status == PLAY_DICE && playersTurn == playerTile) {
                        // Dice panel right of the 120-pixel turn panel. Columns are 110 wide from
                        // x 140, and the second row starts at y 111, matching drawLodoBoard in
                        // PLAY_DICE. For example, (260, 150) is column 1 of row 2, index 4.
                        if (y < board1.getHeight() && x > board1.getWidth() + 20) {
                            int startx = board1.getWidth() + 20;
                            int starty = (220 - (dice.getHeight() * 2 + 60)) / 2 + 5 + 90;
                            int index = (x - startx) / 110;
                            if (y > starty) {
                                index += 3;
                            }
                            // The slot right after the last die holds the undo icon; slots beyond
                            // it are empty.
                            if (index > rolls.size()) {
                                return;
                            } else if (index == rolls.size()) {
                                // the slot after the dice is the undo button
                                if (moves.size() > 0)
                                    undoDice();
                                return;
                            }
                            highlighted = index;
                            // Tapping the die that is already selected plays it through DoFire.
                            if (highlighted == selectedDice) {
                                DoFire();
                            } else {
                                if (selectedSeed != -1) {

                                    // Another die is taken with the current seed if it can move
                                    // that seed. Otherwise canPlay with setSelected true searches
                                    // all seeds and, when one fits, switches both die and seed.
                                    // Only when no seed fits is the die reported as unplayable.
                                    if (canPlayDice(rolls.get(highlighted), boardSeeds[selectedSeed])) {
                                        selectedDice = highlighted;
                                    } else {
                                        if (!canPlay(rolls.get(highlighted), highlighted, boardSeeds, true)) {
                                            showMessage = true;
                                            message = "Selected dice is not playable";
                                            title = "Invalid Move";
                                        }
                                    }
                                } else {
                                    // With no seed selected, the die is taken if any own seed, or
                                    // a partner seed in two-player mode, can use it.
                                    if (canPlayDice(rolls.get(highlighted))) {
                                        selectedDice = highlighted;
                                    } else {
                                        showMessage = true;
                                        message = "Dice is not playable";
                                        title = "Invalid Move";
                                    }
                                }

                            }
                        }
                    } else if (status == ROLLING_DICE && rolls.size() == 0 && y < board1.getHeight()
                            && x > board1.getWidth() * 2 + 50) {
                        // Before the first roll of a turn, the talisman icon is drawn right of x
                        // 290. Tapping it asks to use the held talisman, and the confirm title,
                        // which starts with USE TALIS, routes to UseTalis.
                        if (boardTalis[playersTurn] != -1 && playersTurn == playerTile) {
                            if (boardTalis[playersTurn] == 0) {
                                title = "USE TALIS FIVE";
                                message = "Use talisman five to roll double five?";
                            } else if (boardTalis[playersTurn] == 1) {
                                title = "USE TALIS SIX";
                                message = "Use talisman six to get at least one six roll?";
                            } else if (boardTalis[playersTurn] == 2) {
                                title = "USE TALIS DOUBLE SIX";
                                message = "Use talisman double six to roll double six?";
                            } else {
                                title = "USE TALIS PECKING";
                                message = "Use talisman pecking to peck oponnent within 10 tiles?";
                            }
                            showConfirm = true;
                        }
                    } else if (status != ROUND_OVER && status != GAME_WON && status != SHOW_TURN && status != ROLLING_DICE && status != DICE_ROLLED
                            && status != GAMEOVER && status != VERSUS && status != SHOW_JOURNEY && status != SHOW_SCORES) {
                        // Rows of this menu are 70 pixels high from y 55.
                        if (status == JAVADEMON_MENU && y >= 55 && y <= 335 && x >= 20 && x <= 760) {
                            selectedMenu = (y - 55) / 70;
                            DoFire();
                        }
                    } else {
                        // Every other game screen, such as the turn banner, dice rolling, round
                        // results, journey, versus and scores, advances with any tap through
                        // DoFire.
                        DoFire();
                    }
                } else {
                    // settings: vibration toggle and six help values
                    int starty = 70;
                    // Vibration row between y 70 and 140, as drawn by DrawSettings.
                    if (y > starty && y < 140) {
                        vibration = !vibration;
                    }
                    starty += 270;
                    int[] values = { 5, 7, 10, 15 };
                    if (y > starty && y < 620) {
                        // Six-help rows are 70 pixels high from 340; y 480 gives index 2, which is
                        // 10 turns.
                        int index = (y - 340) / 70;
                        // In-game settings cannot change the value. Tapping the value already
                        // chosen shows nothing.
                        if (status == SHOW_SETTINGS) {
                            if (sixHelp != values[index]) {
                                showMessage = true;
                                title = "DENIED";
                                message = "Sorry this setting cannot be modified during gameplay.";
                            }
                        } else {
                            sixHelp = values[index];
                        }
                    }
                }
            }
        } else if (y >= 380 && y < 700 && x >= 80) {
            // A release on the row that was pressed starts the slide-out. The pressed button moves
            // back half its width and button 0 is nudged off its resting x, which starts the
            // cascade in OnUpdate. DoFire runs when the last button leaves the screen.
            int index = (y - 380) / 80;
            if (index == selectedMenu) {
                menusX[selectedMenu] -= buttons.getWidth() / 2;
                reverseMenu = true;
                menusX[0] -= 1;
            }
        } else if (y > 550 && y < 614 && x > 10 && x < 74 && !showOther) {
            Sound(!sound);
        } else if (y > 630 && y < 694 && x > 10 && x < 74 && !showOther) {
            showOther = true;
        } else if (status != GAME_PAUSED && y > more.getY() && y < more.getY() + more.getHeight() && x > more.getX()) {
            try {
                lodoActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id=com.example.apps")));
            } catch (Exception e) {
            }
        }
    }

    /* opens the store page when the bottom strip is tapped and no ad is loaded */
    void doAd(int y) {
        // The excluded screens are the ones where doDraw hides the banner, so taps there never
        // open the store.
        if(status!=EDIT_NAME && status!=SHOW_CREDITS 
                && status!=PLAYER_PROFILE && status!=SHOW_JOURNEY &&
                status!=CHOOSE_TALIS && y>720 && !LodoActivity.adLoaded )
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=com.example.apps"));
            lodoActivity.startActivity(browserIntent);
        } catch (Exception e) {
            

        }
    }

    /**
     * Central action dispatcher. An open message box closes and advances the tutorial. An open
     * confirm acts on the title it was opened with and the answer in messageStatus. Otherwise the
     * action for the current status runs. Actions are matched by title text, so a title changed in
     * one place must be changed where it is compared.
     */
    void DoFire() {
    	if(showMessage){
			showMessage = false;
			// Tutorial messages chain: closing one shows the next step, except after move errors
			// and peck prompts.
			if(isTutorial && !title.equalsIgnoreCase("INVALID MOVE") && !title.equalsIgnoreCase("Pecking")){
				messageTutorial();
			}
			if(title.equalsIgnoreCase("TUTORIAL COMPLETE")){
				status = TUTORIAL_MODE;
				PlaySound(R.raw.sound1);
			}
			landerAlpha.messageStatus = LanderAlpha.NONE;
		}else if(showConfirm){
			showConfirm = false;
			// A NO answer matters only for the music prompt and for the peck prompt, which returns
			// to choosing a die without pecking; other NO answers just close the box.
			if(landerAlpha.messageStatus == LanderAlpha.NO){
				if(title.equalsIgnoreCase("MUSIC PLAYING")){
					sound = false;
					status = DEVELOPER;
					lodoActivated();
				}else if(title.equalsIgnoreCase("Pecking")){
					status = PLAY_DICE;
				}
			}else{
				// With the special profile, the default name, photo and saved profile come back
				// before returning to the main menu.
				if(title.equalsIgnoreCase("Confirm End Game")){
					if(isJavaDemon){
						highscoreName = "JOHN DOE";
						try {
							playerPhoto = new JavaSprite(mContext.getResources(), R.drawable.penguin, 128, 128);
						}catch (Exception e) {
						}	
						LoadProfile("Profile");
					}
					status = MAIN_SCREEN;
					gameRunning = false;
					isJavaDemon =false;
					selectedMenu =0;
					PlaySound(R.raw.sound1);
				}else if(title.equalsIgnoreCase("EXIT TUTORIAL")){
					status = MAIN_SCREEN;
					gameRunning = false;
					isTutorial= false;
					selectedMenu =0;
					PlaySound(R.raw.sound1);
				}else if(title.equalsIgnoreCase("Confirm Save")){
					editor = settings.edit();
					saveGameData("savedgame");
					editor.commit();
					showMessage = true;
		    		message = "Game Successfully Saved";
		    		title = "Message";
		    		
		    		landerAlpha.messageStatus = LanderAlpha.NONE;
		    	}else if(title.equalsIgnoreCase("Confirm Load")){
		    		isTutorial= false;
		    		boolean loaded = loadGameData("savedgame");
		    		if(loaded){
		    			gameRunning = true;
	    				checkForPause();
	    				PlaySound(R.raw.sound0);
	    				selectedMenu =0;
	    				message = "Saved game sucessfully loaded";
		    		}else{
		    			message = "No saved game to load";
		    		}
		    		
		    		showMessage = true;
		    		title = "Message";
		    		
		    		landerAlpha.messageStatus = LanderAlpha.NONE;
		    	}else{
					if(title.equalsIgnoreCase("MUSIC PLAYING")){
						sound = true;
						status = DEVELOPER;
						lodoActivated();
					}else if(title.equalsIgnoreCase("TALIS FIVE")){
						// Purchase: the cost is checked against the player's cowries, the bought
						// talisman replaces any held one, and play moves on to the first turn.
						// Talismans 1 to 3 below follow the same pattern at 8, 10 and 12 cowries.
						if(boardCowries[playerTile]<4){
							showMessage = true;
							title = "LOW COWRIES";
							message = "You require 4 cowries but only have "+boardCowries[playerTile]+" cowries";
						}else{
							boardTalis[playerTile] = 0;
							boardCowries[playerTile]-=4;
							showOther = false;
							status = SHOW_TURN;
							if(currentStage == journey.length-1){
								title = "WARNING";
								showMessage =true;
								message ="IAmJava>=) has an infinite supply of talisman... ...watchout.";
							}
						}
					}else if(title.equalsIgnoreCase("TALIS SIX")){
						if(boardCowries[playerTile]<8){
							showMessage = true;
							title = "LOW COWRIES";
							message = "You require 8 cowries but only have "+boardCowries[playerTile]+" cowries";
						}else{
							boardTalis[playerTile] = 1;
							boardCowries[playerTile]-=8;
							showOther = false;
							status = SHOW_TURN;
							if(currentStage == journey.length-1){
								title = "WARNING";
								showMessage =true;
								message ="IAmJava>=) has an infinite supply of talisman... ...watchout.";
							}
						}
					}else if(title.equalsIgnoreCase("TALIS DOUBLE SIX")){
						if(boardCowries[playerTile]<10){
							showMessage = true;
							title = "LOW COWRIES";
							message = "You require 10 cowries but only have "+boardCowries[playerTile]+" cowries";
						}else{
							boardTalis[playerTile] = 2;
							boardCowries[playerTile]-=10;
							showOther = false;
							status = SHOW_TURN;
							if(currentStage == journey.length-1){
								title = "WARNING";
								showMessage =true;
								message ="IAmJava>=) has an infinite supply of talisman... ...watchout.";
							}
						}
					}else if(title.equalsIgnoreCase("TALIS PECKING")){
						if(boardCowries[playerTile]<12){
							showMessage = true;
							title = "LOW COWRIES";
							message = "You require 12 cowries but only have "+boardCowries[playerTile]+" cowries";
						}else{
							boardTalis[playerTile] = 3;
							boardCowries[playerTile]-=12;
							showOther = false;
							status = SHOW_TURN;
							if(currentStage == journey.length-1){
								title = "WARNING";
								showMessage =true;
								message ="IAmJava>=) has an infinite supply of talisman... ...watchout.";
							}
						}
					}else if(title.equalsIgnoreCase("Pecking")){
						doPecking();
					}else if(title.contains("USE TALIS")){
						UseTalis();
					}
		    	}
			}
			landerAlpha.messageStatus = LanderAlpha.NONE;
		}else if(status== SHOW_SCORES){
			isTwoPlayers = !isTwoPlayers;
			LoadHighscores();
			position = -100;
		}else if(status== GAME_WON){
			// Four-player: the opponent who finished last is swapped into journey slot
			// currentStage-2, the slot that drops out when the stage advances. For example, at
			// stage 5 the last-placed journey[5] trades with journey[3], so the better opponents
			// remain.
			int last = 0;
			if(!isTwoPlayers){
				for(int i=0; i<positions.length; i++){
					if(positions[i]==4){
						last = i;
						break;
					}
				}
				int index = IndexOf(journey, playerNames[last]);
				if(index == currentStage){
					int oldV = journey[currentStage];
					journey[currentStage] = journey[currentStage-2];
					journey[currentStage-2] = oldV;
				}else if(index == currentStage-1){
					int oldV = journey[currentStage-1];
					journey[currentStage-1] = journey[currentStage-2];
					journey[currentStage-2] = oldV;
				}
			}
		    // The journey scroll starts from the finished stage and moves to the next one.
		    journeyY = currentStage*2*challengers.getHeight()+20;
			// Winning the final stage ends the game with the high-score check and the credits.
			if(currentStage==journey.length-1){
				checkHighscores();
				status = SHOW_CREDITS;
				PlaySound(R.raw.credits);
			}else{
				currentStage++;
				playerPositionY = (currentStage*2+1)*challengers.getHeight();
				status = SHOW_JOURNEY;
			}
		}else if(status== MAIN_SCREEN){
			// Main menu rows: tutorial, play, load and the start menu.
			if(selectedMenu==0){
				status = TUTORIAL_MODE;
				StartTutorial();
			}else if(selectedMenu==1){
				status = PLAYER_PROFILE;
				ResetMenus();
				// The profile photo slides in from x -128.
				wotcardX=-128;
				if(highscoreName.equalsIgnoreCase("IAmJava>=)") && isJavaDemon){
					status=SETTINGS_MENU;
					startAfter = true;
				}
			}else if(selectedMenu==2){
    			showConfirm = true;
	    		message = "Are you sure you want to load the save game?";
	    		title = "Confirm Load";
	    		
	    		landerAlpha.messageStatus = LanderAlpha.NONE;
			}else if(selectedMenu==3){
				status = START_MENU;
				selectedMenu = -1;
				ResetMenus();
			}
		}else if(status== START_MENU){
			if(selectedMenu==0){
    			showConfirm = true;
	    		message = "Are you sure you want to load the save game?";
	    		title = "Confirm Load";
	    		
	    		landerAlpha.messageStatus = LanderAlpha.NONE;
			}else if(selectedMenu==1){
				status = SETTINGS_MENU;
				startAfter = false;
			}else if(selectedMenu==2){
				status = SHOW_SCORES;
			}else if(selectedMenu==3){
				status = SHOW_CREDITS;
				PlaySound(R.raw.credits);
			}
		}else if(status== PLAYER_PROFILE){
			// Camera and file chooser set the status first. When the view returns, lodoDeactivated
			// and lodoActivated keep that status, and surfaceCreated then takes the returned
			// image.
			if(selectedMenu==0){
				status = CAMERA_MODE;
				Intent myIntent = new Intent(lodoActivity.getBaseContext(), 
				CameraActivity.class);	
				lodoActivity.startActivityForResult(myIntent, 0);
			}else if(selectedMenu==1){
				status = BROWSE_MODE;
				Intent myIntent = new Intent(lodoActivity.getBaseContext(), 
				FileChooser.class);	
				lodoActivity.startActivityForResult(myIntent, 0);
			}else if(selectedMenu==2){
	    		// The profile is saved and committed before the new game starts, so it survives as
	    		// the default profile.
	    		startAfter = true;
				editor = settings.edit();
				SaveProfile("Profile");
				editor.commit();
				startNewGame();
			}else if(selectedMenu==3){
	    		showMessage = true;
	    		message = "Versus human player via internet currently unavailable.";
	    		title = "Successful";
	    		
	    		landerAlpha.messageStatus = LanderAlpha.NONE;
			}else if(selectedMenu==4){
				status = EDIT_NAME;
			}else if(selectedMenu==5){
				isTwoPlayers = !isTwoPlayers;
			}
		}else if(status== SHOW_JOURNEY){
			// Versus starts with the portraits gathered in the center, 128 pixels in.
			journeyY = challengers.getHeight();
			status = VERSUS;
			versusForward = true;
		}else if(status== VERSUS){	
			// The first tap builds the board and sends the portraits back toward the center;
			// OnUpdate starts the round when they get there.
			if(versusForward){
				createLodoBoard();
				versusForward = false;
			}
		}else if(status== SHOW_TURN && playersTurn == playerTile){
			status = ROLLING_DICE;
		}else if(status== ROLLING_DICE && playersTurn == playerTile){
			rollDice();
		}else if(status== DICE_ROLLED&&playersTurn == playerTile){
			checkDiceRolled(true);
		}else if(status== PLAY_DICE && playersTurn == playerTile){
			playDice();
		}else if(status== GAME_PAUSED){
			if(selectedMenu==0){
				status = previousStatus;
			}else if(selectedMenu==1){
    			showConfirm = true;
	    		message = "Are you sure you want to save current game?";
	    		title = "Confirm Save";
	    		
	    		landerAlpha.messageStatus = LanderAlpha.NONE;
			}else if(selectedMenu==2){
				status = SHOW_SETTINGS;
			}else if(selectedMenu==3){
    			showConfirm = true;
	    		message = "Are you sure you want to end this game?";
	    		title = "Confirm End Game";
	    		
	    		landerAlpha.messageStatus = LanderAlpha.NONE;
			}
		}else if(status==ROUND_OVER){
			// A tap on the round results starts their slide-out, after which OnUpdate decides game
			// over or a won stage.
			versusForward = true;
		}else if(status== GAMEOVER){
			// Game over leads to the score table only when a new high score was set.
			if(position != -100){
				status = SHOW_SCORES;
			}else{
				status=MAIN_SCREEN;
			}
			selectedMenu = 0;
		}
    }

	/**
	 * Places button i off the right edge at 480 plus i half-widths. With 400-pixel buttons that is
	 * 480, 680, 880 and 1080, so they slide in one after another.
	 */
	private void ResetMenus() {
		for (int i=0; i<menusX.length; i++) {
			menusX[i] = buttons.getWidth()/2*i+480;
		}
	}

    /**
     * Finds the first entry the score beats and inserts the score there, shifting later entries
     * down and dropping the last. Ties do not qualify because the comparison is strict. With 60 at
     * index 8 and 54 at index 9, a score of 57 lands at 9 and the 54 moves to 10. It also ends the
     * game and saves the table for the current mode.
     */
    private void checkHighscores() {
    	position = -100;
    	
    	LoadHighscores();

    	for(int i=0; i<highscores.length; i++){
    		if(numberOfWins > highscores[i]){
    			position = i;
    			break;
    		}
    	}
    
		gameRunning = false;
		if(position != -100){
		
			String[] newNames = new String[highscoreNames.length];
			int[] newScores = new int[highscoreNames.length];
			for(int i=0; i<highscores.length; i++){
				if(i<position){
					newNames[i] = highscoreNames[i];
					newScores[i] = highscores[i];
				}else if(i==position){
					newNames[i] = highscoreName;
					newScores[i] = numberOfWins;
				}else{
					newNames[i] = highscoreNames[i-1];
					newScores[i] = highscores[i-1];
				}
			}
			
			highscoreNames = newNames;
			highscores = newScores;
			
		    SaveHighscores(highscoreNames, highscores, isTwoPlayers);
		    gameRunning = false;
		}		
		PlaySound(R.raw.sound1);
	}
	
    /**
     * Shows the message for the current tutorialMode and then advances it. Steps without text,
     * such as 54, which plays the die, or 66, which ends the tutorial, still advance.
     * doTutorialRoll and other code also bump the step, so the numbers are spread out.
     */
    void messageTutorial() {
    	if(tutorialMode==0){
    		title = "AIM OF LODO";
    		message = "The aim of lodo is to get all your colored seeds from your launch base at the bottom of the screen.....";
    		showMessage = true;
    	}else if(tutorialMode==1){
    		// The tutorial makes the human the seat to move.
    		playersTurn = playerTile;
    		title = "HOMERUN";
    		message = ".....to your homebase at the middle of the screen.";
    		showMessage = true;
    	}else if(tutorialMode==2){
    		title = "SPAWN";
    		message = "To start your colored seeds at your homebase spawn requires a '6' die roll";
    		showMessage = true;
    	}else if(tutorialMode==3){
    		title = "LETS GO!!!";
    		message = "Now lets try and get one of your colored seeds to your homebase";
    		showMessage = true;
    	}else if(tutorialMode==6){
    		title = "NO MOVES";
    		message = "Sorry, you did not have any six die in your roll";
    		showMessage = true;
    	}else if(tutorialMode==7){
    		title = "NEXT PLAYER";
    		message = "So other players will take their turns before you can roll again.";
    		showMessage = true;
    	}else if(tutorialMode==13){
    		title = "PLAY DICE";
    		message = "To highlight a die you click on it. Click a highlighted dice to play the selected seed.";
    		showMessage = true;
    	}else if(tutorialMode==14){
    		title = "CHANGE SEED";
    		message = "Slide left or right across the screen to change the selected colored seed to play.";
    		showMessage = true;
    	}else if(tutorialMode==45){
    		showMessage = true;
    		title = "HOMERUN";
    		message = "Congratulations!! One seed has made a homerun, you get a cowry for every homerun.";
    	}else if(tutorialMode==46){
    		showMessage = true;
    		title = "NEXT MISSION";
    		message = "Now get remaining seeds to make a homerun.";
    	}else if(tutorialMode==52){
    		showMessage = true;
    		title = "PECK A SEED";
    		message = "Landing on the same tile as an opponent seed allows you to peck it.";
    	}else if(tutorialMode==53){
    		showMessage = true;
    		title = "PECKING RULES";
    		message = "The pecked seed returns to the launch base while the pecking seed gets a homerun and two cowries.";
    	}else if(tutorialMode==54){
    		playDice();
    	}else if(tutorialMode==58){
    		showMessage = true;
    		title = "TALISMAN MODES";
    		message = "Now lets talk about the talisman.";
    	}else if(tutorialMode==59){
    		showMessage = true;
    		title = "TALISMAN MOVES";
    		message = "A talisman can be used to affect the outcome of a dice roll depending on the kind.";
    	}else if(tutorialMode==60){
    		// Grants a talis six for the demonstration that follows.
    		boardTalis[playerTile] = 1;
    		showMessage = true;
    		title = "TALISMAN TIME";
    		message = "You are now in possession of a TALIS SIX that gives you at least one '6' in your roll.";
    	}else if(tutorialMode==61){
    		showMessage = true;
    		title = "TALISMAN USE";
    		message = "Click on the talisman to use it instead of rolling dice to get a '6' die in your outcome.";
    	}else if(tutorialMode==63){
    		showMessage = true;
    		title = "TALIS WARNING";
    		message = "Before the begining of a game you are allowed to purchase a talisman.";
    	}else if(tutorialMode==64){
    		showMessage = true;
    		title = "TALIS WARNING";
    		message = "You purchase talisman with cowries and only one talis can be used at a time.";
    	}else if(tutorialMode==65){
    		showMessage = true;
    		title = "CONGRATULATIONS";
    		message = "So thats what lodo is all about. Now go play arcade and show them who is boss!!!";
    	}else if(tutorialMode==66){
    		// Ends the tutorial; the increment below then leaves the step at 1.
    		tutorialMode = 0;
			isTutorial = false;
			gameRunning = false;
			status = MAIN_SCREEN;
			PlaySound(R.raw.sound1);
    	}
		tutorialMode++;
	}

	/**
	 * Freezes the dice that OnUpdate redraws every frame during ROLLING_DICE. status moves on, and
	 * the faces showing at this moment become the roll.
	 */
	private void rollDice() {
		status = DICE_ROLLED;
		// The tutorial step 63 loops back to 61 to explain the talisman again.
		if(isTutorial&&tutorialMode==63){
			status = ROLLING_DICE;
			tutorialMode = 61;
			messageTutorial();
		}else{
			if(isTutorial){		    
			    doTutorialRoll();
			}else{
				// Six help: if neither die is a six, no seed is in transit and the seat has gone
				// sixHelp turns without playing, the first die is forced to six.
				if(outcome1 != 5 && outcome2 != 5 && GetAllies(-1, false, true).size()==0 && sixHelpCount[playersTurn]==sixHelp){
					outcome1 = 5;
				}
			}
			// Four values in rolls means two double sixes were already kept. A third double six is
			// cut to a five and a six, for example (5,5) becomes (4,5), so the roll does not
			// repeat again.
			if(rolls.size()==4 && (outcome1==outcome2) && outcome1==5){
				outcome1--;
			}
		}
	}

	/**
	 * Sets up a four-player game and a round, then changes the round setup: no talisman shop, the
	 * human moves first and no seat holds a talisman.
	 */
	private void StartTutorial() {
		isTwoPlayers = false;
		startNewGame();
		createLodoBoard();
		StartRound();
		status = SHOW_TURN;
		isTutorial = true;
		showMessage = true;
		showOther = false;
		title = "WELCOME";
		message = "Welcome to Lodo Tutorial. We are going to learn how to play this variant of lodo.";
		tutorialMode = 0;
		playersTurn = playerTile;
		for (int i=0; i<boardTalis.length; i++) {
			boardTalis[i] = -1;
		}
	}

	/**
	 * Seats the opponents for the current stage and resets per-round state. In four-player mode,
	 * seats playerTile+1, +2 and +3 get journey[currentStage], [currentStage-1] and
	 * [currentStage-2] with their talismans. In two-player mode only the opposite seat,
	 * playerTile+2, is filled and the human starts. The first stage clears the human's talisman.
	 * The human keeps their cowries while opponents restart at zero, and the round opens in the
	 * talisman shop.
	 */
	private void StartRound() {
    	rolls.clear();
    	// Random first seat, modulo LanderAlpha.WHITE, the same modulus used for seats everywhere
    	// here.
    	playersTurn = Math.abs(new Random().nextInt(100))%LanderAlpha.WHITE;
    	int startTile = (playerTile+1)%LanderAlpha.WHITE;
   		for (int i=0; i<LanderAlpha.WHITE-1; i++) {
    		if(!isTwoPlayers){
    			playerNames[(startTile+i)%LanderAlpha.WHITE] = journey[currentStage-i];//opponents
    			boardTalis[(startTile+i)%LanderAlpha.WHITE] = enemiesTalis[currentStage-i];
    			if(currentStage == 2){
    				boardTalis[playerTile] = -1;
    			}
    		}else{
    			playerNames[(playerTile+2)%LanderAlpha.WHITE] = journey[currentStage];//opponents
    			boardTalis[(playerTile+2)%LanderAlpha.WHITE] = enemiesTalis[currentStage];
    			playersTurn = playerTile;
    			if(currentStage == 0){
    				boardTalis[playerTile] = -1;
    			}
    			break;
    		}
		}
    	for (int i=0; i<positions.length; i++) {
			positions[i] = 4;
		}
    	for (int i=0; i<sixHelpCount.length; i++) {
    		sixHelpCount[i] = 0;
		}
    	for (int i = 0; i < boardCowries.length; i++) {	    		 
    		if(i != playerTile){
    			boardCowries[i] = 0;
    		}
    	}		
    	status = CHOOSE_TALIS;
    	showOther = true;
    	gameRunning = true;
		v1 = 0;
		selectedSeed = -1;
    	
    }

    /**
     * Resets the score, journey and per-seat arrays, gives the human 20 cowries and shows the
     * journey. Two profile names act as codes: one jumps straight to the last stage, and the other
     * turns on the special talisman mode with its own portrait and name.
     */
    public void startNewGame() {
    	isTutorial = false;
    	position = -100;
	    PlaySound(R.raw.sound0);
    	currentStage = 0;
 		numberOfWins = 0;
		rolls.clear();
    	resetJourney();
    	status= SHOW_JOURNEY;
    	scores = new int[4];
    	positions = new int[4];
    	playerNames = new int[4];
    	boardTalis = new int[4];
    	boardCowries = new int[4];
		sixHelpCount = new int[4];		
		// the journey and versus screens are saved with the game, board included
		createLodoBoard();

		// Only the human seat gets starting cowries; opponents are zeroed in StartRound.
		boardCowries[playerTile] = 20;
		
    	if(highscoreName.equalsIgnoreCase("CHEATER")){
    		currentStage = journey.length-1;
        	journeyY = currentStage*2*challengers.getHeight()+20;
        	playerPositionY = (currentStage*2+1)*challengers.getHeight();
    	}else if(highscoreName.equalsIgnoreCase("TALISMAN007")){
	    	try {
	    		playerPhoto = new JavaSprite(mContext.getResources(), R.drawable.iamjavademon, 128, 128);
	    	} catch (Exception e) {
	}
			isJavaDemon = true;
			highscoreName = "IAmJava>=)";
    	}
    }
    
    /**
     * Paints the 15x15 board. Every cell starts as LanderAlpha.WHITE, then four 6x6 corner bases
     * take seat colors starting with playerTile+1 in the top-left and going round top-right,
     * bottom-right and bottom-left, so the human's base is bottom-left. Each seat also gets a
     * start cell and a five-cell home column. Finally all 16 seeds are reset to sleeping.
     */
    public void createLodoBoard(){
    	// 15x15 grid: each player gets a 6x6 base in one corner and a colored home column
    	board = new int[225];

    	for (int i=0; i<board.length;i++) {
			board[i] = LanderAlpha.WHITE;
		}
	    int startTile = (playerTile+1)%LanderAlpha.WHITE;
    	for (int i=0; i<6;i++) {
    		for (int j=0; j<6;j++) {
    			board[i*15+j] = startTile;
    		}
    	}
    	// Start cell at row 6 column 1 (91 = 6*15+1), the first spawn in forward for this seat,
    	// and the home column at row 7, columns 1 to 5.
    	board[91] = startTile;
    	for (int i=1; i<6;i++) {
    			board[i+105] = startTile;
    	}
    	
    	startTile = (startTile+1)%LanderAlpha.WHITE;
    	for (int i=0; i<6;i++) {
    		for (int j=9; j<15;j++) {
    			board[i*15+j] = startTile;
    		}
    	}
    	// Start cell at row 1 column 8 (23), and column 7 from row 1 to 5.
    	board[23] = startTile;
    	for (int i=1; i<6;i++) {
			board[i*15+7] = startTile;
    	}
    		
    	startTile = (startTile+1)%LanderAlpha.WHITE;
    	for (int i=9; i<15;i++) {
    		for (int j=9; j<15;j++) {
    			board[i*15+j] = startTile;
    		}
    	}
    	// Start cell at row 8 column 13 (133), and row 7 from column 9 to 13.
    	board[133] = startTile;
    	for (int i=9; i<14;i++) {
    		board[i+105] = startTile;
    	}
    		
    	startTile = (startTile+1)%LanderAlpha.WHITE;
    	for (int i=9; i<15;i++) {
    		for (int j=0; j<6;j++) {
    			board[i*15+j] = startTile;
    		}
    	}
    	// Start cell at row 13 column 6 (201), which is the human's spawn in forward, and column 7
    	// from row 9 to 13.
    	board[201] = startTile;
    	for (int i=9; i<14;i++) {
    		board[i*15+7] = startTile;
    	}
    	
    	boardSeeds = new int[16];
		for (int i=0; i<boardSeeds.length; i++) {
			boardSeeds[i] = LanderAlpha.SLEEPING;
		}
    }
    
    public int GetCount(int[] numbersArray, int number){
    	int count = 0;
		for (int i = 0; i < numbersArray.length; i++) {
			if(numbersArray[i]==number){
				count ++;
			}
		}
		return count;
    }
    
    /**
     * Draws 17 distinct challengers from 0..17, retrying duplicates, gives each a random talisman
     * 0..3, and puts 18 in the final slot, whose talisman stays 0. Four-player games start at
     * stage 2 so three opponents exist. journeyY starts at the top of the ladder and scrolls down
     * to playerPositionY; stage 2 targets (2*2+1)*128 = 640.
     */
    public void resetJourney(){
    	journey = new int[18];
    	enemiesTalis = new int[18];
		Random random = new Random();
		currentStage = 0;
		playerScore = 0;
    	ArrayList<Integer> newHold = new ArrayList<Integer>();

		for (int i=0; i<journey.length-1; i++) {
			// nextInt(100) modulo 18 covers 0..17, so the retry loop always ends once 17 distinct
			// values are taken.
			int c = Math.abs(random.nextInt(100))%journey.length;
			while (newHold.contains(c)) {
				c = Math.abs(random.nextInt(100))%journey.length;
			}
			journey[i] = c;
			enemiesTalis[i] = Math.abs(random.nextInt(100))%4;
			newHold.add(journey[i]);
		}
		journey[journey.length-1] = journey.length;
		playersTurn = playerTile;
		journeyY = (journey.length*2-1)*challengers.getHeight()+20;
		if(!isTwoPlayers){
			currentStage = 2;
		}
		playerPositionY = (currentStage*2+1)*challengers.getHeight();
    }

		/**
		 * Start tiles of seats that still have a sleeping seed, skipping the moving seat's own
		 * start and, in two-player mode, the partner's. The AI treats these as tiles where a new
		 * enemy may appear. Seats are counted from playerTile: offsets 0 to 3 start at 0, 13, 26
		 * and 39.
		 */
		private ArrayList<Integer> getEnemySpawns(){
			ArrayList<Integer> spawns = new ArrayList<Integer>();
			int[] starts = new int[4];
			starts[1] = 13;
			starts[2] = 26;
			starts[3] = 39;
			int[] index = getSpawn();
			for(int i=0; i<starts.length; i++){
				int startIndex = ((playerTile+i)%4)*4;
				int available= 0;
				for(int j=0; j<4; j++){					
					if( boardSeeds[startIndex+j]==LanderAlpha.SLEEPING)
						available++;
				}
				if( available!=0){
			        if(isTwoPlayers){
			        	if(i!=IndexOf(starts,index[0]) && i!=IndexOf(starts,index[1])){
			        		spawns.add(starts[i]);					
					    }
			        }else{
						if(i!=IndexOf(starts,index[0])){
							spawns.add(starts[i]);					
						}
			        }
				}
			}
			return spawns;
		}
		
		/**
		 * Start tile of the seat whose turn it is, plus the partner's in two-player mode. For
		 * example, playerTile 1 and playersTurn 3 give offset 2, tile 26, and the partner tile
		 * starts[1] = 13.
		 */
		private int[] getSpawn(){
			int[] starts = new int[4];
			starts[1] = 13;
			starts[2] = 26;
			starts[3] = 39;
			int index = playersTurn - playerTile;
			if( index<0)
				index = index+4;
			
			int[] spawns = new int[1];
			if(isTwoPlayers)
				spawns = new int[2];
			
			spawns[0] = starts[index];
			if(isTwoPlayers)
				spawns[1] = starts[(index+3)%4];
			return spawns;
		}
		
		/**
		 * Start tile of a seed's seat. Seed 9 belongs to seat 2; with playerTile 3 the offset is
		 * -1+4 = 3, tile 39.
		 */
		private int getSeedSpawn(int seed){
			int[] starts = new int[4];
			starts[1] = 13;
			starts[2] = 26;
			starts[3] = 39;
			int index = (seed/4) - playerTile;
			if( index<0)
				index = index+4;
			return starts[index];
		}
		
		/**
		 * Last common-path tile before the seat's home lane, the same tiles that forward turns in
		 * from: 50, 11, 24 and 37 for offsets 0 to 3.
		 */
		private int getSeedEnteryZone(int seed){
			int[] starts = {50,11,24,37};
			int index = (seed/4) - playerTile;
			if( index<0)
				index = index+4;
			return starts[index];
		}
		
		/**
	     * Datas returned contains sets of new x, y and new pos
	     */
	    private int[] forward(int die, int traveller){
	        int data[] = new int[die*3];
	        int tileColor = playersTurn;
	        if (isTwoPlayers){
	        	// In two-player mode the color comes from the selected seed's seat, because a
	        	// player also moves the partner's seeds.
	        	tileColor = selectedSeed/4;
	        }
	        
	        // a sleeping seed enters the board on its spawn tile with a six
	        if ( traveller==LanderAlpha.SLEEPING &&  die==6) { // SLEEPING
	        	if ( tileColor == playerTile ){
	        		// A sleeping seed with a six makes a single step onto its seat's start. For
	        		// the human seat data[2] stays 0, the start tile.
	        		data = new int[3];
	        		data[0] = 13;
	        		data[1] = 6;
	        	} else if (tileColor == ((playerTile+1)%4) ){
	        		data = new int[]{6, 1, 13};
	        	} else if (tileColor == ((playerTile+2)%4) ){
	        		data = new int[]{1, 8, 26};
	        	} else {
	        		data = new int[]{8, 13, 39};
	        	
	        	}
	            return data;
	        }
	    	int index = 0;
	        while (die>0) {
	        	traveller = traveller + 1;
	           if(traveller<100){
	    	        // Wrapping is tested on the tile being left, so 51 goes to 0.
	    	        if ( (traveller-1)== 51 ){
	    	        	traveller = 0;
	    	        } else if ( (traveller-1)== 50 && tileColor == playerTile ){
	    	        	traveller = 100;
	    	        } else if ( (traveller-1)== 11 && tileColor == ((playerTile+1)%4) ){
	    	        	traveller = 106;
	    	        } else if ( (traveller-1)== 24 && tileColor == ((playerTile+2)%4) ){
	    	        	traveller = 112;
	    	        } else if ( (traveller-1)== 37 && tileColor == ((playerTile+3)%4) ){
	    	        	traveller = 118;
	    	        } 
	           }
	            data[index+2]= traveller;
	            // Positions at or past COMPLETED get no coordinates and keep 0.
	            if(traveller<100){
	                data[index] = LanderAlpha.path[traveller*2];
	                data[index+1] = LanderAlpha.path[traveller*2+1];
	            } else if(traveller<LanderAlpha.COMPLETED){
	                data[index] = LanderAlpha.homezone[(traveller-100)*2];
	                data[index+1] = LanderAlpha.homezone[(traveller-100)*2+1];
	            }
	            index+=3;
	            die--;
	        }
	        return data;
	    }

	    
	    
		
		
		/**
		 * Picks scripted dice for the tutorial. The step counter jumps ahead as messages advance
		 * it, so each range of steps subtracts a different offset to land on consecutive pairs.
		 * For example, step 10 gives i = (10-8)*2 = 4, which reads tutorialOutcomes[4] and [5].
		 */
		void doTutorialRoll(){
			if(isTutorial){
				int i = (tutorialMode-5)*2;
				if(tutorialMode>54)
					i = (tutorialMode-18)*2;
				else if(tutorialMode>46)
					i = (tutorialMode-15)*2;
				else if(tutorialMode>16)
					i = (tutorialMode-12)*2;
				else if(tutorialMode>7)
					i = (tutorialMode-8)*2;
				
				outcome1 =LanderAlpha.tutorialOutcomes[i];
				outcome2 = LanderAlpha.tutorialOutcomes[i+1];
				
				tutorialMode++;
			}
		}
		
		/**
		 * With addOutcome the new pair is appended: a double six rolls again, no playable die
		 * passes the turn, and otherwise canPlay selects the first playable die and seed and play
		 * begins. Without addOutcome, after a die was played, it looks for another playable die,
		 * earlier ones first, and passes the turn when none is left.
		 */
		public void checkDiceRolled(boolean addOutcome){
			if(addOutcome){
				if(tutorialMode==13){
					title="CAN PLAY";
					message="You can play now that you have a 6 in the roll.";
					showMessage = true;
				}
				rolls.add(outcome1);
				rolls.add(outcome2);
			}
			
			if(!addOutcome){
				if(!previousPlayableDice() ){
					if(!nextPlayableDice() ){
						nextPlayer();
					}else{
						status = PLAY_DICE;
					}
				}else{
					status = PLAY_DICE;
				}	
			}else if(outcome1==5 && outcome2==5 && addOutcome){
			// playon double sixes
				status = ROLLING_DICE;
			}else if( !canPlay(rolls)){
				nextPlayer();
			}else{
				status = PLAY_DICE;
			}
			
		}
		
		/**
		 * Looks at dice before the selected one, first for one the selected seed can use and then
		 * for one another seed can use, moving the seed selection too. Returns whether a pair was
		 * found.
		 */
		public boolean previousPlayableDice(){
			boolean doable = false;
			boolean exit = false;
			for(int j=selectedDice-1; (j>=0 && !exit); j--){
				int die = rolls.get(j);	
				if(canPlayDice( die,  boardSeeds[selectedSeed] )){
					selectedDice = j;
					doable = true;
					exit = true;							
				}
			}
			for(int j=selectedDice-1; (j>=0 && !exit); j--){
				int die = rolls.get(j);	
				if(previousPlayableSeed( die)){
					selectedDice = j;
					doable = true;
					break;
				}else if(nextPlayableSeed( die)){
					selectedDice = j;
					doable = true;
					break;
				}
			}
			return doable;
		}
		
		/**
		 * Same search toward later dice. With a single die left the search starts at 0, because
		 * after removal that die may sit before the old index.
		 */
		public boolean nextPlayableDice(){
			boolean doable = false;
			boolean exit = false;
			int j = selectedDice+1;
			// With one roll, starting at 0 makes sure the remaining die is checked.
			if(rolls.size()==1)
				j=0;
			for(; (j<rolls.size() && !exit); j++){
				int die = rolls.get(j);

				if( canPlayDice(die, boardSeeds[selectedSeed])) {
					selectedDice = j;
					doable = true;
					exit = true;								
				}
			}
			j = selectedDice+1;
			if(rolls.size()==1)
				j=0;
			for(; (j<rolls.size() && !exit); j++){
				int die = rolls.get(j);	
				if(previousPlayableSeed( die)){
					selectedDice = j;
					doable = true;
					break;
				}else if(nextPlayableSeed( die)){
					selectedDice = j;
					doable = true;
					break;
				}
			}
			return doable;
		}
		
		public boolean previousPlayableSeed(){
			return previousPlayableSeed(rolls.get(selectedDice));
		}
		
		/**
		 * Walks backward through GetAllies order from the selected seed and selects the first
		 * unfinished seed that can use die. A selected seed not in the list gives index -2, so
		 * nothing is found.
		 */
		public boolean previousPlayableSeed(int die){
			ArrayList<Integer> allies = GetAllies(-1,true, true);
			int i = allies.indexOf(selectedSeed)-1;
			if( i>=0 ){
				for( ;i>=0; i--){
					if( boardSeeds[allies.get(i)] != LanderAlpha.COMPLETED && (canPlayDice(die, boardSeeds[allies.get(i)] ) )) {
						selectedSeed = allies.get(i);
						return true;								
					}
				}
			}
			return false;
		}
		
		public boolean nextPlayableSeed(){
			return nextPlayableSeed(rolls.get(selectedDice));
		}
		
		/**
		 * Walks forward through GetAllies order. A selected seed not in the list has index -1, so
		 * the search starts at the first ally.
		 */
		public boolean nextPlayableSeed(int die){
			boolean doable = false;
			
			ArrayList<Integer> allies = GetAllies(-1,true, true);
			int i2 = allies.indexOf(selectedSeed)+1;
			
			// indexOf plus one is never below 0, so this guard has no effect.
			if( i2<0 )
				i2 = 0;
			for( ;i2<allies.size(); i2++){
				if( boardSeeds[allies.get(i2)] != LanderAlpha.COMPLETED && (canPlayDice(die, boardSeeds[allies.get(i2)] ) )) {
					selectedSeed = allies.get(i2);
					return true;								
				}
			}
			return doable;
		}

		/**
		 * The talisman is consumed only when it takes effect. Pecking without a target, and five
		 * with nothing in transit, keep the talisman and, on the human's turn, show why. Every
		 * effect sets DICE_ROLLED, plays the effect sound, vibrates and starts the used-talisman
		 * animation.
		 */
		private void UseTalis(){
			int talis = boardTalis[playersTurn];
			// 0: two fives for a tile in transit, 1: one six, 2: two sixes, 3: move within pecking distance of an opponent
			if(talis>=0){
				// Pecking: finds an ally on the path, or still sleeping, within dice reach of an
				// enemy on the path, and sets the dice to land exactly on it.
				if(talis==3){
					ArrayList<Integer> enemies = GetEnemies(-1);
					ArrayList<Integer> allies = GetAllies(-1,true, true);
					for(int i=0; i<allies.size(); i++){
						if( boardSeeds[allies.get(i)] <=60 ){							
							for(int j=0; j<enemies.size(); j++){
								if( boardSeeds[enemies.get(j)] != LanderAlpha.SLEEPING && boardSeeds[enemies.get(j)] <=60  ){
									int location = boardSeeds[allies.get(i)];
									// A sleeping ally is measured from its seat's start tile.
									if( boardSeeds[allies.get(i)]==LanderAlpha.SLEEPING ){
										location = getSeedSpawn(allies.get(i));
										// Enemy on the start tile: a six spawns onto it, and the
										// second die is also a six when nothing is in transit. A
										// lone ally is skipped.
										if(location==boardSeeds[enemies.get(j)]){
											if (allies.size()==1){continue;}
											status = DICE_ROLLED;
											boardTalis[playersTurn] = -1;
											outcome1=5;
											int transit = GetAllies(-1,false, true).size();
											if(transit==0)
												outcome2=5;
											if(sound) PlayEffect(talisUseId);
											if(vibration) Vibration(1000);
											talisCount=1;
											return;
										}else if( (boardSeeds[enemies.get(j)] -  location) <6  && (boardSeeds[enemies.get(j)] -  location)>0 ){
											status = DICE_ROLLED;
											boardTalis[playersTurn] = -1;
											outcome1=5;
											outcome2=boardSeeds[enemies.get(j)] - location - 1;
											if(sound) PlayEffect(talisUseId);
											if(vibration) Vibration(1000);
											talisCount=1;
											return;						
										}										
									}else 
										if( (boardSeeds[enemies.get(j)] -  location)<=10 && boardSeeds[enemies.get(j)]>location  && (boardSeeds[enemies.get(j)] -  location)>1) {
									
										// A gap of 2 to 10 along the path is split over both dice;
										// a gap of 7 becomes faces 3 and 4, stored as 2 and 3. It
										// is used only when the path stays on the common track.
										int value = (boardSeeds[enemies.get(j)] - location);
										int[] data = forward(value ,location );
										int pos = data[data.length-1]; 
										
										if(pos<=60){
											status = DICE_ROLLED;
											boardTalis[playersTurn] = -1; // disable talis
											outcome1= value/2; // distribute to dice 1 and 2
											outcome2= value-outcome1;
											outcome1--; // dice values are stored one less than shown
											outcome2--;
											if(sound) PlayEffect(talisUseId);
											if(vibration) Vibration(1000);
											talisCount=1;
											return;
										}
									}else if( (boardSeeds[enemies.get(j)] -  location)==1 ){
										// A gap of one needs a single 1 on the first die. When
										// exactly one seed is in transit the second die becomes a
										// six, unless that is the only ally.
										if(GetAllies(-1,false, true).size()==1  ){
											if (allies.size()==1){continue;}
											outcome2=5;
										}
										status = DICE_ROLLED;
										boardTalis[playersTurn] = -1;
										outcome1=0; // dice values are stored one less than shown
										if(sound) PlayEffect(talisUseId);
										if(vibration) Vibration(1000);
										talisCount=1;
										return;										
									}else if( (52-location) <10  ){										
										int gap = ((52 - location) + boardSeeds[enemies.get(j)]); // distance wrapping past the end of the path
										// For example, location 48 and an enemy on 3 give 4 + 3 =
										// 7; for a seat whose lane is elsewhere the path passes 51
										// and ends on 3.
										int[] data = forward(gap ,location );
										// Skipped when the move would turn into the home lane.
										if( gap <= 10 && data[data.length-1]<=60 ){
											status = DICE_ROLLED;
											boardTalis[playersTurn] = -1;
											outcome1=gap/2; // distribute to dice 1 and 2
											outcome2=gap-outcome1;
											outcome1--;
											outcome2--;
											if(sound) PlayEffect(talisUseId);
											if(vibration) Vibration(1000);
											talisCount=1;
											return;										
										}
									}
								}
							}
						}
					}
					
					// No target was found: the talisman stays, and the human is told why.
					if( playersTurn == this.playerTile ){
						title="Cannot peck";
						message="Sorry, no tiles within peckin distance";
						showMessage = true;
					}
				}else if( talis==0 ){
					// Five: both dice become fives, stored as 4, but only while a seed is in
					// transit to move.
					ArrayList<Integer> allies = GetAllies(-1,false, true);
					if( allies.size()>0 ){
						status=DICE_ROLLED;
						boardTalis[playersTurn] = -1;
						outcome1=4;
						outcome2=4;							
						if(sound) PlayEffect(talisUseId);
						if(vibration) Vibration(1000);
						talisCount=1;
					}else if( playersTurn == this.playerTile){
						title="Cannot use talis";
						message="Sorry, no tiles are in transit";
						showMessage = true;
					}
				}else{					
					// Six and double six are always consumed, even if the dice already showed
					// sixes.
					status=DICE_ROLLED;
					boardTalis[playersTurn] = -1;
					if(talis==1) {
						
						// A single six replaces the lower die.
						// Dice that already hold a six stay as they are.
						if(outcome1<outcome2 && outcome2!=5)
							outcome1= 5;
						else if(outcome1!=5)
							outcome2 = 5;
						if(sound) PlayEffect(talisUseId);
						if(vibration) Vibration(1000);
						talisCount=1;
					}else if(talis==2){
						outcome1= 5;
						outcome2 = 5;						
						if(sound) PlayEffect(talisUseId);
						if(vibration) Vibration(1000);
						talisCount=1;
					}
				}
			}
		}
		
		public boolean canPlay(ArrayList<Integer> dice, ArrayList<Integer> listBoardSeeds, boolean setSelected)
		{
			
			int[] boardSeeds = new int[listBoardSeeds.size()];
			for(int i=0; i<listBoardSeeds.size(); i++)
				boardSeeds[i]=listBoardSeeds.get(i);
			return canPlay( dice,  boardSeeds,  setSelected);		
		}
		
		
		
		public boolean canPlay(ArrayList<Integer> dice){
			return canPlay(dice, boardSeeds, true);			
		}	
		
		/**
		 * True if any die in the list can move some seed. With setSelected, the first die and seed
		 * that fit become the selection.
		 */
		public boolean canPlay(ArrayList<Integer> dice, int[] boardSeeds, boolean setSelected)
		{		
			
			boolean can = false;
			for(int i=0; i<dice.size(); i++)
			{
				if(canPlay(dice.get(i), i, boardSeeds, setSelected)){
					can = true;
					break;
				}
			}
			return can;
		}
		
		/**
		 * Sends the first peckable enemy seed back to sleeping and spends the die without moving
		 * the pecking seed. finalizeDicePlayed then treats the pecking seed as finished and awards
		 * two cowries.
		 */
		void doPecking(){
			
			boardSeeds[peckable.get(0)] = LanderAlpha.SLEEPING;
			rolls.remove(selectedDice); 
			finalizeDicePlayed(true);			
		}
		
		/**
		 * Credits the seat and restarts the floating banner 50 pixels under the board header.
		 * drawAddedcowries shows the old total next to the gain.
		 */
		void addCowries(int turn, int amount){
			cowriesAmount = amount;
			cowriesTurn=turn;
			boardCowries[turn] += amount;		
			cowriesY = board1.getHeight() + 50;
		}
		
		/**
		 * Checks the seat's four seeds in order, then in two-player mode the partner seat,
		 * (playersTurn+3)%4. With setSelected, the first seed that fits and dieIndex become the
		 * selection.
		 */
		public boolean canPlay(int die, int dieIndex, int[] boardSeeds, boolean setSelected){
			
			boolean canPlay = false;
			for(int i=playersTurn*4; i<(playersTurn*4)+4; i++){
				if(canPlayDice(die, boardSeeds[i])){
					if(setSelected)selectedDice=dieIndex;
					if(setSelected)selectedSeed=i;
					canPlay = true;
					break;			
				}
			}
			
			// in two player mode the partner's seeds can be played too
			if(isTwoPlayers){
				// Partner seat one below the current one, the same zone GetAllies and GetEnemies
				// use.
				int start = ((playersTurn+3)%4) * 4;
	            for(int i=0; i<4; i++){
	            		if(canPlayDice(die, boardSeeds[start])){
	            		if(setSelected)selectedDice=dieIndex;
	                	if(setSelected)selectedSeed=start;
	                	canPlay = true;
	                	break;
	                }
	                start++;
	            }	 
			}
			return canPlay;
		}
		
		/**
		 * Same test as canPlay but without touching the selection.
		 */
		public boolean canPlayDice(int die){
			boolean canPlay = false;
			int i=playersTurn*4;
			int limit = i+4;
			while (i<limit){
				if(canPlayDice( die,  boardSeeds[i])){
					canPlay = true;
					return canPlay;
				}
				i++;
			}
			
			if(isTwoPlayers){				
				// The partner is the previous seat, as in canPlay.
				i = ((playersTurn+3)%4) * 4;
					
				limit = i+4;
				while (i<limit){
					if(canPlayDice( die,  boardSeeds[i])){
						canPlay = true;
						return canPlay;
					}
					i++;
				}
			}
			return canPlay;
		}
		
		/**
		 * die is zero-based. A sleeping seed needs a six, stored as 5. Any seed on the common path
		 * can always move. In a home lane the die must not pass the lane end at 105, 111, 117 or
		 * 123: a seed at 102 has max 3, so stored 0..2 (faces 1 to 3) are allowed, and face 3
		 * lands exactly on 105.
		 */
		public boolean canPlayDice(int die, int seed){
			boolean canPlay = false;
			if( seed == LanderAlpha.SLEEPING) {// SLEEPING
				if (die==5)
					canPlay = true;
			} else if (seed*2<LanderAlpha.path.length ) {
				canPlay = true;
			} else if ( seed==LanderAlpha.COMPLETED){
				// completed seeds cannot move
			} else {
				int max;
				if (seed < 106) {
					max = 105 - seed;
				} else if (seed < 112) {
					max = 111 - seed;
				} else if (seed < 118) {
					max = 117 - seed;
				} else {
					max = 123 - seed;
				}
				if (die<max) {
					canPlay = true;
				}
			}
			return canPlay;
		}
		
	    /**
	     * Ends a turn. It clears the dice, the undo record and the selection, counts a six-help
	     * turn when the seat has nothing in transit, then moves to the next seat still playing,
	     * shown by position 4, and shows its turn banner.
	     */
	    public void nextPlayer(){
	        talisCount=0;
	        rolls.clear();
	        moves.clear();
	        selectedDice=-1;
	        selectedSeed=-1;
	        
	         if(isTutorial && (tutorialMode==6 || tutorialMode==63) && playersTurn==playerTile){
	        	    messageTutorial();
	         }
	        	    
	        	 		if(!isTutorial){
	        	        if( GetAllies(-1,false, true).size()==0)
	        	        	sixHelpCount[playersTurn]++;
	        	 		}
	        	        
	        	        // The loop relies on at least one other seat still being at position 4,
	        	        // which holds because a round ends before the last two seats finish.
	        	        do{
	        	            playersTurn = (playersTurn+1) % 4;
	        	            if( isTwoPlayers ){
	        	                // Two-player mode steps two seats, so play alternates between
	        	                // opposite sides.
	        	                playersTurn = (playersTurn+1) % 4;
	        	                break;
	        	            }
	        	        }
	        	        while (positions[playersTurn]!=4);
	        	    
	        	    status = SHOW_TURN;
	        	    
	        	    if(isTutorial && tutorialMode==58){
	        	    	messageTutorial();
	        	    }
	    }
		
		/**
		 * Plays rolls[selectedDice] on the selected seed. It resets the seat's six-help count and
		 * computes the path with forward. A peck at the landing tile is confirmed by the human or
		 * done at once by the computer; otherwise the seed moves, the move is recorded for undo
		 * and the die is removed.
		 */
		public void playDice(){
			status= DICE_PLAYED;
			sixHelpCount[playersTurn]=0;
            int die = rolls.get(selectedDice)+1;
            int seed = boardSeeds[selectedSeed];
            
            int[] data = forward(die, seed);
            
            // isPecking also fills peckable, which both the confirm path and doPecking read.
            if(isPecking(data[data.length-1])){
            	if(isTutorial && tutorialMode==52)
            		messageTutorial();
            	else
            		if(playersTurn==playerTile){
            		showConfirm=true;
            		title="Pecking";
            		message= "Are you sure you want to peck tile?";
            		this.peckinIndex = peckable.get(0)/4; // player owning the pecked seed
                    
            	}else{
            		doPecking();
            	}
            }else{
            		// Four entries per move: die index, seed index, face value and old position.
            		// undoDice pops them in reverse.
            		moves.add(selectedDice);
            		moves.add(selectedSeed);
            		moves.add(die);
            		moves.add(seed);
                    boardSeeds[selectedSeed] = data[data.length-1];
                    rolls.remove(selectedDice);                   
                    finalizeDicePlayed(false);
                   if(tutorialMode==16)
                	 {
                        	title="UNDO MOVE";
                    		message= "After playing a dice an undo button appears after your rolls. Click to undo previous dice played if you choose to.";
                    		showMessage =  true;
                	 }
             }
        }
	
	/**
	 * After a die: if the seed has not reached a lane end and no peck happened, the next playable
	 * die is sought. Otherwise the seed is finished, the seat gains one cowry (two for a peck),
	 * the undo record is cleared, and if the seat has no seeds left its place is decided.
	 */
	public void finalizeDicePlayed(boolean isPecking){
		// 105, 111, 117 and 123 are the last tiles of the four home lanes.
		if(boardSeeds[selectedSeed] != 105 && boardSeeds[selectedSeed] != 111 && boardSeeds[selectedSeed] != 117 && boardSeeds[selectedSeed] != 123 && isPecking == false){
			checkDiceRolled(false);
			return;
		}else{
			if(isTutorial && tutorialMode == 45) messageTutorial();
			if(isPecking ){
				addCowries(playersTurn,2);
				if(sound) PlayEffect(peckingId);
				Vibration(1500);
			}else{
				addCowries(playersTurn, 1);
				if(sound) PlayEffect(homefreeId);
				Vibration(1000);
			}
			
			// The pecking seed is marked finished as well; that is the homerun a peck earns.
			boardSeeds[selectedSeed] = LanderAlpha.COMPLETED;
			selectedDice = -1;
			moves.clear();
			ArrayList<Integer> row = GetAllies(-1, true, true);
			
			if(row.size() == 0){
				if(isTwoPlayers == false){
					// Place is 1 plus the number of seats already placed. With two seats finished
					// this seat is third, the round ends, and the last seat keeps 4.
					int p = 1;
					for(int a=0;a<positions.length;a++){ if(positions[a] != 4) p++; }
					positions[playersTurn] = p;
					if(p == 3){
						wotcardX = 0 - lodologo.getWidth();
						versusForward = false;
						rolls.clear();
						status = ROUND_OVER;
						gameRunning = false;
						return;	
					}
					// When the human finishes, the remaining opponents are ranked by fewest
					// unfinished seeds and take the next places, and the round ends at once. With
					// the human first, the best of three opponents gets 5-3 = 2, the better of the
					// other two gets 3, and the last keeps 4.
					if(playersTurn == playerTile){
						ArrayList<Integer> enemyColors = new ArrayList<Integer>();
						for(int a=0;a<positions.length;a++){ if(positions[a] == 4) enemyColors.add(a); }
						ArrayList<Integer> enemyRoles = new ArrayList<Integer>();
						for(int a=0;a<enemyColors.size();a++){
							int count = 0;
							for(int b=0;b<4;b++){
								if(boardSeeds[(enemyColors.get(a)*4) + b] != LanderAlpha.COMPLETED) count++;
							}
							enemyRoles.add(count);
						}
						int entity = 0, mark = 4;
						for(int a=0;a<enemyColors.size();a++){
							if(enemyRoles.get(a) < mark){
								entity = a;
								mark = enemyRoles.get(a);
							}
						}
						
						positions[enemyColors.get(entity)] = 5-enemyColors.size();
						enemyColors.remove(entity);
						enemyRoles.remove(entity);
						if(enemyColors.size() > 1){
							if(enemyRoles.get(0) > enemyRoles.get(1))
								positions[enemyColors.get(1)] = 5-enemyColors.size();
							else
								positions[enemyColors.get(0)] = 5-enemyColors.size();
						}
						wotcardX = 0 - lodologo.getWidth();
						versusForward = false;
						status = ROUND_OVER;
						gameRunning = false;
						return;
					}else{
						checkDiceRolled(false);
					}
				}else{
					// Two-player: the seat that finishes wins the round outright.
					positions[playersTurn] = 1;
					wotcardX = 0 - lodologo.getWidth();
					versusForward = false;
					rolls.clear();
					status = ROUND_OVER;
					gameRunning = false;
						
				}
			}else{
				// On the human's last seed, a reminder appears if a talisman is still held.
				if( GetAllies(-1, true, true).size() == 1 ){
					if(playersTurn == playerTile){
						if(boardTalis[playerTile] >= 0){
							title = "REMINDER";
							message = "Do not forget to use your talisman.";
							showMessage = true;
						}
					}
				}
				checkDiceRolled(false);
				return;
			}
		}	
	}
	/**
	 * Counts finished seeds of every seat, not only the moving one.
	 */
	private int getCompleted(){
		int finished = 0;
		for(int a=0;a<boardSeeds.length;a++){
			if(boardSeeds[a] == LanderAlpha.COMPLETED) finished++;
		}
		return finished;
	}
	/**
	 * Seeds of the current seat, and the partner's in two-player mode, that can still move. It
	 * excludes seed, finished seeds, sleeping seeds unless withSleeping, and home-lane seeds
	 * (above 60) unless withHouse.
	 */
	private ArrayList<Integer> GetAllies(int seed, boolean withSleeping, boolean withHouse){
		ArrayList<Integer> row = new ArrayList<Integer>();
		for(int a=0;a<boardSeeds.length;a++){
			if(boardSeeds[a] != LanderAlpha.COMPLETED && (withSleeping || boardSeeds[a] != LanderAlpha.SLEEPING) && (withHouse || boardSeeds[a] <= 60) && a != seed){
				if(a >= (playersTurn*4) && a < ((playersTurn*4)+4)) row.add(a);
				else if(isTwoPlayers){
					int zone = (((playersTurn+3)%4)*4);
					if(a >= zone && a < (zone+4)) row.add(a);
				}
			}
		}
		// For every seat except LanderAlpha.RED the list is rebuilt. Seed indices are 0..15, all
		// below firstSeedMax, so each goes to the front and the result is the list in reverse
		// order.
		if(playersTurn != LanderAlpha.RED){
			int firstSeedMax = 20, lastSeedMax = -1;
			ArrayList<Integer> temp = new ArrayList<Integer>();
			for(int a=0;a<row.size();a++){
				if(row.get(a) < firstSeedMax){
					temp.add(0, row.get(a));
				}else if(row.get(a) > lastSeedMax){
					temp.add(temp.size()-1, row.get(a));
				}else{
					for(int b=temp.size()-1;b>=0;b--){
						if(row.get(a) < temp.get(b)){
							temp.add(b, row.get(a));
							break;
						}
					}
				}
			}
			row = temp;
		}
		return row;
	}
	/**
	 * Seeds of other seats that are on the board, excluding seed, sleeping and finished ones, and
	 * the partner seat in two-player mode.
	 */
	private ArrayList<Integer> GetEnemies(int seed){
		ArrayList<Integer> row = new ArrayList<Integer>();
		for(int a=0;a<boardSeeds.length;a++){
			if(boardSeeds[a] != LanderAlpha.SLEEPING && boardSeeds[a] != LanderAlpha.COMPLETED && a != seed){
				if(a >= (playersTurn*4) && a < ((playersTurn*4)+4)) continue;
				if(isTwoPlayers){
					int zone = (((playersTurn+3)%4)*4);
					if(a >= zone && a < (zone+4)) continue;
				}
				row.add(a);
			}
		}
		return row;
	}
	/**
	 * Fills peckable with enemy seeds standing on checkMe. When more than one die remains, a peck
	 * is allowed only if some other die could still move another seed outside the home lanes;
	 * otherwise false is returned and the move is made as a normal one. Four-player stops at the
	 * first enemy found, while two-player collects all of them.
	 */
	public boolean isPecking(int checkMe){
		boolean isPecking = false;
		peckable.clear();
		if(rolls.size() > 1){
			boolean canPeck = false;
			ArrayList<Integer> myRow = GetAllies(selectedSeed, true, false);//exclude allies in the home stretch
			for(int a=0;a<rolls.size();a++){
				if(a == selectedDice) continue;
				for(int b=0;b<myRow.size();b++){
					if(canPlayDice(rolls.get(a), boardSeeds[myRow.get(b)])) canPeck = true;
				}
			}
			if(canPeck == false) return false;
		}
		
		ArrayList<Integer> row = GetEnemies(selectedSeed);
		
		for(int a=0;a<row.size();a++){
			if(boardSeeds[row.get(a)] == checkMe){
				isPecking = true;
				peckable.add(row.get(a));
				if(isTwoPlayers == false) break;
			}
		}
		return isPecking;
	}
	/**
	 * Restores the last recorded move. The die goes back into rolls at its old index as face minus
	 * one, the stored form, and the seed returns to its old position. Seed and die become the
	 * selection again. Each call pops four entries.
	 */
	public void undoDice() {
		if (moves.size() == 0){
			showMessage = true;
			title = "Undo Message";
			message = "You have no move(s) to undo";
			return;
		}
		int a = moves.size()-1;//last one
		int seed = moves.get(a), dice = moves.get(a-1)-1, si = moves.get(a-2), di = moves.get(a-3); //save seed state to rollback
		//remove last record
		moves.remove(a--); moves.remove(a--); moves.remove(a--); moves.remove(a--);
		//and revert board state to what it was before dice was played
		rolls.add(di, dice);
		selectedDice = di;
		selectedSeed = si;
		boardSeeds[si] = seed;
	}
	/**
	 * Computer heuristic, called before rolling, for whether to use the held talisman. A last
	 * remaining seed already in its lane keeps it. Five is used when two fives land on an enemy,
	 * when a lone seed is far from home late in the game, or when an enemy is close behind the
	 * lone moving seed. Six and double six look for spawn or path pecks, and double six is partly
	 * random. Pecking always returns true.
	 */
	private boolean shouldUseTalis(){
		boolean use = false;
		int t = boardTalis[playersTurn];
		ArrayList<Integer> allies = GetAllies(-1, true, true);
		ArrayList<Integer> transAllies = GetAllies(-1, false, true);
		ArrayList<Integer> enemies = GetEnemies(allies.get(0));
		
		// A single seed left, already in its lane, never uses the talisman.
		if(allies.size() == 1 && boardSeeds[allies.get(0)] > 60){
			use = false;//dont consume the talisman just yet
		}else{
			int completed = getCompleted();
			if(t == 0){//five
				methodName = "TALIS_FIVE";
				for(int a=0;a<transAllies.size();a++){
					if(boardSeeds[transAllies.get(a)] <= 60){
						int[] e = forward(5, boardSeeds[transAllies.get(a)]);
						int fives = e[e.length-1];
						// 10000 is a position no seed can hold; it stays when the first five
						// already leaves the path.
						int res = 10000;
						if(fives < 60){
							e = forward(5, fives);
							res = e[e.length-1];
						}
						for(int b=0;b<enemies.size();b++){
							if(boardSeeds[enemies.get(b)] > 60) continue;
							if(res == boardSeeds[enemies.get(b)]) return true;
							else if(fives == boardSeeds[enemies.get(b)] && transAllies.size() > 1) return true;
						}
					}
				}
				// Late game, meaning at least four seeds finished anywhere, with one seed in
				// transit.
				if(transAllies.size() == 1 && completed >= 4){
					for(int a=0;a<transAllies.size();a++){
						int seed = boardSeeds[transAllies.get(a)];
						if(seed > 60) continue;
						int enteryZone = getSeedEnteryZone(transAllies.get(a));
						// A lone seed more than 12 tiles short of its entry tile, or beyond 38
						// when the entry tile is below 18, counts as far from home.
						if (seed < (enteryZone-12)) return true;
						else if(enteryZone < 18 && seed > 38) return true;
						for(int b=0;b<enemies.size();b++){
							if(boardSeeds[enemies.get(b)] > 60) continue;
							// An enemy 1 to 7 tiles behind with no other enemy in the next 10
							// tiles means the two fives carry the seed away.
							int subtract = seed - boardSeeds[enemies.get(b)];
							if(subtract > 0 && subtract < 8){
								int myRole =  seed + 10;
								boolean otherEnemyInMyWay = false;
								for(int c=0;c<enemies.size();c++){
									if(b != c && boardSeeds[enemies.get(c)] > seed && boardSeeds[enemies.get(c)] < myRole)
										otherEnemyInMyWay = true;
								}
								if(otherEnemyInMyWay == false) return true;
							}
						}
					}
				}
					
					//an enemy is close behind the only seed in transit
				if(transAllies.size() == 1){
					// Any enemy 1 to 6 tiles behind the single moving seed triggers the five.
					for(int a=0;a<enemies.size();a++){
						int seed = boardSeeds[transAllies.get(0)];
						if(seed > 60) continue;
						int subtract = seed - boardSeeds[enemies.get(a)];
						if(subtract > 0 && subtract < 7) return true;
					}
				}
			}else if(t == 1){//six
				methodName = "TALIS_SIX";
				// With nothing in transit, the six is held while fewer than three seeds are
				// finished anywhere and used at four or more; at exactly three the checks below
				// decide.
				if(transAllies.size() == 0 && completed < 3) use = false;
				else if(transAllies.size() == 0 && completed >= 4) use = true;
				else {
					for(int a=0;a<allies.size();a++){
						if(boardSeeds[allies.get(a)] > 60) continue;
						int[] e= forward(6, boardSeeds[allies.get(a)]);
						int six = e[e.length-1];
						for(int b=0;b<enemies.size();b++){
							if(boardSeeds[enemies.get(b)] > 60) continue;
							if(boardSeeds[allies.get(a)] == LanderAlpha.SLEEPING){
								if(getSeedSpawn(allies.get(a)) == boardSeeds[enemies.get(b)]) return true;
								int subtract = boardSeeds[enemies.get(b)] - getSeedSpawn(allies.get(a));
								if(subtract < 8 && subtract > 0 && transAllies.size() > 0) return true;
							}else{
								if(six == boardSeeds[enemies.get(b)] && transAllies.size() > 1) return true;
							}
						}
					}
				}
			}else if(t == 2){//two sixes
				methodName = "TALIS_DOUBLE_SIX";
				// nextInt(10) above 5 is 6..9, a 40% chance for a lone seed.
				if(allies.size() == 1 && new Random().nextInt(10) > 5) use = true;
				else if(allies.size() == 1 && completed < 6) use = false;
				else{
					for(int a=0;a<allies.size();a++){
						if(boardSeeds[allies.get(a)] > 60) continue;
						int[] six = forward(6, boardSeeds[allies.get(a)]);
						int sixes = six[six.length-1];
						int response  = 10000;
						if(sixes < 60){
							six = forward(6, sixes);
							response = six[six.length-1];
						}
						for(int b=0;b<enemies.size();b++){
							if(boardSeeds[enemies.get(b)] > 60) continue;
							if(boardSeeds[allies.get(a)] == LanderAlpha.SLEEPING){
								if(getSeedSpawn(allies.get(a)) == boardSeeds[enemies.get(b)]) return true;
								if((getSeedSpawn(allies.get(a))+6) == boardSeeds[enemies.get(b)]) return true;
								int subtract = boardSeeds[enemies.get(b)] - getSeedSpawn(allies.get(a));
								if(subtract < 8 && subtract > 0 && transAllies.size() > 0) return true;
							}else{
								if(sixes == boardSeeds[enemies.get(b)]) return true;
								else if(response == boardSeeds[enemies.get(b)] && transAllies.size() > 1) return true;
							}
						}
					}
				}
			}else if(t == 3){//pecking order
				methodName = "TALIS_PECKING";
				// (nextInt(100)+100)%50 is 0..49, above 40 about one time in five; the other
				// branches also return true.
				int chance = (new Random().nextInt(100) +100)%50;
				if(chance > 40) use = true;
				else{
					if(allies.size()-transAllies.size() == 2) use = true;
					else if(allies.size() < 3) use = true;
					else use = true;
				}
			}
		}
		return use;
	}
	/**
	 * Chooses the computer's die and seed by trying strategies in priority order: peck, spawn
	 * chasing with a six, bring out a new seed, leave an enemy start, run for the lane, flee
	 * pursuers, chase, ambush a start tile, move off a start tile, head home and finish in the
	 * lane. The first that returns true has set the selection; the empty statements only stop the
	 * chain.
	 */
	private void doComputerAI() {
			
		ArrayList<Integer> mine = GetAllies(-1, true, true);
		ArrayList<Integer> enemies = GetEnemies(mine.get(0));
		ArrayList<Integer> transAllies = GetAllies(-1, false, true);
		ArrayList<Integer> enemyHouses = getEnemySpawns();

		if( checkForPecking(mine, enemies) )//im about to peck someone
		 ;
		else if ( chaseWithSix(mine, enemies) )//chase with six
			
		 ;
		else if ( useSix(mine, enemies, transAllies) )//bring a new one to light
			
		 ;
		else if ( IsOnEnemySpawn(transAllies, enemyHouses) )//bad position
			
		 ;
		else if ( IsCloseToEntery(transAllies, enemies) )//close to entery
			
		 ;
		else if ( IsRunningAway(transAllies, enemies) )//bad position
			
		 ;
		else if ( chaseEnemy(transAllies, enemies) )//attack
			
		 ;
		else if ( ambushSpawnZone(transAllies, enemyHouses, enemies) )//ambush
			
		 ;
		else if ( removeFromEnemySpawn(transAllies, enemyHouses) )//bad position
			
		 ;
		else if ( checkHomerun(transAllies, enemies) )//homerun
			
		 ;
		else if ( IsInHomeZone(transAllies) )//finish a seed in the home zone
			
		;
		
		// If the chosen pair cannot be played, checkDiceRolled(false) falls back to any playable
		// pair or passes the turn; playDice itself runs later from OnUpdate.
		if(canPlayDice(rolls.get(selectedDice), boardSeeds[selectedSeed]) == false){
			methodName = "FINALIZING DOCOMPUTER AI";
			checkDiceRolled(false);
		}
		return;
	}
	/**
	 * Picks the first seed standing on a start tile where an enemy can still spawn, together with
	 * the first die.
	 */
	private boolean IsOnEnemySpawn(ArrayList<Integer> allies, ArrayList<Integer> spawnZones){
		methodName = "IsOnEnemySpawn";
		boolean didsomething = false;
		for(int a=0;a < rolls.size();a++){
			for(int b=0;b<allies.size();b++){
				for(int c=0;c < spawnZones.size();c++){
					if(boardSeeds[allies.get(b)] == spawnZones.get(c)){
						selectedDice = a;
						selectedSeed = allies.get(b);
						return true;
					}
				}
			}
		}
		return didsomething;
	}
	
	/**
	 * Picks a seed within 13 tiles of its entry tile, counting the wrap, as long as no enemy sits
	 * 1 to 5 tiles ahead. Position 45 with entry 11 gives 52-45+11 = 18, too far. Only the seed
	 * changes; the current die stays.
	 */
	private boolean IsCloseToEntery(ArrayList<Integer> allies, ArrayList<Integer> enemies){
		methodName = "IsCloseToEntery";
		boolean didsomething = false;
		for(int b=0;b<allies.size();b++){
			int enteryZone = getSeedEnteryZone(allies.get(b));
			
			if(boardSeeds[allies.get(b)] <= 60){
				int subtract = enteryZone - boardSeeds[allies.get(b)];
				// A negative distance means the entry tile lies past the wrap.
				if(subtract < 0) subtract = 52-boardSeeds[allies.get(b)]+enteryZone;
				if(subtract < 14){
					boolean otherEnemyInMyWay = false;
					for(int a=0;a<enemies.size();a++){
						subtract = boardSeeds[enemies.get(a)]-boardSeeds[allies.get(b)];
						if( subtract > 0 && subtract < 6)
							otherEnemyInMyWay = true;
					}
					if(otherEnemyInMyWay == false){
						selectedSeed = allies.get(b);
						return true;						
					}
				}
			}
		}
		return didsomething;
	}
	/**
	 * With two or more enemies, picks a seed that has an enemy less than 8 tiles behind it, wrap
	 * counted, and no enemy 1 to 5 tiles ahead. Only the seed changes.
	 */
	private boolean IsRunningAway(ArrayList<Integer> allies, ArrayList<Integer> enemies){
		methodName = "IsRunningAway";
		boolean didsomething = false;
		if(enemies.size() < 2) return didsomething;
		for(int b=0;b<allies.size();b++){
			int enteryZone = getSeedEnteryZone(allies.get(b));
			
			if(boardSeeds[allies.get(b)] <= 60){
				boolean amRunning = false;
				for(int a=0;a<enemies.size();a++){
					int subtract = boardSeeds[allies.get(b)]-boardSeeds[enemies.get(a)];
					// An enemy numerically ahead is measured around the wrap, so ally 3 and enemy
					// 50 are 5 apart.
					if(subtract < 0) subtract = boardSeeds[allies.get(b)] + (52 - boardSeeds[enemies.get(a)]);
					// Enemies on their home stretch (above 60) chase nobody.
					if(subtract < 8 && boardSeeds[enemies.get(a)] <= 60) amRunning = true;
				}
				if(amRunning){
					boolean otherEnemyInMyWay = false;
					for(int a=0;a<enemies.size();a++){
						int subtract = boardSeeds[enemies.get(a)]-boardSeeds[allies.get(b)];
						if(subtract > 0 && subtract < 6)
							otherEnemyInMyWay = true;
					}
					if(otherEnemyInMyWay == false){
						selectedSeed = allies.get(b);
						return true;					
					}
				}
			}
		}
		return didsomething;
	}
	/**
	 * Looks for a die whose face exactly reaches the lane end. A seed at 108 needs 111-108 = 3.
	 */
	private boolean IsInHomeZone(ArrayList<Integer> allies){
		methodName = "IsInHomeZone";
		boolean didsomething = false;
		int max;
		for(int a=0;a < rolls.size();a++){
			int r = rolls.get(a)+1;
			for(int b=0;b<allies.size();b++){
				if(boardSeeds[allies.get(b)] >= 60){
					int seed = boardSeeds[allies.get(b)];
					// The same lane-end distances as canPlayDice.
					if(seed < 106) max = 105 -seed;
					else if(seed < 112) max = 111 -seed;
					else if(seed < 118) max = 117 -seed;
					else max = 123 -seed;
				
					if( (max == r) ){
						selectedDice = a;
						selectedSeed = allies.get(b);
						return true;
					}
				}
			}
		}
		return didsomething;
	}
	/**
	 * Picks the first path seed standing on an enemy start tile; the current die stays.
	 */
	private boolean removeFromEnemySpawn(ArrayList<Integer> allies, ArrayList<Integer> spawnZones){
		methodName = "removeFromEnemySpawn";
		boolean didsomething = false;
		for(int a=0;a<allies.size();a++){
			if(boardSeeds[allies.get(a)] > 60) continue;
			for(int b=0;b<spawnZones.size();b++){
				if(boardSeeds[allies.get(a)] == spawnZones.get(b)){
					selectedSeed = allies.get(a);
					return true;
				}
			}
		}
		return didsomething;
	}
	/**
	 * Brings out a sleeping seed with a six. When more seeds are in transit than waiting, or the
	 * split is even after a seed finished, or in two-player mode with over two in transit, it goes
	 * ahead about half the time: nextInt(100)+100 exceeds 150 for 49 of 100 values. No new seed
	 * comes out once three are on the path.
	 */
	private boolean useSix(ArrayList<Integer> allies, ArrayList<Integer> enemies, ArrayList<Integer> transAllies){
		methodName = "useSix";
		boolean didsomething = false;
		int ta = transAllies.size(), threshold;
		if( ta > (allies.size()-ta) ){
			threshold =  150;
			if(new Random().nextInt(100) + 100 > threshold) return false;
		}else if(ta == (allies.size()-ta) && allies.size() < 4){
			threshold =  150;
			if(new Random().nextInt(100) + 100 > threshold) return false;
		}else if(isTwoPlayers && ta > 2){
			threshold =  150;
			if(new Random().nextInt(100) + 100 > threshold) return false;
		}
		int active = 0;
		for(int a=0;a<transAllies.size();a++){
			if(boardSeeds[transAllies.get(a)] < 60) active++;
		}
		if(active >= 3) return false;//enough seeds already on the board
		
		for(int a=0;a < rolls.size();a++){
			int die = rolls.get(a)+1;
			if(die != 6) continue;
			for(int b=0;b<allies.size();b++){
				if(boardSeeds[allies.get(b)] != LanderAlpha.SLEEPING) continue;
				int h = getSeedSpawn(allies.get(b));
				selectedDice = a; selectedSeed = allies.get(b); didsomething = true;
				// A spawn with an enemy 1 to 4 tiles behind it stays selected as a fallback while
				// other sleeping seeds are tried.
				boolean definately = true;
				for(int c=0;c<enemies.size();c++){
					if(boardSeeds[enemies.get(c)] > 60) continue;
					int subtract = h - boardSeeds[enemies.get(c)];
					if(subtract < 5 && subtract > 0) definately = false;
				}
				if(definately) return true;
			}
		}
		return didsomething;
	}

	/**
	 * Looks for a peck with one die, then with two dice added on the same seed. A sleeping seed
	 * can only peck an enemy on its start tile with a six, or with a six plus the other die from
	 * there. A one-die peck with a six is skipped when exactly one seed is in transit and more
	 * dice remain, keeping the six for spawning.
	 */
	private boolean checkForPecking(ArrayList<Integer> allies, ArrayList<Integer> enemies){
		methodName = "checkForPecking";
		boolean peck = false;
		// Peck with a single roll
		for (int i = 0; i < rolls.size(); i++) {
			int die = rolls.get(i) + 1;
			for (int j = 0; j < allies.size(); j++) {
				// Not home run remaining
				if (boardSeeds[allies.get(j)] <= 60) {
					int spawn = getSeedSpawn(allies.get(j)); 
					int[] data = forward(die, boardSeeds[allies.get(j)]);
					int location = data[data.length - 1];

					if (location <= 60) {	// Not overshot finish
						for (int k = 0; k < enemies.size(); k++) {
							if (boardSeeds[enemies.get(k)] <= 60) {	// Enemy not eaten
								if(boardSeeds[allies.get(j)] == LanderAlpha.SLEEPING){
									// Peck from home if 6 else ignore
									if(die == 6 && boardSeeds[enemies.get(k)] == spawn){
										// Find enemy that can be eaten from home
										selectedDice = i;
										selectedSeed = allies.get(j);
										peck = true;
										return peck;
									}
								}
								else if(GetAllies(-1, false, true).size() != 1 || rolls.size() <= 1 || die != 6){
									// Peck from elsewhere on board
									if(location == boardSeeds[enemies.get(k)]){
										// Find enemy that can be eaten
										selectedDice = i;
										selectedSeed = allies.get(j);
										peck = true;
										return peck;
									}
								}
							}
						}
					}
				}
			}
		}

		// Peck via two rolls
		for (int i = 0; i < rolls.size(); i++) {
			int die = rolls.get(i) + 1;
			for (int j = 0; j < allies.size(); j++) {
				// Not home run remaining
				if (boardSeeds[allies.get(j)] <= 60) {
					for (int k = 0; k < enemies.size(); k++) {
						if (boardSeeds[enemies.get(k)] <= 60) {	// Enemy not eaten
							for (int l = 0; l < rolls.size(); l++) {
								if (i != l) {
									// Check first peck is not off the board
									int[] data = forward(die, boardSeeds[allies.get(j)]);
									if (data[data.length - 1] <= 60) {
										data = forward(die + (rolls.get(l) + 1), boardSeeds[allies.get(j)]);
										int location = data[data.length - 1];
										if (location <= 60) {
											// Not home
											if(boardSeeds[allies.get(j)] != LanderAlpha.SLEEPING){
												if(location == boardSeeds[enemies.get(k)]){
													// Find enemy that can be eaten
													selectedDice = i;
													selectedSeed = allies.get(j);
													return true;
												}
											}
											else if(die == 6){ 
												data = forward(rolls.get(l) + 1, getSeedSpawn(allies.get(j)));
												location = data[data.length - 1];
												if(location == boardSeeds[enemies.get(k)] && 
														(GetAllies(-1, false, true).size() != 1 || rolls.size() <= 2 )){
													// Find enemy that can be eaten from home
													selectedDice = i;
													selectedSeed = allies.get(j);
													return true;
												}
											}
										}	
									}
								}
							}
						}
					}
				}
			}
		}
		return peck;
	}

	/*
	 * @return				true if a sleeping seed can chase an enemy with a 6
	 */
	private boolean chaseWithSix(
			ArrayList<Integer> allies, ArrayList<Integer> enemies) {
		methodName = "chaseWithSix";
		boolean chase = false;
		// Of all enemies ahead of a sleeping seed's start, the closest one under 10 tiles wins.
		int shortest = 10;
		for (int i = 0; i < rolls.size(); i++) {
			if (rolls.get(i) + 1 == 6) {
				for (int j = 0; j < allies.size(); j++) {
					if(boardSeeds[allies.get(j)] == LanderAlpha.SLEEPING){
						int spawn = getSeedSpawn(allies.get(j));
						for(int k = 0; k < enemies.size(); k++){
							if(boardSeeds[enemies.get(k)] <= 60 && 
									boardSeeds[enemies.get(k)] > spawn){
								if(boardSeeds[enemies.get(k)] - spawn < shortest){
									shortest = boardSeeds[enemies.get(k)] - spawn;
									selectedSeed = allies.get(j);
									selectedDice = i;
									chase = true;
								}
							}
						}
					}
				}
			}
		}
		return chase;
	}
	
	/*
	 * @return				true if a seed and die were selected to chase an enemy
	 */
	private boolean chaseEnemy(
			ArrayList<Integer> allies, ArrayList<Integer> enemies) {
		// For each die and seed the landing must stay on the path. Enemies just one tile ahead are
		// skipped, and a move that passes another enemy is rejected. The closest enemy at least
		// the die's face past the landing wins. Near the end of the path, with a landing above 35
		// and an enemy below 10, the gap wraps as 51 minus landing plus enemy.
		methodName = "chaseEnemy";
		boolean chase = false;
		int shortest = 100;		// anything but 0
		for (int i = 0; i < rolls.size(); i++) {
			int die = rolls.get(i) + 1;
			for (int j = 0; j < allies.size(); j++) {
				if(boardSeeds[allies.get(j)] <= 60){
					int[] data = forward(die, boardSeeds[allies.get(j)]);
					int location = data[data.length - 1];					
					if(location <= 60){
						for(int k = 0; k < enemies.size(); k++){
							// TODO: want to keep facilitating offers
							// Not always eat a certain seed
							// Consider 1 of other possible moves
							if(boardSeeds[enemies.get(k)] <= 60 &&
									boardSeeds[enemies.get(k)] - boardSeeds[allies.get(j)]!= 1){
								// Hardcoded so lazy
								if(location > 35 && boardSeeds[enemies.get(k)] < 10){
									// For example, landing 48 and enemy on 4 give 4 + 3 = 7.
									int gap = boardSeeds[enemies.get(k)] + (51 - location);
									if(gap <= shortest){
										boolean contAfter = false;
										for(int l = 0; l < enemies.size(); l++){
											if(l != k){
												if(boardSeeds[enemies.get(l)] <= 60 &&
														boardSeeds[enemies.get(l)] < location &&
														boardSeeds[enemies.get(l)] > boardSeeds[allies.get(j)]){
													contAfter = true;
													break;
												}
											}
										}
										if(!contAfter && gap >= die){
											selectedDice = i;
											selectedSeed = allies.get(j);
											shortest = gap;
											chase = true;
										}
									}
								}
								else{
									int gap = boardSeeds[enemies.get(k)] - location;
									if(gap <= shortest && gap >= 0){
										boolean contAfter = false;
										for(int l = 0; l < enemies.size(); l++){
											if(l != k){
												if(boardSeeds[enemies.get(l)] <= 60 &&
														boardSeeds[enemies.get(l)] < location &&
														boardSeeds[enemies.get(l)] > boardSeeds[allies.get(j)]){
													contAfter = true;
													break;
												}
											}
										}
										if(!contAfter && gap >= die){
											selectedDice = i;
											selectedSeed = allies.get(j);
											shortest = gap;
											chase = true;
										}
									}
								}
							}
						}
					}
				}
			}						
		}
		return chase;
	}
	
	/*
	 * @return				true if a seed and die were selected to ambush a spawn zone
	 */
	private boolean ambushSpawnZone(
			ArrayList<Integer> allies, ArrayList<Integer> enemySpawns, ArrayList<Integer> enemies) {
		// Moves a seed to stop short of an enemy start tile, smallest gap first. Start tile 0 is
		// measured as 52. Moves that pass an enemy or another start are rejected, and seeds one
		// tile short of a start are left in place.
		methodName = "ambushSpawnZone";
		boolean ambush = false;
		if(allies.size() == 0){
			return false;
		}
		else{
			int shortest = 100;		// anything but 0
			for (int i = 0; i < rolls.size(); i++) {
				int die = rolls.get(i) + 1;
				for (int j = 0; j < allies.size(); j++) {
					if(boardSeeds[allies.get(j)] <= 60){
						int[] data = forward(die, boardSeeds[allies.get(j)]);
						int location = data[data.length - 1];
						for(int k = 0; k < enemySpawns.size(); k++){
							int gap = enemySpawns.get(k) - location;
							if(enemySpawns.get(k) == 0){	// Hardcoded rule
								gap = 52 - location;
							}
							if(gap >= 0 && enemySpawns.get(k) - boardSeeds[allies.get(j)] != 1){
								boolean conAfter = false;
								for(int l = 0; l < enemies.size(); l++){
									if(boardSeeds[enemies.get(l)] <= 60 && 
											boardSeeds[enemies.get(l)] > boardSeeds[allies.get(j)] &&
											boardSeeds[enemies.get(l)] < location){
										conAfter = true;
										break;
									}
								}
								for(int m = 0; m < enemySpawns.size(); m++){
									if(m != k){			// Check another spawn lies ahead
										if(enemySpawns.get(m) > boardSeeds[allies.get(j)] && enemySpawns.get(m) < location){
											conAfter = true;
											break;
										}
									}
								}
								if(!conAfter){
									if(gap < shortest){
										selectedDice = i;
										selectedSeed = allies.get(j);
										shortest = gap;
										ambush = true;
									}
								}
							}
						}
					}
				}
			}			
		}
		return ambush;
	}
	
	/*
	 * @return				true if a seed and die were selected to move to homerun
	 */
	private boolean checkHomerun(ArrayList<Integer> allies, ArrayList<Integer> enemies) {
		// Picks the path seed closest to one past its entry tile, wrap counted, among moves that
		// pass no enemy. The entry tile 50 gives a target of 51, so a seed on 45 is 6 away.
		methodName = "checkHomeRun";
		boolean chase = false;
		int shortest = 100;		// anything but 0
		for (int i = 0; i < rolls.size(); i++) {
			int die = rolls.get(i) + 1;
			for (int j = 0; j < allies.size(); j++) {
				if (boardSeeds[allies.get(j)] <= 60) {
					int[] data = forward(die, boardSeeds[allies.get(j)]);
					int location = data[data.length - 1];
					int homefree = getSeedEnteryZone(allies.get(j)) + 1;
					int gap = homefree - boardSeeds[allies.get(j)];
					if (gap < 0){
						gap = 52 - boardSeeds[allies.get(j)] + homefree;
					}
					boolean contAfter = false;
					for (int l = 0; l < enemies.size(); l++) {
						if (boardSeeds[enemies.get(l)] <= 60 && 
								boardSeeds[enemies.get(l)] < location &&
								boardSeeds[enemies.get(l)] > boardSeeds[allies.get(j)]) {
							contAfter = true;
							break;
						}
					}
					if(!contAfter){
						if (gap < shortest) {
							selectedDice = i;
							selectedSeed = allies.get(j);
							shortest = gap;
							chase = true;
						}
					}
				}
			}
		}
		return chase;
	}

	/**
	 * Update and draw loop; it works directly on the enclosing view's fields.
	 */
	public class LodoThread extends Thread {
		long mLastTime;

		/**
		 * Constructs the thread
		 * @param surfaceHolder the SurfaceHolder
		 * @param context the context
		 */
		public LodoThread(SurfaceHolder surfaceHolder, Context context) {
			// Sets the splash status; surfaceCreated restores the saved status after this
			// constructor.
			setDeactivated(false);

			status = DEVELOPER;
			mSurfaceHolder = surfaceHolder;
			setRunning(true);
		}

		@Override
		public void run()
		{		
			// Runs until surfaceDestroyed sets the deactivated flag; each surfaceCreated builds
			// and starts a new thread.
			while (!getDeactivated())
			{
				Canvas c = null;
				try
				{
					c = mSurfaceHolder.lockCanvas(null);
					// Update and draw hold the holder lock together, so no frame is drawn between
					// an update and its draw.
					synchronized (mSurfaceHolder) 
					{
						OnUpdate();
						doDraw(c);
					}
				}
				catch(Exception e){}
				finally
				{
					if (c != null)
					{
						mSurfaceHolder.unlockCanvasAndPost(c);
					}
				}
			}		
		}



		/**
		 * Advances one tick: time, blink counter and splash timer, then the animation or computer
		 * action of the current status, then the round-over slide and the cowry banner. Any
		 * exception shows a reboot message naming methodName and returns to the splash.
		 */
		private void OnUpdate() {

			long now = System.currentTimeMillis();

			// A clock that moved backwards skips the tick.
			if(mLastTime > now) return;
			if(mLastTime == 0){
				mLastTime = now;
			}

			// Elapsed time in 20 ms steps
			elapsed = (long) ((now-mLastTime)/20.0);
			mLastTime = now;
			// For example, 70 ms since the last tick gives 3 steps, and anything under 40 ms
			// counts as 2.
			if(elapsed < 2) elapsed = 2;	// Time warp

			try{
				v1 += elapsed;
				if (v1 >= 80) {
					v1 = 0;
				}

				tilePositionX -= elapsed;

				// The splash ends once tilePositionX has dropped by 600; DrawDeveloper switches
				// logos at -300.
				if (status == DEVELOPER) {
					if (tilePositionX <= -600) {
						tilePositionX = 0;
						status = MAIN_SCREEN;
						wotcardX = 0 - lodologo.getWidth();
						ResetMenus();
					}
				}				
				else if(status == MAIN_SCREEN || status == START_MENU || status == GAME_PAUSED || status == PLAYER_PROFILE){
					// menusX positions
					for (int i = 0; i < menusX.length; i++) {
						// Slide the buttons out once one is pushed
						if(reverseMenu){
							// Buttons resting exactly at 100, or 100 minus a quarter width, stay
							// put. The pressed button and button 0 were nudged off 100, so they
							// move first, and each button past its width plus 100 nudges the next
							// one, producing a cascade.
							if(menusX[i] != 100 && menusX[i] != 100 - buttons.getWidth()/4){
								menusX[i] += 16*elapsed;
							}
							
							if(i < menusX.length - 1 && 
								menusX[i] != 100 && menusX[i] != 100 - buttons.getWidth()/4){
								if(menusX[i] >= buttons.getWidth() + 100){
									menusX[i+1] = menusX[i+1] - 1;
								}
							}
							
							// Once the last button passes the screen width the slide ends and the
							// delayed action runs. The profile screen fires on release, so only
							// back is deferred there.
							if(menusX[menusX.length-1] >= deviceWidth){ 
								reverseMenu = false;
								if(isBack) DoBack();
								else if (status != PLAYER_PROFILE)
									DoFire();
							}
						}
						else{
							// Buttons slide in 10 per step and rest at 100.
							menusX[i] -= 10*elapsed;
							if(menusX[i] < 100){
								menusX[i] = 100;
							}
						}
					} 
				}				
				else if (status == SHOW_JOURNEY) {
					// The journey scrolls 4 per step toward the current stage and stops exactly on
					// it.
					if (journeyY > playerPositionY) {
						journeyY -= (4 * elapsed);
						if (journeyY < playerPositionY)
							journeyY = playerPositionY;
					} else if (journeyY < playerPositionY) {
						journeyY += (4 * elapsed);
						if (journeyY > playerPositionY)
							journeyY = playerPositionY;
					}
				} else if (status == VERSUS) {
					if (versusForward) {
						journeyY -= (4 * elapsed);
						if (journeyY < 0) {
							journeyY = 0;
						}
					} else {
						journeyY += (4 * elapsed);
						// Once the portraits are back past 128 the round starts; StartRound
						// changes status, so this runs once.
						if (journeyY > 128) {
							StartRound();
						}
					}
				} else if (status == ROLLING_DICE) {
					// While rolling, both dice get new random faces every tick, which is the dice
					// animation. The roll keeps whatever faces are showing when rollDice runs.
					if(!showMessage && !showConfirm) {
						Random random = new Random();
						outcome1 = Math.abs(random.nextInt()) % 6;
						outcome2 = Math.abs(random.nextInt()) % 6;
						if(playersTurn != playerTile){
							boolean iAmJava = false;
							// The special opponent is recognised by the name of the challenger in
							// this seat.
							if (LanderAlpha.players[playerNames[playersTurn]].equalsIgnoreCase("IAmJava>=)")) iAmJava = true;
							opponentsMove += (20 * elapsed);
							// (x+100)%3+1 is 1..3, so the special opponent always holds six,
							// double six or pecking.
							if(iAmJava && boardTalis[playersTurn] < 1){
								boardTalis[playersTurn] = (random.nextInt(100) + 100) % 3 + 1;
							}
							// After 1000 timer units the computer rolls, or tries its talisman
							// before the first roll of the turn when the heuristic or the special
							// opponent calls for it. A talisman that did not change the status
							// falls back to a normal roll.
							if(opponentsMove > 1000){
								if((!iAmJava && !shouldUseTalis()) || rolls.size() != 0){
									rollDice();
								}
								else{
									UseTalis();
								}
								if(status != DICE_ROLLED){
									rollDice();
								}
								opponentsMove = 0;
							}
						}
						else if(boardTalis[playersTurn] < 1 
								&& isJavaDemon){	// If talisman not yet assigned
							boardTalis[playerTile] = (random.nextInt(200) + 100) % 3 + 1;
						}
					}
				} else if (status == DICE_ROLLED){
					if(!showMessage && !showConfirm){
						if(playersTurn != playerTile){
							opponentsMove += (20 * elapsed);
							// The computer moves on from its rolled dice after 1000 units.
							if(opponentsMove > 1000){
								// Go to dice Roll only when talisman is finished
								checkDiceRolled(true);
								opponentsMove = 0;
							}
						}
					}					
				} else if (status == SHOW_TURN){
					if(!showMessage && !showConfirm){
						if(playersTurn != playerTile){
							opponentsMove += (20 * elapsed);
							// The computer's turn banner stays for 1500 units before it starts
							// rolling.
							if(opponentsMove > 1500){
								opponentsMove = 0;
								status = ROLLING_DICE;
							}
						}
					}
				} else if (status == PLAY_DICE){
					if(!showMessage && !showConfirm){
						if(playersTurn != playerTile){
							// The AI chooses once, at the start of the wait, and plays after 2000
							// units, leaving the highlighted path visible meanwhile.
							if(opponentsMove == 0){
								doComputerAI();
							}
							opponentsMove += (20 * elapsed);
							if(opponentsMove > 2000){
								playDice();
								opponentsMove = 0;
							}
						}
					}
				}
				
				if(status == ROUND_OVER && versusForward){
					wotcardX += (4 * elapsed);
					// Once the rows have slid off, a human still at position 4 came last and the
					// game ends; otherwise the place earns its points and the stage is won.
					if (wotcardX >= 480) {
						// Check for winner
						if(positions[playerTile] == 4){
							checkHighscores();
							PlaySound(R.raw.sound1);
							status = GAMEOVER;
							if(isJavaDemon){
								highscoreName = "JOHN DOE";
								playerPhoto = new JavaSprite(mContext.getResources(), 
										com.dortelio.lodo.R.drawable.iamjavademon, 
										128,128);
								LoadProfile("Profile");
							}
							gameRunning = false;
							isJavaDemon = false;
						}
						else{
							// Points for finishing first, second and third
							int[] trophies = new int[4];
							// Points for places 1 to 3. Position 4 never reaches this branch.
							trophies[0] = 9;
							trophies[1] = 6;
							trophies[2] = 3;
							numberOfWins += trophies[positions[playerTile] - 1];
							status = GAME_WON;
						}
					}
				}
				else if(wotcardX < 40){
					// Otherwise wotcardX slides in from the left and rests at 40.
					wotcardX += (4 * elapsed);
				}
				else{
					wotcardX = 40;
				}
				// The banner drifts down until it passes 800.
				if (cowriesY > board1.getHeight()
						&& cowriesY < 800) {
					cowriesY += elapsed;
				}
			}
			catch(Exception e){
					showMessage = true;
					title = "Reboot";
					message = "An Error occurred at " + methodName + " so game was reset";
					status = DEVELOPER;
					isTutorial = false;
					gameRunning = false;
					showConfirm = false;
					showOther = false;
					PlaySound(R.raw.sound1);
			}
		}
	

		/**
		 * Draws the current screen, then any open box or picker, then the ad banner. It records
		 * the canvas size that touch scaling uses and draws nothing while the canvas is wider than
		 * it is tall. Any exception shows a reboot message and returns to the splash.
		 */
		private void doDraw(Canvas canvas) {

			try {

				deviceWidth = canvas.getWidth();
				deviceHeight = canvas.getHeight();

				if (deviceWidth <= deviceHeight) {

					// The font paint is created once, at the first portrait frame, with a size of
					// 30 scaled to the width.
					if (deviceWidth > 0 && landerAlpha.paint == null) {
						landerAlpha.type = Typeface.createFromAsset(mContext
								.getAssets(), "Peric.ttf");
						landerAlpha.paint = new Paint();
						landerAlpha.paint.setColor(Color.WHITE);
						landerAlpha.paint.setStyle(Paint.Style.FILL);
						landerAlpha.paint.setAntiAlias(true);
						landerAlpha.paint.setTypeface(landerAlpha.type);
						landerAlpha.paint.setTextSize(30 * deviceWidth / 480);
						landerAlpha.paint.setTextAlign(Paint.Align.LEFT);
					}

					background.setRefPixelPosition(0, 0);
					background.setFrame(0);

					Paint bgp = new Paint();
					bgp.setColor(Color.GRAY);
					// The gray paint is used unless a box or overlay is up.
					if (showConfirm || showMessage || showOther) {
						background.paint(canvas, true);
					} else
						background.paint(canvas, bgp);

					if (status == DEVELOPER) {
						this.DrawDeveloper(canvas);
					} else if (status == MAIN_SCREEN || status == START_MENU || status == GAME_PAUSED) {
						if (showOther)
							DrawHelpMenus(canvas);
						else {
							if (status == GAME_PAUSED) {
								int starty = 20;
								String textStage = "Stage  ";
								// Four-player games start at stage 2, so the label shows
								// currentStage-1; two-player shows currentStage+1. Both are
								// zero-padded below 10.
								if (isTwoPlayers && currentStage < 9)
									textStage += "0" + (currentStage + 1);
								else if (!isTwoPlayers && currentStage < 10) {
									textStage += "0" + (currentStage - 1);
								} else
									textStage += isTwoPlayers ? (currentStage + 1)
											: (currentStage - 1);
								DrawTitle(canvas, textStage, starty, showConfirm
										| showMessage | showOther);
								starty += 70;
								String score = "Score ";
								if (numberOfWins < 10) {
									score += "00";
								} else if (numberOfWins < 100)
									score += "0";
								DrawTitle(canvas, score + numberOfWins, 75,
										showConfirm | showMessage | showOther);
								starty += 70;
								String scores = " x ";
								if (boardCowries[playerTile] < 10)
									scores += "00";
								else if (boardCowries[playerTile] < 100)
									scores += "0";
								scores += (boardCowries[playerTile] + "c");
								// Centers the 150-pixel photo slot and the 30-pixel cowry digits.
								// " x 020c" is 7 characters, so pX = (480 - (210+150))/2 = 60.
								int pX = (480 - (scores.length() * 30 + 150)) / 2;
								playerPhoto.setRefPixelPosition(pX, starty);
								playerPhoto.paint(canvas, showMessage
										| showConfirm | showOther);
								DrawLodoNumber(canvas, scores, pX + 150, 199,
										showMessage | showConfirm | showOther);
							} else
								DrawLodo(canvas);

							DrawMenus(canvas, 380);
						}
					} else if (status == PLAYER_PROFILE) {
						if (showOther)
							DrawHelpMenus(canvas);
						else
							DrawPlayerProfile(canvas);
					} else if (status == EDIT_NAME) {
						DrawTitle(canvas, "EDIT PROFILE NAME", 0);
						landerAlpha.displayString(canvas, highscoreName, 60,
								showConfirm | showMessage | showOther);
						DrawKeyboard(canvas, 480);
					} else if (status == SHOW_CREDITS) {
						DrawCredits(canvas);
					} else if (status == SHOW_SCORES) {
						DrawHighscores(canvas);
					} else if (status == SETTINGS_MENU || status == SHOW_SETTINGS) {
						DrawSettings(canvas);
					} else if (status == TUTORIAL_MODE) {

					} else if (status == SHOW_JOURNEY) {
						drawJourney(canvas);
					} else if (status == VERSUS) {
						DrawVersus(canvas);
					} else if (status == CHOOSE_TALIS) {
						drawLodoBoard(canvas, 0, 220);
						DrawChooseTalis(canvas);
					} else if (status == ROUND_OVER && !isTutorial) {
						drawRoundOver(canvas);
					} else if (status == GAMEOVER || status == GAME_WON) {
						drawGameOverWon(canvas);
					} else if (status != JAVADEMON_MENU) {
						// The game board draws only while a round runs, with the turn prompts
						// under it when no box is up.
						if (gameRunning) {
							drawLodoBoard(canvas, 0, 220);

							if (cowriesY > board1.getHeight() && cowriesY < 800)
								drawAddedcowries(canvas);
							if (!showConfirm && !showMessage) {
								if (status == SHOW_TURN) {
									// Computer seats show the challenger's name from its journey
									// index; the human sees "Your".
									String mess = LanderAlpha.players[playerNames[playersTurn]];
									if (playersTurn != playerTile)
										mess += "'s";
									else
										mess = "Your";
									DrawTitle(canvas, mess, 385, showConfirm
											| showMessage | showOther);
									DrawTitle(canvas, "Move", 430, showConfirm
											| showMessage | showOther);
									if (playersTurn == playerTile
											&& v1 > 20) {
										DrawTitle(canvas, "CLICK SCREEN", 600,
												false);
									}
								} else if (status == ROLLING_DICE
										&& playersTurn != playerTile) {
									String mess = LanderAlpha.players[playerNames[playersTurn]]
											+ " is";
									DrawTitle(canvas, mess, 385, showConfirm
											| showMessage | showOther);
									DrawTitle(canvas, "Rolling Dice", 430,
											showConfirm | showMessage
													| showOther);
								} else if (status == DICE_ROLLED
										&& playersTurn != playerTile) {
									String mess = LanderAlpha.players[playerNames[playersTurn]]
											+ " has";
									DrawTitle(canvas, mess, 385, showConfirm
											| showMessage | showOther);
									DrawTitle(canvas, "Rolled Dice", 430,
											showConfirm | showMessage
													| showOther);
								} else if (status == ROLLING_DICE
										&& playersTurn == playerTile) {
									String mess1 = "";
									String mess2 = "";
									if (v1 > 20) {
										mess1 = "CLICK SCREEN";
										mess2 = "TO ROLL DICE";
									}
									DrawTitle(canvas, mess1, 600, false);
									DrawTitle(canvas, mess2, 640, false);
								} else if (status == DICE_ROLLED
										&& playersTurn == playerTile) {
									String mess1 = "";
									String mess2 = "";
									if (v1 > 20) {
										mess1 = "CLICK SCREEN";
										mess2 = "TO PROCEED";
									}
									if (v1 > 20)
										DrawTitle(canvas, mess1, 600, false);
									if (v1 > 20)
										DrawTitle(canvas, mess2, 640, false);
								}
							}
						}
					}

					// Boxes are drawn last so they sit above the board.
					if (showMessage) {
						landerAlpha.showMessage(canvas, title, message, LanderAlpha.MESSAGEBOX);
					} else if (showConfirm) {
						landerAlpha.showMessage(canvas, title, message, LanderAlpha.CONFIRM);
					} else if (isSmile) {
						drawSelectSmiley(canvas);
					} else if(status == TUTORIAL_PAUSED){
						landerAlpha.displayString(canvas, "TUTORIAL PAUSED", 50, false);
						if(v1 > 20)landerAlpha.displayString(canvas, "CLICK BACK", 600, false);
						if(v1 > 20)landerAlpha.displayString(canvas, "TO RESUME", 640, false);
					}

					// Same screen list as doAd: the banner sprite stands in when no ad is loaded,
					// and the ad itself is shown or hidden every frame.
					if (status != EDIT_NAME && status != SHOW_CREDITS && status != PLAYER_PROFILE
							&& status != SHOW_JOURNEY && status != CHOOSE_TALIS) {
						if (!LodoActivity.adLoaded) {
							wotad.setRefPixelPosition(0, 720);
							wotad.paint(canvas, showMessage | showConfirm
									| showOther);
						}
						lodoActivity.showAd();
					} else
						lodoActivity.hideAd();
				}

			} catch (Exception e) {
				showMessage = true;
				title = "Reboot";
				message = "An Error Occured";
				status = DEVELOPER;
				isTutorial = false;
				gameRunning = false;
				showConfirm = false;
				showOther = false;
				PlaySound(R.raw.sound1);
			}
		}

		/**
		 * Smileys in a 6-column grid of 80-pixel cells from y 120, offset 24 inside each cell; the
		 * release handler uses the same grid.
		 */
		private void drawSelectSmiley(Canvas canvas) {
			int x = 0;
			int y = 300 - 180;

			for (int i = 0; i < LanderAlpha.smilies.length; i++) {
				landerAlpha.emoticons.setRefPixelPosition(i % 6 * 80 + x + 24,
						i / 6 * 80 + y + 24);
				landerAlpha.emoticons.setFrame(i);
				landerAlpha.emoticons.paint(canvas, false);
			}
		}

		void DrawTitle(Canvas canvas, String title, int y) {
			DrawTitle(canvas, title, y, showConfirm | showMessage
					| showOther);
		}

		/**
		 * Draws the title bar at y with the text 5 pixels lower; the flag is passed to both draws.
		 */
		void DrawTitle(Canvas canvas, String title, int y, boolean indiglo) {
			titleBar.setRefPixelPosition(0, y);
			titleBar.paint(canvas);
			landerAlpha.displayString(canvas, title, y + 5, indiglo);
		}

		/**
		 * Draws text with the number sprite. Digits use frames 0 to 9, '+' uses 10, 'x' uses 11
		 * and 'c' uses 12, and any other character, such as a space, only advances one glyph
		 * width.
		 */
		void DrawLodoNumber(Canvas canvas, String text, int startX,
				int startY, boolean indiglo) {
			char[] chars = text.toCharArray();
			for (int i = 0; i < chars.length; i++) {
				if (chars[i] == '+') {
					lodonumber.setFrame(10);
				} else if (chars[i] == 'x') {
					lodonumber.setFrame(11);
				} else if (chars[i] == 'c') {
					lodonumber.setFrame(12);
				} else if (!Character.isDigit(chars[i])) {
					startX += lodonumber.getWidth();
					continue;
				} else
					lodonumber.setFrame(Integer.parseInt("" + chars[i]));
				lodonumber.setRefPixelPosition(startX, startY);
				lodonumber.paint(canvas, indiglo);
				startX += lodonumber.getWidth();
			}
		}

		/**
		 * Help overlay: four buttons 175 pixels apart, each with a one-line description. start
		 * selects the block of descriptions in t and strStart the label frames for the screen; the
		 * profile screen moves everything down 100 and adds a hint.
		 */
		private void DrawHelpMenus(Canvas canvas) {
			int start = 0;
			int startY = 0;
			int strStart = 0;
			int startXt = 50;
			int startYt = (buttons.getHeight() - textForButtons.getHeight()) / 2;
			String t[] = { "Learn how to play Lodo",
					"Play against the professionals",
					"Load a previously saved game", "View extra Lodo menus",
					"Load a previously saved game",
					"Modify Lodo game options", "View Lodo hall of fame",
					"They made this Lodo game",
					"Choose profile pics from pictures",
					"Snap profile pics with camera",
					"Save this profile",
					"Play this Lodo game already!!!",
					"Continue current game playing",
					"Save current game playing", "Modify Lodo game options",
					"Quit to main menu" };
			if (status == START_MENU) {
				start = 4;
				strStart = 4;
			} else if (status == PLAYER_PROFILE) {
				start = 8;
				landerAlpha.DrawString(canvas,
						"Click profile name to modify it.", 5, 5, 470, false);
				startY += 100;
				strStart = 19;
			} else if (status == GAME_PAUSED) {
				start = 12;
				strStart = 12;
			}
			for (int i = 0; i < 4; i++) {
				buttons.setFrame(i);
				buttons.setRefPixelPosition(menusX[i], i * 175 + startY);
				buttons.paint(canvas, showConfirm | showMessage);
				textForButtons.setFrame(strStart + i);
				textForButtons.setRefPixelPosition(menusX[i] + startXt + i * 30,
						i * 175 + startY + startYt);
				textForButtons.paint(canvas, showConfirm | showMessage);
				landerAlpha.DrawString(canvas, t[start + i], 5, i * 175 + startY
						+ 65, 470, false);
			}
		}

		/**
		 * Label frames start at 0 on the main menu, 4 on the start menu and 12 on the pause menu.
		 */
		private void DrawMenus(Canvas canvas, int startY) {
			int start = 0;
			int startXt = 50;
			int startYt = (buttons.getHeight() - textForButtons.getHeight()) / 2;
			if (status == START_MENU)
				start = 4;
			else if (status == GAME_PAUSED)
				start = 12;
			for (int i = 0; i < 4; i++) {
				// A pressed button uses frame i+4, its highlighted form, except while a back slide
				// is running.
				if (i == selectedMenu && (highlight || reverseMenu)
						&& !isBack) {
					buttons.setFrame(i + 4);
				} else {
					buttons.setFrame(i);
				}
				buttons.setRefPixelPosition(menusX[i], (i * 80) + startY);
				buttons.paint(canvas, showConfirm | showMessage | showOther);
				textForButtons.setFrame(start + i);
				textForButtons.setRefPixelPosition(menusX[i] + startXt + i * 30,
						(i * 80) + startY + startYt);
				textForButtons.paint(canvas, showConfirm | showMessage
						| showOther);
			}
			this.drawSoundAndHelp(canvas);
		}

		/**
		 * Frame 0 or 2 shows sound on or off, and frame 1 is the help icon; the release handler
		 * tests these exact boxes.
		 */
		void drawSoundAndHelp(Canvas canvas) {
			if (sound)
				extraicons.setFrame(0);
			else
				extraicons.setFrame(2);
			extraicons.setRefPixelPosition(10, 550);
			extraicons.paint(canvas, showConfirm | showMessage | showOther);
			if (v1 > 20) {
				extraicons.setFrame(1);
				extraicons.setRefPixelPosition(10, 630);
				extraicons.paint(canvas, showConfirm | showMessage | showOther);
			}
		}

		/**
		 * The logo and the more-games button follow wotcardX as it slides in.
		 */
		private void DrawLodo(Canvas canvas) {
			int y = 10;
			lodologo.setRefPixelPosition(wotcardX, y);
			lodologo.paint(canvas, showConfirm | showMessage | showOther);
			more.setRefPixelPosition(wotcardX + (lodologo.getWidth() - more.getWidth()), 160);
			if (v1 > 10)
				more
						.paint(canvas, showConfirm | showMessage
								| showOther);
		}

		private void DrawDeveloper(Canvas canvas) {
			// The first logo shows for the first half of the splash timer, the second logo for the
			// rest.
			if (tilePositionX > -300) {
				int y = (800 - fressialogo.getHeight()) / 2;
				int x = (480 - (fressialogo.getWidth())) / 2;
				fressialogo.setRefPixelPosition(x, y);
				fressialogo.paint(canvas, showConfirm | showMessage | showOther);
				y += (fressialogo.getHeight() + 5);
				landerAlpha.displayString(canvas, "PRESENTS", y, showConfirm
						| showMessage | showOther);
			} else {
				int y = (800 - landalogo.getHeight()) / 2;
				int x = (480 - (landalogo.getWidth())) / 2;
				landalogo.setRefPixelPosition(x, y);
				landalogo.paint(canvas, showConfirm | showMessage | showOther);
			}
		}

		/**
		 * Scores are zero-padded to three digits and positions to two.
		 */
		void DrawHighscores(Canvas canvas) {
			String title = "Highscores ";
			if (isTwoPlayers)
				title += "2:)";
			else
				title += "4:)";
			DrawTitle(canvas, title, 10);
			int y = 55;
			int startXt = 58;
			int startXs = 336;
			landerAlpha.displayString(canvas, "NAMES", startXt, y, false);
			landerAlpha.displayString(canvas, "SCORES", startXs, y, false);
			y = y + 45;
			startXs = startXs + 72;
			startXt = 10;
			for (int i = 0; i < highscoreNames.length; i++) {
				String scores = "";
				if (highscores[i] < 10)
					scores = "00";
				else if (highscores[i] < 100)
					scores = "0";
				scores += highscores[i];
				// The new entry blinks: it is hidden while v1 is 60 or more.
				if (i != position || v1 < 60) {
					String pos = "";
					if (i < 9)
						pos = "0";
					landerAlpha.displayString(canvas, pos + (i + 1) + "."
							+ highscoreNames[i], startXt, y, false);
					landerAlpha.displayString(canvas, scores, startXs, y, false);
				}
				y = y + 40;
			}
		}
	
	
		/**
		 * Credits. boardSeeds is reused here to hold four distinct random challenger frames.
		 */
		void DrawCredits(Canvas canvas){
			int x, y = 10;
			DrawTitle(canvas, "Programmer", y);
			landerAlpha.displayString(canvas, "ada smith", 50, false);

			y += 90;

			DrawTitle(canvas, "Graphics", y);
			landerAlpha.displayString(canvas, "ben jones", 140, false);

			y += 90;

			DrawTitle(canvas, "Sound", y);
			landerAlpha.displayString(canvas, "cara brown", 230, false);
			
			y += 90;
			
			DrawTitle(canvas, "Special Thanks To", y);
			x = (480-playerPhoto.getWidth()) / 2;
			playerPhoto.setRefPixelPosition(x, 330);
			playerPhoto.paint(canvas, false);
			
			y += 185;
			landerAlpha.DrawString(canvas, highscoreName+", thank you for downloading", 5, y, 470, false);
			
			y += 130;
			// A longer array from a game is replaced, and a new set is drawn whenever v1 reaches
			// 79.
			if( boardSeeds != null && boardSeeds.length > 4 )
				boardSeeds = null;
			
			// Pick four distinct random challengers to show
			if( boardSeeds == null || v1 >= 79 ){
				boardSeeds = new int [4];
				ArrayList<Integer> nos = new ArrayList<Integer>();
				
				Random generator = new Random();
				for( int i = 0; i < boardSeeds.length; i++ ){
					int no;
					do {	
						no = Math.abs(generator.nextInt(100) % LanderAlpha.players.length);
					} while( nos.contains(no) );
					boardSeeds[i] = no;
					nos.add(no);
				}
			}
			for( int i = 0; i < boardSeeds.length; i++ ){
				challengers.setFrame(boardSeeds[i]);
				challengers.setRefPixelPosition(120*i, y);
				challengers.paint(canvas, false);
			}
			
			y = 595+challengers.getHeight();
			landerAlpha.displayString(canvas, "Version 1.0.0.0", y, false);
			y += 30;
			landerAlpha.displayString(canvas, "support@mail.example", y, false);
		}
		
		/**
		 * Shop layout, mirrored by the release handler: logo, four talismans with prices in
		 * 138-pixel rows, the human's portrait and cowries, then the continue logo.
		 */
		void DrawChooseTalis(Canvas canvas){
			int x = (480-talislogo.getWidth()) / 2;
			int y = 5;
			talislogo.setFrame(0);
			talislogo.setRefPixelPosition(x, y);
			talislogo.paint(canvas, showMessage | showConfirm);
			y += talislogo.getHeight() + 20;
			
			int i;
			String talises[] = new String[4];
			talises[0] = "04";
			talises[1] = "08";
			talises[2] = "10";
			talises[3] = "12";
			
			for( i = 0; i < talises.length; i++ ){
				talisman.setFrame(i);
				talisman.setRefPixelPosition(x, y);
				talisman.paint(canvas, showMessage | showConfirm);
				DrawLodoNumber(canvas, " x "+talises[i]+"c",  x+talisman.getWidth()+20, y+39, showMessage | showConfirm);
				y += talisman.getHeight() + 10;
			}
			y += 10;
			
			String s =" x ";
			if( boardCowries[playerTile] < 10 )
				s += "00";
			else if( boardCowries[playerTile] < 100 )
				s += "0";
			s += Integer.toString(boardCowries[playerTile])+"c";
			// Centers a half-size photo (100 pixels) next to 30-pixel digits.
			int px = (480-(s.length()*30+100))/2;
			
			playerPhoto.setRefPixelPosition(px, y);
			playerPhoto.ScalePaint(canvas, 0.5f, showMessage | showConfirm);
			DrawLodoNumber(canvas, s, px+100, y, showMessage | showConfirm);

			y += 100;
			talislogo.setFrame(1);
			talislogo.setRefPixelPosition(x, y);
			talislogo.paint(canvas, showMessage | showConfirm);
		}
		
		/**
		 * Shows the cowry total before the award next to the award, e.g. " x 005c+2c" for 5 plus
		 * 2, beside the portrait of the seat that earned it.
		 */
		private void drawAddedcowries(Canvas canvas){
			int x;
			String s;
			
			s =" x ";
			if( boardCowries[cowriesTurn]-cowriesAmount < 10 )
				s += "00";
			else if( boardCowries[cowriesTurn]-cowriesAmount < 100 )
				s += "0";
			s += Integer.toString(boardCowries[cowriesTurn]-cowriesAmount)+"c+" + cowriesAmount+"c";
			x = (480-(s.length()*30+64))/2;
			
			if( playerTile == cowriesTurn ){
				playerPhoto.setRefPixelPosition(x, cowriesY);
				playerPhoto.ScalePaint(canvas, 0.5f, false);
			}
			else {
				// Opponent seats map to journey slots as in StartRound: +1 is currentStage, +2 is
				// currentStage-1 and +3 is currentStage-2.
				if( isTwoPlayers )
					challengers.setFrame(journey[currentStage]);
				else if( cowriesTurn == ((playerTile+3)%4) )
						challengers.setFrame(journey[currentStage-2]);
				else if( cowriesTurn == ((playerTile+2)%4) )
						challengers.setFrame(journey[currentStage-1]);
				else
					challengers.setFrame(journey[currentStage]);
				challengers.setRefPixelPosition(x, cowriesY);
				challengers.ScalePaint(canvas, 0.5f, false);
			}
			DrawLodoNumber(canvas, s, x+64, cowriesY, false);
		}
		
		/**
		 * Rows match the settings release handler: vibration at y 70, and six-help values 70
		 * pixels apart from 340. Frame 5 marks the chosen option and frame 4 the others.
		 */
		private void DrawSettings(Canvas canvas){
			int x, y;
			DrawTitle(canvas, "SETTINGS", 10);			
			x = 50;
			y = 70;
			
			extraicons.setFrame(4);
			if( vibration )
				extraicons.setFrame(5);
			extraicons.setRefPixelPosition(x, y);
			extraicons.paint(canvas, showMessage | showConfirm);
			landerAlpha.displayString(canvas, "VIBRATION", 120, 87, showMessage | showConfirm);
			
			y += 100;
			landerAlpha.DrawString(canvas, "Give player a '6' die roll if all player seeds are still at launch base  and no player seed is in transit after...", 5, y, 470, showMessage);
			
			y += 170;
			int values[] = new int[4];
			values[0] = 5;
			values[1] = 7;
			values[2] = 10;
			values[3] = 15;
			String tt;
			for( int i = 0; i < values.length; i++ ){
				tt = "";
				extraicons.setFrame(4);
				if( sixHelp == values[i] )
					extraicons.setFrame(5);
				
				extraicons.setRefPixelPosition(x, y);
				extraicons.paint(canvas, showMessage | showConfirm);
				if(values[i] < 10 )
					tt += "0";
				tt += values[i] + " Turns";
				landerAlpha.displayString(canvas, tt, 130, y+17, showMessage | showConfirm);
				
				y += 70;
			}
		}
		
		/**
		 * Stage, score and cowries, labelled as on the pause screen, with a blinking tap prompt.
		 */
		private void drawGameOverWon(Canvas canvas){
			int x, y = 220;
			String s = "Stage  ", tt;
			
			if( isTwoPlayers && currentStage < 9 ){
				s += "0"+(currentStage+1);
			}
			else if( !isTwoPlayers && currentStage < 10 ){
				s += "0"+(currentStage-1);
			}
			else if( isTwoPlayers ){
				s += (currentStage+1);
			}
			else {
				s += (currentStage-1);
			}
			
			DrawTitle(canvas, s, y, showConfirm | showMessage | showOther);
			
			y += 70;
			s = "Score ";
			
			if( numberOfWins < 10 )
				s += "00";
			else if( numberOfWins < 100 )
				s += "0";
			
			DrawTitle(canvas, s+numberOfWins, y, showConfirm | showMessage | showOther);			
			y += 70;
			
			tt = " x ";
			if( boardCowries[playerTile] < 10 )
				tt += "00";
			else if( boardCowries[playerTile] < 100 )
				tt += "0";
			tt += Integer.toString(boardCowries[playerTile])+"c";
			x = (480-(tt.length()*30+150))/2;
			playerPhoto.setRefPixelPosition(x, y);
			playerPhoto.paint(canvas, showMessage | showConfirm);
			DrawLodoNumber(canvas, tt, x+150, 399, showMessage | showConfirm);
			
			if( v1 > 20  )
				landerAlpha.displayString(canvas, "Click Screen", 650, showConfirm | showMessage | showOther);
		}
		
		/**
		 * Four-player: vals lists seats by place by scanning positions for 1, 2, 3 and 4. Rows
		 * alternate, sliding in from the left (wotcardX) and the right (80 - wotcardX), and show
		 * place, gain and, for the human, the running score. The last-placed row is drawn with the
		 * overlay flag.
		 */
		private void drawRoundOver(Canvas canvas){
			int i, y, yCut;
			
			DrawTitle(canvas, "ROUND OVER", 10);
			y = 60;
			yCut = (playerPhoto.getHeight()-50)/2;
			
			int gains[] = new int[4];
			gains[0] = 9;
			gains[1] = 6;
			gains[2] = 3;

			int wots[] = new int[2];
			wots[0] = wotcardX;
			// At wotcardX 40 both columns line up at x 40.
			wots[1] = wotcardX*-1 + 80;
			
			if( !isTwoPlayers ){
				int vals[] = new int[4];
				int first = 1;
				// Every round ends with each place 1 to 4 held by exactly one seat, so each slot
				// is filled.
				for( i = 0; i < vals.length; i++ ){
					for( int k = 0; k < positions.length; k++ ){
						if( positions[k] == first ){
							vals[i] = k;
							first++;
							break;
						}
					}
				}
				
				for( i = 0; i < vals.length; i++ ){
					String s = "+";
					// Gains are indexed by place minus one, and fourth place reads the unset 0.
					if( gains[positions[vals[i]]-1] < 10 )
						s += "0";
					s += gains[positions[vals[i]]-1];
					
					if( playerTile == vals[i] ){
						playerPhoto.setRefPixelPosition(wots[i%2]+40, i*150+y);
						playerPhoto.paint(canvas, showMessage | showConfirm | positions[vals[i]] == 4);
						
						DrawLodoNumber(canvas, s, playerPhoto.getX()+260, playerPhoto.getY()+yCut, showMessage | showConfirm | positions[vals[i]] == 4);
						DrawLodoNumber(canvas, ""+(i+1), playerPhoto.getX()-40, playerPhoto.getY()+yCut, showMessage | showConfirm | positions[vals[i]] == 4);
						s = "x";
						if( numberOfWins < 10 )
							s += "00";
						else if( numberOfWins < 100 )
							s += "0";
						s += numberOfWins;
						
						DrawLodoNumber(canvas, s, playerPhoto.getX()+130, playerPhoto.getY()+yCut, showMessage | showConfirm | positions[vals[i]] == 4);
					}
					else {
						challengers.setRefPixelPosition(wots[i%2]+40, i*150+y);
						if( vals[i] == ((playerTile+3)%4) )
							challengers.setFrame(journey[currentStage-2]);
						else if( vals[i] == ((playerTile+2)%4) )
							challengers.setFrame(journey[currentStage-1]);
						else
							challengers.setFrame(journey[currentStage]);
						challengers.paint(canvas, showMessage | showConfirm | positions[vals[i]] == 4);
						
						DrawLodoNumber(canvas, s, challengers.getX()+260, challengers.getY()+yCut, showMessage | showConfirm | positions[vals[i]] == 4);
						DrawLodoNumber(canvas, ""+(i+1), challengers.getX()-40, challengers.getY()+yCut, showMessage | showConfirm | positions[vals[i]] == 4);
					}
				}
			}
			else {
				// Two-player: flip puts the human in the top row when they won.
				boolean flip = false;
				challengers.setFrame(journey[currentStage]);
				
				if( positions[playerTile] == 1 )
					flip = true;

				if( flip ){
					playerPhoto.setRefPixelPosition(wots[0]+40, y);
					challengers.setRefPixelPosition(wots[1]+40, 360);
					
					DrawLodoNumber(canvas, ""+1, wots[0], playerPhoto.getY()+yCut, !flip);
					DrawLodoNumber(canvas, ""+2, wots[1], challengers.getY()+yCut, flip);
				}
				else {
					challengers.setRefPixelPosition(wots[0]+40, y);
					playerPhoto.setRefPixelPosition(wots[1]+40, 360);
					
					DrawLodoNumber(canvas, ""+1, wots[0], challengers.getY()+yCut, flip);
					DrawLodoNumber(canvas, ""+2, wots[1], playerPhoto.getY()+yCut, !flip);
				}
							
				String s ="x";
				if( numberOfWins < 10 )
					s += "00";
				else if( numberOfWins < 100 )
					s += "0";
				s += numberOfWins;
				
				DrawLodoNumber(canvas, s, playerPhoto.getX()+130, playerPhoto.getY()+yCut, showMessage | showConfirm);
				
				playerPhoto.paint(canvas, !flip);
				challengers.paint(canvas, flip);
				s = "+";
				if( gains[positions[playerTile]-1] < 10 )
					s += "0";
				s += gains[positions[playerTile]-1];
				
				DrawLodoNumber(canvas, s, playerPhoto.getX()+260, playerPhoto.getY()+yCut, showMessage | showConfirm);
				
				s = "+";
				if( gains[positions[(playerTile+2)%4]-1] < 10 )
					s += "0";
				s += gains[positions[(playerTile+2)%4]-1];
				
				DrawLodoNumber(canvas, s, challengers.getX()+260, challengers.getY()+yCut, showMessage | showConfirm);
			}
			
			if( v1 > 20  )
				landerAlpha.displayString(canvas, "Click Screen", 650, showConfirm | showMessage | showOther);
		}
		
		// Scales a rectangle from the 480x800 layout space to the device size
		private void drawRect(Canvas canvas , Rect r, Paint paint){
			// The rect passed in is scaled in place, from the 480x800 layout to device pixels.
			r.set(r.left* deviceWidth/480, r.top* deviceHeight/800, r.right* deviceWidth/480, r.bottom* deviceHeight/800);
			canvas.drawRect(r, paint);
		}
	

    /**
     * Draws the board at (x, y) with 32-pixel tiles and outlines the central cross. It then draws
     * portraits in the corner bases, path hints, every seed, and along the top 220 pixels the turn
     * panel, the live dice and the rolls or talisman panel.
     */
    private void drawLodoBoard(Canvas canvas, int x, int y) {

      Paint p = new Paint();
      p.setColor(Color.BLACK);
      p.setAntiAlias(true);
      p.setStyle(Paint.Style.STROKE);
      Rect r = new Rect();

      for (int i = 0; i < 15; i++)
        for (int j = 0; j < 15; j++) {
          int c = board[i * 15 + j];
          tiles.setRefPixelPosition(x + j * tiles.getWidth(), y + i
              * tiles.getHeight());
          tiles.setFrame(c);
          tiles.paint(canvas, showConfirm | showMessage | showOther);

          // outline the tiles of the central cross
          if (((i >= 6) && (i <= 8)) || ((j >= 6) && (j <= 8)))
            drawRect(canvas, new Rect(x + j * tiles.getWidth(), y + i
                * tiles.getHeight(), x + j * tiles.getWidth()
                + tiles.getWidth(), y + i * tiles.getHeight()
                + tiles.getHeight()), p);
        }
      boolean indiglo = showConfirm | showMessage | showOther;
      // logo
      if (isTutorial && tutorialMode == 2 && v1 > 20)
        indiglo = false;
      boardlogo.setRefPixelPosition(x + tiles.getWidth() * 6, y
          + tiles.getHeight() * 6);
      boardlogo.paint(canvas, indiglo);
      // Centers a 128-pixel portrait in a 6-tile (192-pixel) base: (192-128)/2 = 32.
      int offset = (tiles.getWidth() * 6 - 128) / 2;
      playerPhoto.setRefPixelPosition(x + offset, y + offset
          + (tiles.getWidth() * 9));
      indiglo = (showConfirm | showMessage | showOther);
      if (isTutorial && tutorialMode == 1)
        indiglo = false;
      playerPhoto.paint(canvas, indiglo);
      // Two-player: the human's photo marks both its own base and the partner base at the
      // bottom-right, and the challenger marks both top bases.
      if (isTwoPlayers) {
        playerPhoto.setRefPixelPosition(x + offset
            + (tiles.getWidth() * 9), y + offset + (tiles.getWidth() * 9));
        playerPhoto.paint(canvas, showConfirm | showMessage | showOther);
        challengers.setFrame(journey[currentStage]);
        challengers.setRefPixelPosition(x + offset
            + (tiles.getWidth() * 9), y + offset);
        challengers.paint(canvas, showConfirm | showMessage | showOther);
        challengers.setFrame(journey[currentStage]);
        challengers.setRefPixelPosition(x + offset, y + offset);
        challengers.paint(canvas, showConfirm | showMessage | showOther);
      } else {
        // Opponents by base: bottom-right is journey[currentStage-2], top-right is
        // [currentStage-1] and top-left is [currentStage], as seated by StartRound.
        challengers.setFrame(journey[currentStage - 2]);
        challengers.setRefPixelPosition(x + offset
            + (tiles.getWidth() * 9), y + offset + (tiles.getWidth() * 9));
        challengers.paint(canvas, showConfirm | showMessage | showOther);
        challengers.setFrame(journey[currentStage - 1]);
        challengers.setRefPixelPosition(x + offset
            + (tiles.getWidth() * 9), y + offset);
        challengers.paint(canvas, showConfirm | showMessage | showOther);
        challengers.setFrame(journey[currentStage]);
        challengers.setRefPixelPosition(x + offset, y + offset);
        challengers.paint(canvas, showConfirm | showMessage | showOther);
      }

      // flash path
      if (isTutorial && (tutorialMode == 2 || tutorialMode == 3)) {

        // forward
        int[] fwd = null;
        // Tutorial step 2 flashes a six from tile 50; step 3 flashes the human's first seed moving
        // six.
        if ((tutorialMode == 2))
          fwd = forward(6, 50);
        else
          fwd = forward(6, boardSeeds[playerTile * 4]);

        p = new Paint();
        if ((v1) % 2 == 0)
          p.setColor(Color.BLACK);
        else
          p.setColor(Color.WHITE);

        for (int i = 0; i < fwd.length; i += 3) {

          int m = fwd[i];
          int n = fwd[i + 1];
          drawRect(canvas, new Rect(x + n * tiles.getWidth(), y + m
              * tiles.getHeight(), x + n * tiles.getWidth()
              + tiles.getWidth(), y + m * tiles.getHeight()
              + tiles.getHeight()), p);
        }

      }

      // show path of the currently selected die
      if (status == PLAY_DICE) {
        // The selected die's path flashes on even blink values, magenta normally and red under a
        // box.
        int[] fwd = forward(rolls.get(selectedDice) + 1, boardSeeds[selectedSeed]);
        p = new Paint();
        if (showConfirm || showMessage || showOther) {
          p.setColor(Color.RED);
        } else
          p.setColor(Color.MAGENTA);

        for (int i = 0; i < fwd.length; i += 3) {

          int m = fwd[i];
          int n = fwd[i + 1];

          if ((v1) % 2 == 0)
            drawRect(canvas, new Rect(x + n * tiles.getWidth(), y + m
                * tiles.getHeight(), x + n * tiles.getWidth()
                + tiles.getWidth(), y + m * tiles.getHeight()
                + tiles.getHeight()), p);
        }
      }

      //
      // DRAW SEEDS
      //
      p = new Paint();
      p.setStyle(Paint.Style.STROKE);
      for (int i = 0; i < LanderAlpha.WHITE; i++) {

        // Offset into LanderAlpha.sleeping for this seat's base slots: 0 for the human and 8, 16
        // and 24 for the following seats. n counts sleeping seeds so each one takes the next row
        // and column pair.
        int sleeperdex = 0;
        int n = 0;
        if (i == ((playerTile + 1) % 4))
          sleeperdex = 8;
        else if (i == ((playerTile + 2) % 4))
          sleeperdex = 16;
        else if (i == ((playerTile + 3) % 4))
          sleeperdex = 24;

        for (int j = 0; j < 4; j++) {

          //
          // Place the seed at its coordinates
          //
          if (boardSeeds[i * 4 + j] == LanderAlpha.SLEEPING) {

            int check = sleeperdex + n * 2;
            seeds.setRefPixelPosition(x
                + LanderAlpha.sleeping[check + 1] * tiles.getWidth(), y
                + LanderAlpha.sleeping[check] * tiles.getHeight());

            n++;
          } else if (boardSeeds[i * 4 + j] * 2 < LanderAlpha.path.length) {

            seeds.setRefPixelPosition(
                x
                    + LanderAlpha.path[(boardSeeds[i * 4 + j] * 2) + 1]
                    * tiles.getWidth(),
                y
                    + LanderAlpha.path[boardSeeds[i * 4 + j] * 2]
                    * tiles.getHeight());

          } else if (boardSeeds[i * 4 + j] < LanderAlpha.COMPLETED) {

            // Home-lane positions 100 and up index homezone as row and column pairs.
            int check = (boardSeeds[i * 4 + j] - 100) * 2;
            seeds.setRefPixelPosition(x
                + LanderAlpha.homezone[check + 1] * tiles.getWidth(), y
                + LanderAlpha.homezone[check] * tiles.getHeight());

          }

          // Draw the seeds
          if (boardSeeds[i * 4 + j] < LanderAlpha.COMPLETED) {

            seeds.setFrame(i);
            if ((isTutorial) && (i == playerTile) && (tutorialMode == 1)) {
              if (v1 > 20)
                seeds.paint(canvas, false);
            } else if ((selectedSeed == -1) // no selection, draw all
                // other seeds that do not share the selected seed's tile
                || ((selectedSeed != i * 4 + j)
                    && ((boardSeeds[selectedSeed] != boardSeeds[i * 4 + j])
                        || (boardSeeds[selectedSeed] == LanderAlpha.SLEEPING)))
                // end of animation, re-draw the seed on its new tile
                || ((v1 > 20) && (selectedSeed == i * 4 + j))
                // while moving, draw the other seeds on the selected seed's tile
                || ((boardSeeds[selectedSeed] == boardSeeds[i * 4 + j])
                    && (v1 <= 20) && (selectedSeed != i * 4 + j)))
            {
              // outline the tile when more than one seed shares this position
              if ((GetCount(boardSeeds, boardSeeds[i * 4 + j]) > 1)
                  && (boardSeeds[i * 4 + j] != LanderAlpha.SLEEPING)) {
                drawRect(canvas, new Rect(seeds.getX(), seeds.getY(), seeds
                    .getX()
                    + tiles.getWidth(), seeds.getY() + tiles.getHeight()), p);
              }
              seeds.paint(canvas, showOther | showMessage | showConfirm);
            }
          }
        }
      }
      //
      // END OF DRAW SEEDS
      //
      // Turn panel
      //
      int di = (220 - (dice.getHeight() * 2 + 60)) / 2 + 5;

      board1.setRefPixelPosition(0, 0);
      board1.paint(canvas, showOther | showMessage | showConfirm);
      landerAlpha.displayString(canvas, "TURN", 12, di, showOther | showMessage
          | showConfirm);
      tiles.setRefPixelPosition(
          (board1.getWidth() - tiles.getWidth()) / 2, di + 40);
      // Player's turn
      tiles.setFrame(playersTurn);
      tiles.paint(canvas, showOther | showMessage | showConfirm);
      if (playersTurn == playerTile) {
        playerPhoto
            .setRefPixelPosition(
                (board1.getWidth() - 100) / 2,
                di + 50 + tiles.getHeight());
        playerPhoto.ScalePaint(
            canvas,
            100f / challengers.getHeight(),
            showConfirm | showMessage | showOther);
      } else {
        challengers.setFrame(playerNames[playersTurn]);
        challengers.setRefPixelPosition((board1.getWidth() - 100) / 2,
            di + 50 + tiles.getHeight());
        challengers.ScalePaint(
            canvas,
            100f / challengers.getHeight(),
            showConfirm | showMessage | showOther);

      }

      // Dice
      int diceX = board1.getWidth();
      di = (220 - (dice.getHeight() * 2 + 60)) / 2 + 5;
      int dixi = (board1.getWidth() - dice.getWidth()) / 2;

      // Before the roll and while rolling, a second 120-pixel panel shows the two live dice and
      // shifts everything after it right.
      if ((status == ROLLING_DICE) || (status == SHOW_TURN)
          || (status == DICE_ROLLED)) {
        board1.setRefPixelPosition(diceX, 0);
        board1.paint(canvas, showOther | showMessage | showConfirm);

        landerAlpha.displayString(canvas, "DICE", diceX + 12, di, showOther
            | showMessage | showConfirm);
        di += 35;

        dice.setRefPixelPosition(diceX + dixi, di);
        dice.setFrame(outcome1);
        dice.paint(canvas, showOther | showMessage | showConfirm);

        di += dice.getHeight() + 5;
        dice.setRefPixelPosition(diceX + dixi, di);
        dice.setFrame(outcome2);
        dice.paint(canvas, showOther | showMessage | showConfirm);

        diceX += 120;
      }

      board2.setRefPixelPosition(diceX, 0);
      board2.paint(canvas, showOther | showMessage | showConfirm);

      dixi = (480 - (diceX + 120)) / 2;
      di = (220 - (dice.getHeight() * 2 + 60)) / 2 + 5;

      // Rolls replace the talisman panel once any exist, except while the used-talisman animation
      // runs after a talisman roll.
      if ((rolls.size() != 0)
          && ((status != DICE_ROLLED) || (talisCount <= 0))) {
        int xoffset = 110;
        int yoffset = (dice.getHeight() + 5);
        int numPerRow = 2;

        // While choosing a die, the rolls use 3 per row in 90-pixel rows, which the release
        // handler's columns match.
        if (status == PLAY_DICE) {
          numPerRow = 3;
          yoffset = 90;
        } else {
          landerAlpha.displayString(canvas, "ROLLS", diceX + dixi, di,
              showOther | showMessage | showConfirm);
          di += 35;
        }
        int sdixi = (xoffset - dice.getWidth()) / 2;
        int sdidi = (yoffset - dice.getHeight()) / 2;

        diceX += 20;
        // One extra step past the last die places the undo icon in the next slot, the one the
        // release handler treats as undo.
        for (int i = 0; i <= rolls.size(); i++) {
          if (i == numPerRow)
            di += yoffset;
          if (i == rolls.size()) {

            // draw the extra icon after the last roll
            if ((moves.size() > 0) && (playersTurn == playerTile)) {
              extraicons.setRefPixelPosition(diceX + sdixi
                  + (i % numPerRow) * xoffset, di + sdidi);
              extraicons.setFrame(3);
              extraicons.paint(canvas, showOther | showMessage | showConfirm);
            }
            break;
          }

          if ((selectedDice == i) && (status == PLAY_DICE)) {
            Paint rp = new Paint();
            if (showConfirm || showMessage || showOther) {
              rp.setColor(Color.RED);
            } else
              rp.setColor(Color.MAGENTA);

            if ((v1) % 2 == 0)
              drawRect(canvas,
                  new Rect(diceX + (i % 3) * xoffset, di, diceX
                      + (i % 3) * xoffset + xoffset, di + yoffset), rp);

          }

          dice.setRefPixelPosition(diceX + sdixi + (i % numPerRow)
              * xoffset, di + sdidi);

          dice.setFrame(rolls.get(i));
          dice.paint(canvas, showOther | showMessage | showConfirm);
        }

      } else {
        landerAlpha.displayString(canvas, "TALIS", diceX + dixi, di, showOther
            | showMessage | showConfirm);
        di += 35;
        // The held talisman shows until it is used; after that the used-talisman animation cycles
        // 8 frames.
        if ((boardTalis[playersTurn] >= 0) && (talisCount == 0)) {

          indiglo = showOther | showMessage | showConfirm;

          if (isTutorial
              && ((tutorialMode == 61) || (tutorialMode == 62))
              && (v1 > 20))
            indiglo = false;

          talisman.setFrame(boardTalis[playersTurn]);
          talisman.setRefPixelPosition(diceX + 50, di);
          talisman.paint(canvas, indiglo);
        } else if (talisCount > 0) {
          talisuseimage.setFrame((talisCount - 1) % 8);
          talisuseimage.setRefPixelPosition(diceX + 50, di);
          talisuseimage.paint(canvas, showOther | showMessage | showConfirm);
          talisCount++;
          if (talisCount >= 36)
            talisCount = 0;
        }
      }
    } // end of drawLodoBoard

    /**
     * At journeyY 0 each portrait sits in a corner of a 3x3 grid of 128-pixel cells, and at 128
     * all meet in the center cell under the versus emblem.
     */
    void DrawVersus(Canvas canvas) {
      // Centers the 384-pixel grid in the top 700 pixels and across the 480 width.
      int offsetY = (700 - challengers.getHeight() * 3) / 2;
      int offsetX = (480 - challengers.getWidth() * 3) / 2;

      if (isTwoPlayers) {
        playerPhoto.setX(offsetX + journeyY);
        playerPhoto.setY(offsetY + challengers.getHeight() * 2 - journeyY);
        playerPhoto.paint(canvas);

        challengers.setX(offsetX + challengers.getWidth() * 2 - journeyY);
        challengers.setY(offsetY + journeyY);
        challengers.setFrame(journey[currentStage]);
        challengers.paint(canvas);
      } else {
        playerPhoto.setX(offsetX + journeyY);
        playerPhoto.setY(offsetY + challengers.getHeight() * 2 - journeyY);
        playerPhoto.paint(canvas);

        challengers.setX(offsetX + journeyY);
        challengers.setY(offsetY + journeyY);
        challengers.setFrame(journey[currentStage]);
        challengers.paint(canvas);

        challengers.setX(offsetX + challengers.getWidth() * 2 - journeyY);
        challengers.setY(offsetY + journeyY);
        challengers.setFrame(journey[currentStage - 1]);
        challengers.paint(canvas);

        challengers.setX(offsetX + challengers.getWidth() * 2 - journeyY);
        challengers.setY(offsetY + challengers.getHeight() * 2 - journeyY);
        challengers.setFrame(journey[currentStage - 2]);
        challengers.paint(canvas);
      }

      // The emblem sits in the center cell.
      offsetX += challengers.getWidth();
      offsetY += challengers.getHeight();
      versus.setX(offsetX);
      versus.setY(offsetY);
      versus.paint(canvas);

      if (v1 > 20)
        landerAlpha.displayString(canvas, "CLICK SCREEN", 600, false);
      if (v1 > 20)
        landerAlpha.displayString(canvas, "TO PROCEED", 640, false);
    }

  

		/**
		 * Ladder of stages scrolled by journeyY. Stage i sits at relY = (2i+1)*128 and is drawn at
		 * y - (relY - journeyY), so the stage whose relY equals journeyY lands on the player's
		 * row. Four-player: the current stage shows all three opponents in one row, the loop skips
		 * the two below it, and stages before currentStage are placed two slots further along.
		 */
		private void drawJourney(Canvas c) {
			try {
				int y = 680-challengers.getHeight();
				int x = (480 - (challengers.getWidth() * 2 + 20))/2;
				if(!isTwoPlayers)
					x = 10;
				int tick = -1;
				
				playerPhoto.setRefPixelPosition(x, y);
				playerPhoto.paint(c);
				x = x + challengers.getWidth() + 20;
				
				if(!isTwoPlayers)
					tick = 1;
				for(int i = journey.length-1; i >= 0; --i) {
					int relY = ((i*2)+1)*challengers.getHeight();
					if(i < currentStage && !isTwoPlayers) {
						relY = ((i+2)*2+1)*challengers.getHeight();
					}
					// Rows more than one portrait above the top are skipped, and the loop stops
					// below 850.
					int comeY = y-(relY-journeyY);
					
					if(comeY < 0-challengers.getHeight())
						continue;
					if(comeY>850)
						break;
					
					versusTile.setRefPixelPosition(x-15, comeY-60);
					versusTile.paint(c);

					challengers.setFrame(journey[i]);
					challengers.setRefPixelPosition(x, comeY);
					challengers.paint(c);
					
					if(i < currentStage)
						landerAlpha.displayString(c, "Stage "+(i+1), x, comeY-35, false);
					else
						landerAlpha.displayString(c, "Stage "+(i-tick), x, comeY-35, false);

					// The two following opponents are spread evenly over the space right of the
					// first one.
					if(i == currentStage && !isTwoPlayers) {
						//four players: the two following opponents are drawn beside this one

						int w = 480 - ((x+10+challengers.getWidth()));
						int offset = w/2;
						x += offset;
						challengers.setFrame(journey[i-1]);
						challengers.setRefPixelPosition(x, comeY);
						challengers.paint(c);
						x += offset;
						challengers.setFrame(journey[i-2]);
						challengers.setRefPixelPosition(x, comeY);						
						challengers.paint(c);
						
						x-=offset;
						x-=offset;
						i-=2;
						
					}
				}				
			} catch (Exception e) {
			}
			
		}
		
	
		
		/**
		 * Profile layout, which the touch handlers mirror: photo, name at 190, player count at
		 * 280, tile row at 370, and four buttons from 480.
		 */
		void DrawPlayerProfile(Canvas c) {
			DrawTitle(c, "PROFILE", 0);
			
			int sw = (800 - (buttons.getWidth()+310)) /2;
			int x = sw;

			int y = 50;
			playerPhoto.setRefPixelPosition(wotcardX + 136, y);
			playerPhoto.paint(c, showConfirm|showMessage|showOther);
			
			y+=140;
			DrawTitle(c, "NAME", y);
			
			y+=40;
			landerAlpha.displayString(c, highscoreName, y, showConfirm|showMessage|showOther);

			y+=50;
			
			DrawTitle(c, "NUMBER OF PLAYERS", y);
			y+=40;
			String str = "Two";
			if(!isTwoPlayers)
				str = "Four";
			landerAlpha.displayString(c, str, y, showConfirm|showMessage|showOther);
			
			y+=50;
			DrawTitle(c, "TILE(s)", y, showConfirm|showMessage|showOther);
			
			y+=50;
			
			sw = (480 - tiles.getWidth() * 5)/2;
			
			// Two-player mode shows four tiles instead of three, spaced two tiles apart.
			if(isTwoPlayers)
				sw = (480 - tiles.getWidth() * 7)/2;
			
			x = sw;
			int marginX = tiles.getWidth();
			if(isTwoPlayers)
				marginX+=tiles.getWidth();
			
			int strengthCol;
			Paint painty;
			// The selection frame is white under a box; otherwise its gray level follows v1, so it
			// pulses.
			if (showMessage|showConfirm|showOther) {
				painty = new Paint();
				painty.setColor(Color.WHITE);
			} else {
				int greyness = v1 * 4;
				painty = new Paint();
				painty.setColor(Color.rgb(greyness, greyness, greyness));
				
				strengthCol = Color.rgb(v1 * 4, v1 * 4,
						v1 * 4);

				ColorFilter cf = new LightingColorFilter(strengthCol, 1);
				
				painty.setColorFilter(cf);
			}
			int borderW = tiles.getWidth()*3+10;
			int borderH = tiles.getWidth()+10;
			Rect frame = new Rect();
			frame.set(x + marginX - 5, 410 + 5, x
							+ marginX - 5 + borderW, 410 + 5 + borderH);
			drawRect(c, frame, painty);
			
			if(v1>20)
				landerAlpha.drawArrow(c, LanderAlpha.ARROW_LEFT, (x-30), y, showConfirm|showMessage|showOther);
			
			// Tiles are shown from playerTile+1 downward, so the human's own tile is second; the
			// left tap steps playerTile down.
			int realTile = (playerTile+1)%4;
			
			for(int i =0; i < 4; ++i) {
				if(!isTwoPlayers && i == 3)
					continue;
				
				tiles.setFrame(realTile);
				tiles.setRefPixelPosition(x, y);
				tiles.paint(c, showConfirm|showMessage|showOther);
				x+=tiles.getWidth()*2;
				
				--realTile;
				if(realTile==-1)
					realTile = 3;
				
			}
			
			x-=tiles.getWidth();
			
			if(v1>20)
				landerAlpha.drawArrow(c, LanderAlpha.ARROW_RIGHT, (x+10), y, showConfirm|showMessage|showOther);
			
			y+=60;
			
			sw = (buttons.getWidth()-textForButtons.getWidth())/2;
			int sh = (buttons.getHeight()-textForButtons.getHeight())/2;
			
			// Profile button labels use frames 19 to 22.
			for(int i=0; i<=3 ; ++i) {
				x = menusX[i];
				
				buttons.setFrame(i);
				if(selectedMenu==i && (highlight || reverseMenu) && !isBack)
					buttons.setFrame(i+4);
				buttons.setRefPixelPosition(x, i*80+480);
				buttons.paint(c, showConfirm|showMessage|showOther);
				
				textForButtons.setFrame(i+19);
				textForButtons.setRefPixelPosition(x+sw, i*80+480+sh);
				textForButtons.paint(c, showConfirm|showMessage|showOther);
			}
			
			drawSoundAndHelp(c);
		}
		
		
		/**
		 * Draws the rows the touch handlers read: three centered letter rows from the key tables,
		 * using the half chosen by keySwitched, case and backspace keys at the ends of the third
		 * row, and a bottom row of smiley, switch, space and keys4. The key equal to selectedChar
		 * gets the pressed frame.
		 */
		void DrawKeyboard(Canvas c, int relY) {
			int span = buttons3.getWidth();
			int sw = (480 - span * (keys1.length/2))/2;
			
			int y = relY;
			
			int extraX = (buttons3.getWidth()-24)/2;
			int extraY = (buttons3.getHeight()-30)/2;
			
			int offset = 0;
			
			if(keySwitched)
				offset = keys1.length/2;
			
			// Only half of each table is drawn; the offset picks which half.
			for(int i=0; i<keys1.length/2; ++i) {
				
				String alpha = ""+keys1[i+offset];
				buttons3.setFrame(0);
				if(selectedChar==keys1[i+offset] && !isSmile) {
					buttons3.setFrame(1);
				}
				if(!isLowerCase)
					alpha = alpha.toUpperCase();
				
				buttons3.setRefPixelPosition(sw+buttons3.getWidth()*i, y);
				buttons3.paint(c, showConfirm|showMessage|showOther);
				landerAlpha.displayString(c, alpha, sw + buttons3.getWidth() *i + extraX, y+extraY, showConfirm|showMessage|showOther);
				
			}
			
			sw = (480 - span * (keys2.length/2))/2;
			
			y+=buttons3.getHeight();
			
			offset = 0;
			
			if(keySwitched)
				offset = keys2.length/2;
			
			for(int i=0; i<keys2.length/2; ++i) {
				
				String alpha = ""+keys2[i+offset];
				buttons3.setFrame(0);
				if(selectedChar==keys2[i+offset] && !isSmile)
					buttons3.setFrame(1);
				
				if(!isLowerCase)
					alpha = alpha.toUpperCase();
				
				buttons3.setRefPixelPosition(sw+buttons3.getWidth()*i, y);
				buttons3.paint(c, showConfirm|showMessage|showOther);
				landerAlpha.displayString(c, alpha, sw + buttons3.getWidth() *i + extraX, y+extraY, showConfirm|showMessage|showOther);
				
			}
			
			sw = (480 - span * (keys3.length/2))/2;
			
			y+=buttons3.getHeight();
			
			offset = 0;
			if(keySwitched)
				offset = keys3.length/2;
			
			for(int i=0; i<keys3.length/2; ++i) {
				
				String alpha = ""+keys3[i+offset];
				buttons3.setFrame(0);
				if(selectedChar==keys3[i+offset] && !isSmile)
					buttons3.setFrame(1);

				if(!isLowerCase)
					alpha = alpha.toUpperCase();
				
				buttons3.setRefPixelPosition(sw+buttons3.getWidth()*i, y);
				buttons3.paint(c, showConfirm|showMessage|showOther);
				landerAlpha.displayString(c, alpha, sw + buttons3.getWidth() *i + extraX, y+extraY, showConfirm|showMessage|showOther);
				
			}
			
			// The carriage-return and backspace characters mark the case and backspace keys,
			// matching what the press handler stores.
			buttons2.setFrame(0);
			if(selectedChar=='\r' && !isSmile)
				buttons2.setFrame(1);
			buttons2.setRefPixelPosition(0, y);
			buttons2.paint(c, showConfirm|showMessage|showOther);
			landerAlpha.drawArrow(c, LanderAlpha.ARROW_UP, 26, y+extraY, showConfirm|showMessage|showOther);
			
			buttons2.setFrame(0);
			if(selectedChar=='\b' && !isSmile)
				buttons2.setFrame(1);
			buttons2.setRefPixelPosition(480-buttons2.getWidth(), y);
			buttons2.paint(c, showConfirm|showMessage|showOther);
			landerAlpha.drawArrow(c, LanderAlpha.ARROW_LEFT, 480-buttons2.getWidth()+26, y+extraY, showConfirm|showMessage|showOther);
			
			sw = 0;
			int x = sw;
			y+=buttons3.getHeight();
			
			buttons3.setFrame(0);
			if(selectedChar=='\t' && !isSmile)
				buttons3.setFrame(1);
			buttons3.setRefPixelPosition(x, y);
			buttons3.paint(c, showConfirm|showMessage|showOther);
			landerAlpha.displayString(c, ":)", x + 8, y+extraY, showConfirm|showMessage|showOther);
			
			x+= buttons3.getWidth();
			buttons3.setFrame(0);
			if(selectedChar=='\n' && !isSmile)
				buttons3.setFrame(1);
			buttons3.setRefPixelPosition(x, y);
			buttons3.paint(c, showConfirm|showMessage|showOther);
			String str = "12";
			if(keySwitched)
				str = "AB";
			landerAlpha.displayString(c, str, x + 4, y+extraY, showConfirm|showMessage|showOther);
			
			x+=buttons3.getWidth();
			
			buttons1.setFrame(0);
			if(selectedChar==' ' && !isSmile)
				buttons1.setFrame(1);
			
			buttons1.setRefPixelPosition(x, y);
			buttons1.paint(c, showConfirm|showMessage|showOther);
			
			x+=buttons1.getWidth();
			
			// Punctuation starts right after the 144-pixel space bar, at x 240, which is column 5
			// in the touch handlers.
			for(int i=0; i<keys4.length; ++i) {
				
				String alpha = ""+keys4[i];
				buttons3.setFrame(0);
				if(selectedChar==keys4[i] && !isSmile)
					buttons3.setFrame(1);
				
				if(!isLowerCase)
					alpha = alpha.toUpperCase();
				
				buttons3.setRefPixelPosition(x+buttons3.getWidth()*i, y);
				buttons3.paint(c, showConfirm|showMessage|showOther);
				landerAlpha.displayString(c, alpha, x + buttons3.getWidth() *i + extraX, y+extraY, showConfirm|showMessage|showOther);
				
			}
		}
	}

	/**
	 * Returns the thread made by the last surfaceCreated, or null before the first.
	 */
	public LodoThread getThread()
	{
		return thread;
	}
	
	
}
