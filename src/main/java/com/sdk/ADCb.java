package com.sdk;

/** Told the outcome of an ad request. */
public interface ADCb {
	void onSuccess();

	void onFail();
}
