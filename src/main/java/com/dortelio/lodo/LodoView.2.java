package com.dortelio.lodo;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.ArrayList;

public class LodoView extends SurfaceView implements SurfaceHolder.Callback {

	private Context mContext;
	
	boolean vibration;
	boolean sound;

	private SoundPool soundPool;

	boolean isTwoPlayers;

	public static SharedPreferences settings;
	SharedPreferences.Editor editor;

	JavaSprite lodologo;
	LanderAlpha landerAlpha;
	MediaPlayer mediaPlayer;
	
	Vibrator vibrator;

	SurfaceHolder holder = getHolder();

	private int soundtrack;

	private int status;
	private int previousStatus;

	private int[] menusX;
	private int selectedMenu;
	private int position;
	private int numberOfWins;

	private int playerScore;

	private int[] scores;

	String highscoreName;

	private int playerPositionY;
	private int playerTile;

	private int[] journey;
	private int journeyY;
	private int[] enemiesTalis;
	private int currentStage;

	private int playersTurn;
	
	//game board
	private int[] boardSeeds;
	private int[] boardCowries;
	private int[] boardTalis;
	private int outcome1;
	private int outcome2;

	private int selectedSeed;
	private int selectedDice;
	
	private int[] playerNames;

	boolean showConfirm;
	boolean showMessage;
	boolean showOther;
	boolean isSmile;
	boolean isBack;
	boolean reverseMenu;
	
	String title;
	String message;

	//current game running
	boolean gameRunning = false;

	boolean startAfter;

	private int[] positions;

	ArrayList<Integer> rolls;
	ArrayList<Integer> peckable;
	ArrayList<Integer> moves;
	private int tutorialMode;

	private int wotcardX;
	boolean isTutorial;
	private int[] sixHelpCount;

	boolean versusForward;

	boolean isJavaDemon;
	
