package com.dortelio.lodo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.ArrayList;
import java.util.Random;

public class LodoView extends SurfaceView implements SurfaceHolder.Callback {

    private int[] board;
    private int[] boardCowries;
    private int[] boardTalis;
    private int[] boardSeeds;
    private int[] playerNames;
    private int[] menusX;
    private int v1;
    private int[] scores;
    private int[] positions;
    public LodoActivity lodoActivity;
    private int playerScore;
    private int[] sixHelpCount;
    private int previousStatus;
    private int selectedSeed;
    public static JavaSprite buttons;
    public static JavaSprite playerPhoto;
    ArrayList<Integer> rolls;
    LanderAlpha landerAlpha;
    boolean gameRunning = false;
    String title;
    private int outcome2;
    private int outcome1;
    boolean versusForward;
    JavaSprite challengers;
    private int[] journey;
    private int position;
    private int[] enemiesTalis; //0 = talis five; 1 = talis six; 2 = talis double six; 3 = talis pecking; -1 for none;
    private int currentStage;
    private int status;
    private int wotcardX;
    boolean startAfter;
    String[] highscoreNames;
    boolean isJavaDemon;
    private int numberOfWins;
    boolean sound;
    String highscoreName;
    public static SharedPreferences settings;
    SharedPreferences.Editor editor;
    private int tutorialMode;
    private Context mContext;
    private int sixHelp;
    ArrayList<Integer> peckable;
    private int playerTile;
    private int playersTurn;
    boolean isTutorial;
    private int playerPositionY;
    private int journeyY;
    private int selectedMenu;
    boolean isTwoPlayers;
    boolean showConfirm;
    boolean showOther;
    private int[] highscores;
    String message;
    boolean showMessage;

