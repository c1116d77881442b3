/*
 * Plays and stops libGDX music and sounds from a worker thread. playMusic, playSound, stopMusic
 * and stopSound each queue a task; run takes them oldest first through getTask, waiting while the
 * queue is empty, and calls execute on each. Because run holds the object's monitor except while
 * waiting, a call that queues a task blocks until the task being executed finishes.
 */
package com.draveno.zombie.director;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;

public class SoundTask implements Runnable {
	public abstract class Task{
		public abstract void execute();
	}

	public class TaskMusic extends Task {
		private Music music;
		private float musicVolume;
		/**
		 * Set by the boolean constructor, which leaves musicVolume at 0.
		 */
		private boolean stop = false;

		@Override
		public void execute() {			
			Gdx.app.debug("TaskMusic", "execute");
			// Music that is already playing only has its volume updated. Music that is not playing
			// is started looping, and the method returns. A stop request only stops.
			if(!stop){
				try{
					if(!music.isPlaying()){
						try{
							music.setLooping(true);
							music.setVolume(this.musicVolume);
							music.play();
						}catch(Exception e){
							e.printStackTrace();
						}
						return;
					}
				}catch(Exception e){
					Gdx.app.error("TaskMusic", "ERROR!!!");
					e.printStackTrace();
					return;
				}
				// Reached only when the music was already playing.
				music.setVolume(this.musicVolume);
			}else{
				music.stop();
			}
		}

		public TaskMusic(Music music, float musicVolume){
			Gdx.app.debug("TaskMusic", "create");
			this.music = music;
			this.musicVolume = musicVolume;
		}
		public TaskMusic(Music music, boolean stop){
			Gdx.app.debug("TaskMusic", "create");
			this.music = music;
			this.stop = stop;
		}
	}
	
	public class TaskSound extends Task {
		private Sound sound;
		private float soundVolume;
		private boolean stop = false;

		@Override
		public void execute(){
			Gdx.app.debug("TaskSound", "execute");
			if(stop){
				// Stops every playing instance of this sound.
				sound.stop();
				return;
			}
			// Plays at the given volume with pitch 1 and centered pan; each call starts another
			// instance.
			sound.play(soundVolume, 1f, 0f);
		}

		public TaskSound(Sound sound, float soundVolume) {
			Gdx.app.debug("TaskSound", "create");
			this.sound = sound;
			this.soundVolume = soundVolume;
		}
		public TaskSound(Sound sound, boolean stop) {
			Gdx.app.debug("TaskSound", "create");
			this.sound = sound;
			this.stop = stop;
		}
	}
	
	private Array<Task> tasks = new Array<Task>(8);

	public SoundTask() {
		Gdx.app.debug("SoundTask", "create");
	}
	
	private synchronized void addTask(Task task){
		tasks.add(task);
		// Wakes run if it is waiting in getTask.
		this.notify();
	}

	/**
	 * Oldest first: if a play and then a stop for the same music are queued before the thread
	 * wakes, the play runs first.
	 */
	private synchronized Task getTask(){
		Task result = null;
		try {
			while(this.tasks.size == 0){
				wait();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			// After an interrupt with the queue empty, null is returned and run's loop ends.
			if (tasks.size != 0) {
				// Removing index 0 shifts the remaining tasks down.
				result = tasks.removeIndex(0);
			}
			// returning here also swallows any error thrown while waiting
			return result;
		}
	}
	
	public boolean noTask(){
		return tasks.size == 0;
	}

	public void playMusic(Music music, float musicVolume) {
		addTask(new TaskMusic(music, musicVolume));
	}
	public void playSound(Sound sound, float soundVolume) {
		addTask(new TaskSound(sound, soundVolume));
	}

	@Override
	public synchronized void run() {
		Gdx.app.debug("SoundTask", "start");
		Task task;
		while((task = this.getTask()) != null){
			task.execute();
		}
		Gdx.app.debug("SoundTask", "end");
	}

	public void stopMusic(Music music) {
		addTask(new TaskMusic(music, true));
	}
	public void stopSound(Sound sound) {
		addTask(new TaskSound(sound, true));
	}
}
