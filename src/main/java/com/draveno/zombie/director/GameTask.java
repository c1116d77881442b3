/*
 * Writes typed values into a Preferences store. Each Task takes parallel arrays: entry i writes
 * keys[i] with the value from the array matching types[i] (Integer, Boolean, Long or Float), and
 * other types are skipped. putPreference builds a Task whose constructor writes and flushes at
 * once on the calling thread. run drains a queue of tasks, calling execute on each, and waits
 * while the queue is empty.
 */
package com.draveno.zombie.director;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;

public class GameTask implements Runnable {
	public class Task{
		private Preferences preferences;
		private int size;
		private String[] keys;
		private Class[] types;
		private int[] intValues;
		private boolean[] boolValues;
		private long[] longValues;
		private float[] floatValues;

		public void execute() {
			Gdx.app.debug("TaskSharedPreference", "execute");
			for(int i = 0; i < size; i++){
				if(types[i] == Integer.class){
					preferences.putInteger(keys[i], intValues[i]);
				}else if(types[i] == Boolean.class){
					preferences.putBoolean(keys[i], boolValues[i]);
				}else if(types[i] == Long.class){
					preferences.putLong(keys[i], longValues[i]);
				}else if(types[i] == Float.class){
					preferences.putFloat(keys[i], floatValues[i]);
				}
			}
			preferences.flush();
		}

		/**
		 * Only the first size entries are read, and each value array must be long enough for the
		 * indexes its type selects.
		 */
		public Task(Preferences preferences, int size, Class[] types, String[] keys, int[] intvalues, boolean[] boolvalues, long[] longvalues, float[] floatvalues) {
			Gdx.app.debug("TaskSharedPreference", "create");
			this.preferences = preferences;
			this.size = size;
			this.keys = new String[size];
			this.types = new Class[size];
			this.intValues = new int[size];
			this.boolValues = new boolean[size];
			this.longValues = new long[size];
			this.floatValues = new float[size];
			for(int i = 0; i < size; i++){
				this.keys[i] = keys[i];
				this.types[i] = types[i];
				if(types[i] == Integer.class){
					// Assigns the field, since the parameter name differs from it only in case.
					intValues[i] = intvalues[i];
				}else if(types[i] == Boolean.class){
					boolValues[i] = boolvalues[i];
				}else if(types[i] == Long.class){
					longValues[i] = longvalues[i];
				}else if(types[i] == Float.class){
					floatValues[i] = floatvalues[i];
				}
			}

			try {
				for(int i = 0; i < size; i++){
					if(types[i] == Integer.class){
						preferences.putInteger(this.keys[i], intValues[i]);
					}else if(types[i] == Boolean.class){
						preferences.putBoolean(this.keys[i], boolValues[i]);
					}else if(types[i] == Long.class){
						preferences.putLong(this.keys[i], longValues[i]);
					}else if(types[i] == Float.class){
						preferences.putFloat(this.keys[i], floatValues[i]);
					}
				}
				// Exceptions from the writes or the flush are caught and dropped, so the
				// constructor returns normally.
				preferences.flush();
        	}catch(Exception e){
        	}
		}
	}
	
	private Array<Task> tasks = new Array<Task>(8);

	public GameTask() {
		Gdx.app.debug("GameTask", "create");
	}

	private synchronized void addTask(Task task){
		tasks.add(task);
		// Wakes the thread waiting in getTask.
		this.notify();
	}

	private synchronized Task getTask(){
		Task result = null;
		try {
			while(this.tasks.size == 0){
				wait();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			// After an interrupt with the queue empty, null is returned, which ends run.
			if (tasks.size != 0) {
				// pop takes the newest task, so queued tasks run last-in first-out.
				result = tasks.pop();
			}
			// returning here also swallows any error thrown while waiting
			return result;
		}
	}
	
	public boolean noTask(){
		return tasks.size == 0;
	}

	public void putPreference(Preferences preferences, int size, Class<?>[] types, String[] keys, int[] intvalues, boolean[] boolvalues, long[] longvalues, float[] floatvalues) {
		new Task(preferences, size, types, keys, intvalues, boolvalues, longvalues, floatvalues);
	}
	
	@Override
	public void run() {
		Gdx.app.debug("GameTask", "start");
		Task task;
		while((task = this.getTask()) != null){
			task.execute();
		}
		Gdx.app.debug("GameTask", "end");
	}
}
