/*
 * Starts the game on Android and serves the game's ad and toast requests. onCreate sets itself as
 * the static instance and as SDKManager's adHandler before the game starts, so requests always
 * find a handler. Every ad method sends one Heyzap.getInstance() call through relay, which runs it
 * on the UI thread and reports the boolean it returns to each callback.
 */
package com.yzy.zombiekill;

import android.os.Bundle;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.draveno.zombie.IActivityRequestHandler;
import com.draveno.zombie.director.Director;
import com.sdk.ADCb;
import com.sdk.Heyzap;
import com.sdk.SDKManager;

import java.util.function.BooleanSupplier;

/** The phone start: runs the game and answers its ad requests through Heyzap. */
public class AndroidLauncher extends AndroidApplication implements IActivityRequestHandler {
	/**
	 * Null until onCreate runs, and then the latest activity.
	 */
	public static AndroidLauncher ins;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ins = this;
		// Registered before initialize starts the Director, so the first ad request the game makes
		// already has a handler.
		SDKManager.getInstance().adHandler = this;
		initialize(Director.getInstance(), new AndroidApplicationConfiguration());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// BaseScene.pause stopped the music; the Director brings it back on its next frame.
		if (Director.getInstance().getScreen() != null) {
			Director.getInstance().setRealResume(true);
		}
	}

	public void showToast() {
		// Toasts need a looper thread, so this is safe to call from the game's render thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(AndroidLauncher.this, "Watch a video to get free gems", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void showBannerAd(final boolean show, final ADCb... adCallbacks) {
		relay(() -> Heyzap.getInstance().showBanner(show), adCallbacks);
	}

	@Override
	public void intializeInterstitial(final ADCb... adCallbacks) {
		relay(() -> Heyzap.getInstance().fetchInterstitial(), adCallbacks);
	}

	@Override
	public void showInterstital(final ADCb... adCallbacks) {
		relay(() -> Heyzap.getInstance().showInterstitial(), adCallbacks);
	}

	@Override
	public void showVideoAD(final ADCb... adCallbacks) {
		relay(() -> Heyzap.getInstance().showVideo(), adCallbacks);
	}

	/** Asks Heyzap on the UI thread and answers every callback with the result. */
	private void relay(final BooleanSupplier ad, final ADCb... adCallbacks) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Heyzap is asked only once, however many callbacks there are; with no callbacks
				// the call still happens and its result is dropped.
				boolean ok = ad.getAsBoolean();
				for (ADCb cb : adCallbacks) {
					if (ok) {
						cb.onSuccess();
					} else {
						cb.onFail();
					}
				}
			}
		});
	}
}
