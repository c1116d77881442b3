package com.yzy.zombiekill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.sdk.ADCb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
	private final AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).get();
	private final StringBuilder answers = new StringBuilder();

	private ADCb callback(final String name) {
		return new ADCb() {
			@Override
			public void onSuccess() {
				answers.append(name).append("+ ");
			}

			@Override
			public void onFail() {
				answers.append(name).append("- ");
			}
		};
	}

	@Test
	public void showToastShowsAShortToast() {
		launcher.showToast();
		ShadowLooper.idleMainLooper();
		assertNotNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void everyAdCallReachesHeyzapAndAnswersEachCallback() {
		launcher.showBannerAd(true, callback("banner"));
		launcher.intializeInterstitial(callback("fetch"));
		launcher.showInterstital(callback("pop"));
		launcher.showVideoAD(callback("video1"), callback("video2"));
		ShadowLooper.idleMainLooper();
		assertEquals("banner+ fetch+ pop+ video1+ video2+ ", answers.toString());
	}
}
