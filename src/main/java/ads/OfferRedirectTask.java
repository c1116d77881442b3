/*
 * Copies an ad offer's fields into a RedirectRequest on a new thread and passes it to
 * AdsHelper.redirect, with an optional listener. Each launch starts its own thread, so the work
 * stays off the caller's thread. A null offer does nothing. Offers with one specific position id
 * also send an extra report after the redirect call returns.
 */
package ads;

import android.content.Context;
import com.utils.LogUtils;

public final class OfferRedirectTask implements Runnable {
	private Context context;
	private AdsLibListener callback;
	private AdOffer offer;
	
	/**
	 * Private, so tasks are created only through launch, which passes a null callback, or
	 * launchWithCallback.
	 */
	private OfferRedirectTask(Context context, AdOffer offer, AdsLibListener callback) {
		this.context = context;
		this.offer = offer;
		this.callback = callback;
	}
	
	public static void launch(Context context, AdOffer offer) {
		Runnable task =  new OfferRedirectTask(context, offer, null);
		new Thread(task).start();
	}
	
	
	public static void launchWithCallback(Context context, AdOffer offer, AdsLibListener callback) {
		Runnable task =  new OfferRedirectTask(context, offer, callback);
		new Thread(task).start();
	}

	@Override
	public final void run() {
		if (offer != null) {
			RedirectRequest rq = new RedirectRequest();
			rq.setId(offer.getId());
			rq.setPackageName(offer.getPackageName());
			rq.setClickUrl(offer.getClickUrl());
			rq.setImpressionUrl(offer.getImpressionUrl());
			rq.setDeviceInfo(DeviceInfo.getInfo(context));
			rq.setPositionId(String.valueOf(offer.getPositionId()));
			// The ad id comes from the AdIdProvider singleton for this context and is sent as a
			// string.
			rq.setAdId(String.valueOf(AdIdProvider.getInstance(context).getId()));
			rq.setSource(offer.getSource());
			rq.setLabel(offer.getLabel());
			rq.setOfferType(offer.getOfferType());
			rq.setFlag(false);
			rq.setExtra(offer.getExtra());
			LogUtils.log("AdsBusinessLib", "OfferUrlRedirectTask begin Redirect Url request = " + rq.getRedirectUrl() + ";PositionId:" + offer.getPositionId());

			AdsHelper.redirect(context, rq, callback);

			if (offer.getPositionId() == 1005) {
				LogUtils.log("AdsBusinessLib", "PUGetRefer");
				DataReportKit.getInstance().getReport("mbv", "", AdConstants.REFER_REPORT).send();
			}
		}
	}
}