	boolean loadGameData(String key) {
		boolean result = false;
		
		try {
			// Any exception before result is set returns false, but the fields already parsed stay
			// overwritten.
			LoadProfile(key + "Profile");
			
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
			// Takes up to 18 saved values. A shorter list leaves the remaining stages at 0.
			for(int i = 0; i < data.length; ++i) {
				this.journey[i] = Integer.parseInt(data[i]);
			}
			
			this.enemiesTalis = new int[18];
			data = GetValue(key + "senemiestalis").split(",");
			// The fixed-size arrays below need at least as many saved values as their length.
			// Extra values are ignored.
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
			// Each list is loaded in its own try, so a failed list keeps its previous value. An
			// empty saved list is stored as "", and parsing "" throws, so it also keeps the
			// previous value.
			try {
				this.rolls = LoadHolder(key + "srolls");
			} catch (Exception e) {}
			try {
				this.peckable = LoadHolder(key + "peckable");
			} catch (Exception e) {}
			try {
				this.moves = LoadHolder(key + "moves");
			} catch (Exception e) {}
			
			if(this.status == 23) {
				// Places wotcardX one logo width to the left of x = 0.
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
	
	protected void lodoDeactivated() {
		try
		{
			editor = settings.edit();
			// A save made at status 33 is restored as status 12.
			if(this.status == 33)
				this.status = 12;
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
			
			// These status groups and their save calls must match the branches in lodoActivated
			// that read them back.
			if(this.status == 9
				|| this.status == 5
				|| this.status == 15
				|| this.status == 101
				|| this.status == 102
					) {
				this.SaveProfile("tombProfile");
				AddValue("tombstartAfter", "" + this.startAfter);
			}
			else if (this.status == 18 || this.status == 27 ||
					this.status == 97 || this.status == 39 ||
					status == 25) {
				this.saveGameData("tomb");
			}
			else {
				if (this.gameRunning || this.status == 13 || this.status == 12
						|| this.status == 23) {
					this.saveGameData("tomb");
				}
			}

			// Nothing is written until commit. If an AddValue throws, the whole snapshot is
			// dropped, and sound is still released in finally.
			editor.commit();
		}
		catch(Exception e){}
		finally {
			this.ReleaseSound();
		}		
	}

	protected void lodoActivated() {
		try {
			// -100 is the value DoBack checks to choose between status 8 and 6 when leaving status
			// 14.
			this.position = -100;
			this.showOther = false;
			
			String current = GetValue("tombstatus");
			if(current.length() > 0)
				this.status = Integer.parseInt(current);
			// Status 4 or 2 restores nothing else. It normalizes to 2 and turns sound on.
			if(this.status == 4 || this.status == 2) {
				this.status = 2;
				sound = true;
			}
			else {
					if(this.status == 97)
						this.PlaySound(R.raw.sound1);
					
					// Sound defaults to on when no saved value exists.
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
					if(current.length() > 0 && this.status != 2)
						this.isJavaDemon = Boolean.parseBoolean(current);

					if(this.status == 9
							|| this.status == 5
							|| this.status == 15
							|| this.status == 101
							|| this.status == 102
								) {
						LoadProfile("tombProfile");
						this.startAfter = Boolean.parseBoolean(GetValue("tombstartAfter"));
					}
					else if (this.status == 18 || this.status == 27 ||
							this.status == 97 || this.status == 39 ||
							status == 25) {
						if (this.status == 25)
							this.showOther = true;
						this.loadGameData("tomb");
					}
					else {
						if (this.gameRunning || this.status == 13 || this.status == 12
								|| this.status == 23) {
							this.loadGameData("tomb");
						}
					}
					
					if(this.isJavaDemon)
						highscoreName = "IAmJava>=)";
					
					current = GetValue("tombisTutorial");
					if(current.length() > 0)
						this.isTutorial = Boolean.parseBoolean(current);
					
					// A missing tutorialMode key throws here, which skips checkForPause and the
					// soundtrack restore.
					this.tutorialMode = Integer.parseInt(GetValue("tutorialMode"));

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
			
			// Written whether or not the restore succeeded, so the next activation without a fresh
			// save starts at status 2.
			this.AddValue("tombstatus", "2");
			this.AddValue("tombisTutorial", "false");
			this.AddValue("tombshowMessage", "false");
			this.AddValue("tombshowConfirm", "false");
			AddValue("tombgameRunning", "false");
			this.editor.commit();
			
			// Sound(true) calls ResumeSound, which restarts a track chosen by the restored status.
			this.Sound(sound);
		}
	}
	
	/**
	 * A shown dialog or an existing status of 12, 13 or 23 is kept. Otherwise a running game is
	 * sent to 13 (tutorial) or 12 and remembers previousStatus for DoBack.
	 */
	void checkForPause() {
		if(this.status == 23)
			this.versusForward = false;
		if (showConfirm || showMessage || this.status == 12 ||
				this.status == 13 || this.status == 23) {
			if(this.status == 13)
				this.showOther = true;
		}
		else if(gameRunning  && isTutorial) {
			this.previousStatus = this.status;
			this.status = 13;
			this.showOther = true;
		}
		else if (this.gameRunning	&& this.status != 25) {
			this.previousStatus = this.status;
			this.status = 12;
		}
	}

	void SaveHolder(String key, ArrayList<Integer> holder) {
		try {
			String data = "";
			// Joins the values with commas, so [3, 5, 6] is stored as "3,5,6". An empty list is
			// stored as "".
			for(int i = 0; i < holder.size(); ++i) {
				if(data.length() > 0)
					data += ",";
				data += holder.get(i);
			}
			AddValue(key, data);
			// Also writes a copy under key + "NS". Both writes need editor from settings.edit()
			// and a later commit.
			editor.putString(key + "NS", data);
		}
		catch(Exception e) {
			
		}
	}
	
	ArrayList<Integer> LoadHolder(String key) {
		ArrayList<Integer> result = new ArrayList<Integer>();
		
		String[] data = GetValue(key).split(",");
		for(int i = 0; i < data.length; ++i) {
			result.add(Integer.parseInt(data[i]));
		}
		return result;
	}
	
	/**
	 * Returns "" for a missing key, which is why callers test length() > 0 before parsing.
	 */
	String GetValue(String key) {
		String value = "";
		if(settings.contains(key))
			value = settings.getString(key, "");
		return value;
	}
	
	void AddValue(String key, String value) {
		if(settings.contains(key))
			this.editor.remove(key);
		editor.putString(key, value);
	}
	
	/* find position in array */
	static int IndexOf(final int[] array, final int searchKey) {
	    // Returns the first matching index, or -1 when searchKey is absent.
	    int index = -1;
	    for (int i = 0; i < array.length; i++) {
	      if (searchKey == array[i]) {
	        index = i;
	        break;
	      }
	    }
	    return index;
	}
	
	void Vibration(int time) {
		if(vibration && vibrator != null)
			vibrator.vibrate(time);
	}

	void Sound(boolean flag) {
		this.sound = flag;
		if(!flag)
			this.ReleaseSound();
		else
			this.ResumeSound();
	} 

	void ReleaseSound() {
		try {
			this.mediaPlayer.stop();
			this.mediaPlayer.release();
			
			this.mediaPlayer = null;
		}
		catch(Exception ex) {}
	}

	void ResumeSound() {	
		// peckable must be non-null here.
		if(this.status == 13 || this.status == 12 ||
				this.status == 25 || this.status == 39 ||
				this.status == 18 || this.status == 23 ||
				this.status == 27 || this.peckable.size() > 0
				|| this.gameRunning)
			this.PlaySound(R.raw.sound0);
		else if(this.status == 14) {
			this.PlaySound(R.raw.credits);
		}
		else
			this.PlaySound(R.raw.sound1);
	}

	void PlaySound(int resource) {
		// Does nothing while sound is off, so soundtrack keeps the last track actually started.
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

				// If create returns null, the exception is swallowed and soundtrack is left
				// unchanged.
				mediaPlayer = MediaPlayer.create(mContext, resource);
				mediaPlayer.setLooping(true);
				mediaPlayer.start();

				soundtrack = resource;
			}
			catch(Exception ex) {}
		}
	}

	void PlayEffect(int resource) {
		AudioManager audioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
		float actualVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Scales the effect by the music stream volume, for example volume 5 of 15 plays at about
		// 0.33.
		float volume = actualVolume / maxVolume;

		// resource is a SoundPool sound ID, played once at priority 1 and normal rate.
		soundPool.play(resource, volume, volume, 1, 0, 1f);
	}
	
	public boolean DoBackButton() {
		boolean result = false;		
		// With an overlay showing on these statuses, back only closes the overlay.
		if(this.showOther && (this.status == 4 || this.status == 6
					|| this.status == 12 || this.status == 5)) {
			this.showOther = false;
		}
		else if(this.status == 6 || this.status == 5 
					|| this.status == 12) {
			// start the reverse menu animation
			this.isBack = true;
			this.reverseMenu = true;
			// Moves the first menu one step off its position so the reverse animation begins.
			--menusX[0];
			return result;
		}
		else
			result = DoBack();
		return result;
	}

	public boolean DoBack() {
		// Returns true only at status 4 or 2. Every other branch handles the back press itself.
		boolean result = false;
		if(this.isSmile) {
			this.isSmile = false;
			this.showOther = false;
		}
		else if(this.showMessage) {
			// An open message or confirm dialog only changes landerAlpha.messageStatus (3 or 1).
			// Status is left as it is.
			this.landerAlpha.messageStatus = 3;
			return result;
		}
		else if(this.showConfirm) {
			this.landerAlpha.messageStatus = 1;
			return result;
		}
		else if(this.status == 4 || status == 2) {
			return true;
		}
		else if(this.status == 101)
			status = 5;
		else if(status == 13) {
			this.showOther = false;
			this.status = this.previousStatus;
		}
		else if(this.status == 6
				|| this.status == 5) {
			this.status = 4;
			ResetMenus();
		}
		else if (this.status == 15) {
			if(this.highscoreName.length() == 0)
				this.highscoreName = "Jane Doe";
			this.status = 5;
		}
		else if(this.status == 14 || this.status == 8
				|| (status == 9 && !this.startAfter)) {
			if (this.status == 14) {
				this.PlaySound(R.raw.sound1);
				if (this.position != -100)
					this.status = 8;
				else
					this.status = 6;
			}
			else {
				this.status = 6;
				this.position = -100;
			}
			ResetMenus();
		}
		else if (status == 9
				&& this.startAfter) {
			status = 5;
			// The IAmJava>=) name goes back to status 4 instead of 5.
			if(this.highscoreName.equalsIgnoreCase("IAmJava>=)")) {
				this.status = 4;
				ResetMenus();
			}
		}
		else if(status == 12) {
			this.status = this.previousStatus;
			this.selectedMenu = 0;
		}
		else if (this.status == 33) {
			this.status = 12;
		}
		else if (this.gameRunning && !showMessage && !showConfirm
				&& this.status != 12 && this.status != 25) {
			this.previousStatus = this.status;
			if(!this.isTutorial)
				this.status = 12;
			else {
				this.showConfirm = true;
				this.title = "EXIT TUTORIAL";
				this.message = "Are you sure you want to quit this tutorial?";
			}
			this.selectedMenu = 0;
			ResetMenus();
			this.showOther = false;
		}
		else if (this.status == 25) {
			this.showOther = !this.showOther;
			this.status = 35;
			// Shows the warning only at the last journey stage, for example stage 17 of 18.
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

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		// Consumes every key release.
		return true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();

		// Down passes mode 0 and move passes mode 2. Returning true keeps the rest of the gesture
		// coming to this view.
		if (action == MotionEvent.ACTION_DOWN) {
			ProcessTouchDown(event, 0);
		}
		else if (action == MotionEvent.ACTION_MOVE) {
			ProcessTouchDown(event, 2);
		}
		else if (action == MotionEvent.ACTION_UP) {
			ProcessTouchRelease(event);
		}
		
		return true;
	}
}