    void DoFire() {
    	if(showMessage){
			showMessage = false;
			// Dismissing a message moves the tutorial on, except for invalid-move and pecking
			// notices, which would otherwise skip a step.
			if(isTutorial && !title.equalsIgnoreCase("INVALID MOVE") && !title.equalsIgnoreCase("Pecking")){
				messageTutorial();
			}
			if(title.equalsIgnoreCase("TUTORIAL COMPLETE")){
				status = 7;
				PlaySound(R.raw.sound1);
			}
			landerAlpha.messageStatus = 0;
		}else if(showConfirm){
			showConfirm = false;
			// A messageStatus of 1 takes the second answer: music off, or going straight to dice
			// play (status 38) for pecking.
			if(landerAlpha.messageStatus == 1){
				if(title.equalsIgnoreCase("MUSIC PLAYING")){
					sound = false;
					status = 2;
					lodoActivated();
				}else if(title.equalsIgnoreCase("Pecking")){
					status = 38;
				}
			}else{
				if(title.equalsIgnoreCase("Confirm End Game")){
					if(isJavaDemon){
						// Leaving a demon-mode game restores the default name and photo, then
						// reloads the profile. If the sprite fails to load, the previous photo is
						// kept.
						highscoreName = "JOHN DOE";
						try {
							playerPhoto = new JavaSprite(mContext.getResources(), R.drawable.penguin, 128, 128);
						}catch (Exception e) {
						}	
						LoadProfile("Profile");
					}
					status = 4;
					gameRunning = false;
					isJavaDemon =false;
					selectedMenu =0;
					PlaySound(R.raw.sound1);
				}else if(title.equalsIgnoreCase("EXIT TUTORIAL")){
					status = 4;
					gameRunning = false;
					isTutorial= false;
					selectedMenu =0;
					PlaySound(R.raw.sound1);
				}else if(title.equalsIgnoreCase("Confirm Save")){
					// The editor field is opened before saveGameData and committed after it.
					editor = settings.edit();
					saveGameData("savedgame");
					editor.commit();
					showMessage = true;
		    		message = "Game Successfully Saved";
		    		title = "Message";
		    		
		    		landerAlpha.messageStatus = 0;
		    	}else if(title.equalsIgnoreCase("Confirm Load")){
		    		isTutorial= false;
		    		boolean loaded = loadGameData("savedgame");
		    		// Only a successful load marks the game running. A failed load just reports
		    		// the failure.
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
		    		
		    		landerAlpha.messageStatus = 0;
		    	}else{
					if(title.equalsIgnoreCase("MUSIC PLAYING")){
						sound = true;
						status = 2;
						lodoActivated();
					}else if(title.equalsIgnoreCase("TALIS FIVE")){
						// Talisman prices are 4, 8, 10 and 12 cowries for codes 0 to 3. When the
						// player is short, only a notice is shown and nothing is bought.
						if(boardCowries[playerTile]<4){
							showMessage = true;
							title = "LOW COWRIES";
							message = "You require 4 cowries but only have "+boardCowries[playerTile]+" cowries";
						}else{
							boardTalis[playerTile] = 0;
							boardCowries[playerTile]-=4;
							showOther = false;
							status = 35;
							// On the final stage a warning replaces the usual flow after purchase.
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
							status = 35;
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
							status = 35;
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
							status = 35;
							if(currentStage == journey.length-1){
								title = "WARNING";
								showMessage =true;
								message ="IAmJava>=) has an infinite supply of talisman... ...watchout.";
							}
						}
					}else if(title.equalsIgnoreCase("Pecking")){
						if(peckable.size() ==1){
							doPecking();
						}else{
							doPecking();
						}
					}else if(title.contains("USE TALIS")){
						UseTalis();
					}
		    	}
			}
			// Every confirm dialog resets messageStatus whatever the choice.
			landerAlpha.messageStatus = 0;
		}else if(status== 8){
			isTwoPlayers = !isTwoPlayers;
			LoadHighscores();
			position = -100;
		}else if(status== 27){
			int last = 0;
			if(!isTwoPlayers){
				for(int i=0; i<positions.length; i++){
					if(positions[i]==4){
						last = i;
						break;
					}
				}
				// Looks up the first seat still at 4 in the journey. If that opponent sits at the
				// current or previous stage, it swaps places with the entry two stages back. This
				// reads currentStage-2, which single play keeps at 2 or more. If no seat holds 4,
				// seat 0 is used.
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
		    journeyY = currentStage*2*challengers.getHeight()+20;
			// Finishing the last stage ends the journey by recording highscores and rolling
			// credits. Otherwise the stage advances and the journey screen shows again (status
			// 39).
			if(currentStage==journey.length-1){
				checkHighscores();
				status = 14;
				PlaySound(R.raw.credits);
			}else{
				currentStage++;
				// Odd rows of sprite height mark stages. For example, stage 3 gives 7 challenger
				// heights.
				playerPositionY = (currentStage*2+1)*challengers.getHeight();
				status = 39;
			}
		}else if(status== 4){
			if(selectedMenu==0){
				status = 7;
				StartTutorial();
			}else if(selectedMenu==1){
				status = 5;
				ResetMenus();
				wotcardX=-128;
				// The special name with the demon flag skips the profile menu and goes to status 9
				// with startAfter set.
				if(highscoreName.equalsIgnoreCase("IAmJava>=)") && isJavaDemon){
					status=9;
					startAfter = true;
				}
			}else if(selectedMenu==2){
    			showConfirm = true;
	    		message = "Are you sure you want to load the save game?";
	    		title = "Confirm Load";
	    		
	    		landerAlpha.messageStatus = 0;
			}else if(selectedMenu==3){
				status = 6;
				selectedMenu = -1;
				ResetMenus();
			}
		}else if(status== 6){
			if(selectedMenu==0){
    			showConfirm = true;
	    		message = "Are you sure you want to load the save game?";
	    		title = "Confirm Load";
	    		
	    		landerAlpha.messageStatus = 0;
			}else if(selectedMenu==1){
				status = 9;
				startAfter = false;
			}else if(selectedMenu==2){
				status = 8;
			}else if(selectedMenu==3){
				status = 14;
				PlaySound(R.raw.credits);
			}
		}else if(status== 5){
			if(selectedMenu==0){
				status = 101;
				// Status 101 or 102 holds while the external activity runs. Its result comes back
				// through lodoActivity.
				Intent myIntent = new Intent(lodoActivity.getBaseContext(), 
				CameraActivity.class);	
				lodoActivity.startActivityForResult(myIntent, 0);
			}else if(selectedMenu==1){
				status = 102;
				Intent myIntent = new Intent(lodoActivity.getBaseContext(), 
				FileChooser.class);	
				lodoActivity.startActivityForResult(myIntent, 0);
			}else if(selectedMenu==2){
	    		startAfter = true;
				editor = settings.edit();
				SaveProfile("Profile");
				editor.commit();
				startNewGame();
			}else if(selectedMenu==3){
	    		showMessage = true;
	    		message = "Versus human player via internet currently unavailable.";
	    		title = "Successful";
	    		
	    		landerAlpha.messageStatus = 0;
			}else if(selectedMenu==4){
				status = 15;
			}else if(selectedMenu==5){
				isTwoPlayers = !isTwoPlayers;
			}
		}else if(status== 39){
			journeyY = challengers.getHeight();
			status = 18;
			versusForward = true;
		}else if(status== 18){	
			if(versusForward){
				createLodoBoard();
				versusForward = false;
			}
		}else if(status== 35 && playersTurn == playerTile){
			status = 36;
		}else if(status== 36 && playersTurn == playerTile){
			rollDice();
		}else if(status== 37&&playersTurn == playerTile){
			checkDiceRolled(true);
		}else if(status== 38 && playersTurn == playerTile){
			playDice();
		}else if(status== 12){
			if(selectedMenu==0){
				// Resume returns to the status saved when the pause menu opened.
				status = previousStatus;
			}else if(selectedMenu==1){
    			showConfirm = true;
	    		message = "Are you sure you want to save current game?";
	    		title = "Confirm Save";
	    		
	    		landerAlpha.messageStatus = 0;
			}else if(selectedMenu==2){
				status = 33;
			}else if(selectedMenu==3){
    			showConfirm = true;
	    		message = "Are you sure you want to end this game?";
	    		title = "Confirm End Game";
	    		
	    		landerAlpha.messageStatus = 0;
			}
		}else if(status==23){
			versusForward = true;
		}else if(status== 97){
			// After highscores, the table (status 8) is shown only if an entry was placed.
			// Otherwise play returns to the main menu.
			if(position != -100){
				status = 8;
			}else{
				status=4;
			}
			selectedMenu = 0;
		}
    }

	private void ResetMenus() {
		for (int i=0; i<menusX.length; i++) {
			// Menu items are staggered half a button width apart from x=480. For example, item 2
			// sits at one full width plus 480.
			menusX[i] = buttons.getWidth()/2*i+480;
		}
	}

    private void checkHighscores() {
    	position = -100;
    	
    	LoadHighscores();

    	// The first slot the win count strictly beats gets the entry, so a tie places below the
    	// existing score. A value of -100 means no place was earned.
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
			// Inserts the new entry and shifts the rest down by one, dropping the last. For
			// example, scores {5,3,2} with 4 wins at position 1 become {5,4,3}.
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
	
    void messageTutorial() {
    	if(tutorialMode==0){
    		title = "AIM OF LODO";
    		message = "The aim of lodo is to get all your colored seeds from your launch base at the bottom of the screen.....";
    		showMessage = true;
    	}else if(tutorialMode==1){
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
    		tutorialMode = 0;
			isTutorial = false;
			gameRunning = false;
			status = 4;
			PlaySound(R.raw.sound1);
    	}
		// The mode advances after every call, including modes that have no branch. Mode 66 resets
		// to 0 and so leaves the counter at 1.
		tutorialMode++;
	}

	private void rollDice() {
		status = 37;
		// Reaching mode 63 at roll time rewinds to mode 61 and shows that message instead of
		// rolling. Status returns to 36, so the next fire rolls.
		if(isTutorial&&tutorialMode==63){
			status = 36;
			tutorialMode = 61;
			messageTutorial();
		}else{
			if(isTutorial){		    
			    doTutorialRoll();
			}else{
				// Outside the tutorial, outcome1 is forced to 5 only when neither die already
				// shows 5, GetAllies returns nothing, and this seat's counter equals sixHelp.
				if(outcome1 != 5 && outcome2 != 5 && GetAllies(-1, false, true).size()==0 && sixHelpCount[playersTurn]==sixHelp){
					outcome1 = 5;
				}
			}
			// When four rolls are already recorded and both dice show 5, outcome1 is lowered to 4.
			if(rolls.size()==4 && (outcome1==outcome2) && outcome1==5){
				outcome1--;
			}
		}
	}

	private void StartTutorial() {
		isTwoPlayers = false;
		startNewGame();
		createLodoBoard();
		StartRound();
		status = 35;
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

	private void StartRound() {
    	rolls.clear();
    	// Picks a random seat to open the round. Taking it modulo LanderAlpha.WHITE keeps it
    	// within the seat range used throughout this class.
    	playersTurn = Math.abs(new Random().nextInt(100))%LanderAlpha.WHITE;
    	int startTile = (playerTile+1)%LanderAlpha.WHITE;
   		for (int i=0; i<LanderAlpha.WHITE-1; i++) {
    		if(!isTwoPlayers){
    			// Single play seats opponents after the player, taken backwards through the
    			// journey from currentStage. Since i reaches WHITE-2, currentStage must be at
    			// least that large; resetJourney starts single play at stage 2 for this reason.
    			playerNames[(startTile+i)%LanderAlpha.WHITE] = journey[currentStage-i];//opponents
    			boardTalis[(startTile+i)%LanderAlpha.WHITE] = enemiesTalis[currentStage-i];
    			// On the first stage of a journey the player starts with no talisman, so one
    			// bought on the previous screen is cleared here.
    			if(currentStage == 2){
    				boardTalis[playerTile] = -1;
    			}
    		}else{
    			// Two-player mode seats a single opponent opposite the player (playerTile+2),
    			// always lets the player open, and breaks out after the first pass.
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
			// Every seat starts at 4. The status 27 handler later looks for the first seat still
			// holding 4.
			positions[i] = 4;
		}
    	for (int i=0; i<sixHelpCount.length; i++) {
    		sixHelpCount[i] = 0;
		}
    	// The player's cowries carry over from round to round; every opponent starts each round at
    	// zero.
    	for (int i = 0; i < boardCowries.length; i++) {	    		 
    		if(i != playerTile){
    			boardCowries[i] = 0;
    		}
    	}		
    	status = 25;
    	showOther = true;
    	gameRunning = true;
		v1 = 0;
		selectedSeed = -1;
    	
    }

    public void startNewGame() {
    	isTutorial = false;
    	position = -100;
	    PlaySound(R.raw.sound0);
    	currentStage = 0;
 		numberOfWins = 0;
		rolls.clear();
    	resetJourney();
    	status= 39;
    	// Fresh arrays of four are made here, so they must exist before the starting cowries are
    	// set below.
    	scores = new int[4];
    	positions = new int[4];
    	playerNames = new int[4];
    	boardTalis = new int[4];
    	boardCowries = new int[4];
		sixHelpCount = new int[4];		

		boardCowries[playerTile] = 20;
		
    	// The name CHEATER jumps straight to the final stage. TALISMAN007 loads the demon photo,
    	// sets isJavaDemon and renames the player.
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
    
    public void createLodoBoard(){
    	// 15x15 grid: each player gets a 6x6 base in one corner and a colored home column
    	board = new int[225];

    	for (int i=0; i<board.length;i++) {
			board[i] = LanderAlpha.WHITE;
		}
	    // Quadrants take successive seats, starting with the one after playerTile and wrapping
	    // modulo WHITE. Cells outside them keep WHITE.
	    int startTile = (playerTile+1)%LanderAlpha.WHITE;
    	for (int i=0; i<6;i++) {
    		for (int j=0; j<6;j++) {
    			board[i*15+j] = startTile;
    		}
    	}
    	// Cell 91 is row 6, column 1. Cells 106 to 110 are row 7, columns 1 to 5.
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
    	// Cell 23 is row 1, column 8. Column 7 is filled for rows 1 to 5.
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
    	// Cell 133 is row 8, column 13. Cells 114 to 118 are row 7, columns 9 to 13.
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
    	// Cell 201 is row 13, column 6. Column 7 is filled for rows 9 to 13.
    	board[201] = startTile;
    	for (int i=9; i<14;i++) {
    		board[i*15+7] = startTile;
    	}
    	
    	// All 16 seed slots start SLEEPING.
    	boardSeeds = new int[16];
		for (int i=0; i<boardSeeds.length; i++) {
			boardSeeds[i] = LanderAlpha.SLEEPING;
		}
    }
    
    /**
     * Counts exact matches. An empty array gives 0.
     */
    public int GetCount(int[] numbersArray, int number){
    	int count = 0;
		for (int i = 0; i < numbersArray.length; i++) {
			if(numbersArray[i]==number){
				count ++;
			}
		}
		return count;
    }
    
    public void resetJourney(){
    	// Each of the first 17 entries is a distinct value in 0..17, drawn from 18 possible, so
    	// the retry loop always finds a free value. The last entry is set to 18, which no random
    	// pick can produce.
    	journey = new int[18];
    	enemiesTalis = new int[18];
		Random random = new Random();
		currentStage = 0;
		playerScore = 0;
    	ArrayList<Integer> newHold = new ArrayList<Integer>();

		for (int i=0; i<journey.length-1; i++) {
			int c = Math.abs(random.nextInt(100))%journey.length;
			while (newHold.contains(c)) {
				c = Math.abs(random.nextInt(100))%journey.length;
			}
			journey[i] = c;
			// Each draw is 0..3, matching the talisman codes listed next to enemiesTalis.
			enemiesTalis[i] = Math.abs(random.nextInt(100))%4;
			newHold.add(journey[i]);
		}
		journey[journey.length-1] = journey.length;
		playersTurn = playerTile;
		journeyY = (journey.length*2-1)*challengers.getHeight()+20;
		if(!isTwoPlayers){
			// Single play opens at stage 2 so StartRound can read two earlier journey entries.
			currentStage = 2;
		}
		playerPositionY = (currentStage*2+1)*challengers.getHeight();
    }
}
