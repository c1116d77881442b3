/*
 * Sets up AppInfo, AdConfig and AdsBusinessManager, then shows ads by UI type. 740001 starts
 * ProxyActivity and 2001 opens the drawer through MvAdDisplay. Any other value requests offers
 * with a Presenter that passes the result on to the build's own listener. The Presenter then shows
 * the first offer as a floating ad for 1010, or as a centred card for 1008 when the context is an
 * Activity.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.du.appsadlib.ui.FloatAdManager;
import com.du.appsadlib.ui.ProxyActivity;
import com.utils.DensityUtils;
import com.utils.LogUtils;
import com.welledex.ads.AdError;
import com.welledex.ads.MvAdDisplay;
import com.welledex.ads.MvAdListener;
import com.welledex.ads.MvNativeAdBuild;
import com.welledex.ads.MvOfferInfo;

import java.util.List;

/**
 * Stand-in for the ad core's entry and presenter. init sets up the SDK's state. An ad to show is
 * requested like any other and its first offer goes to the SDK's own view for the ads position:
 * 1008 the interstitial card (ads.AdCardView, in the Activity shown), 1010 the floating ad
 * (FloatAdManager); by UI type also 2001 the "HOT APPS" drawer and 740001 the showcase. Other
 * positions have no view here and show nothing.
 */
public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        AppInfo.init(context);
        AdConfig.init(context);
        AdsBusinessManager.getInstance(context);
    }

    public static void showAd(Context context, int uiType) {
        if (uiType == 740001) {
            Intent intent = new Intent(context, ProxyActivity.class);
            intent.putExtra("adstype", 740001);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (uiType == 2001) {
            MvAdDisplay display = new MvAdDisplay();
            display.initAdDisplay(context);
            display.showDrawer(102, false);
        } else {
            showNativeAd(context, MvNativeAdBuild.createMvNativeAdBuild().setAdsPosition(uiType));
        }
    }

    /** The build's own MvAdListener, if any, still gets the result. */
    public static void showNativeAd(Context context, MvNativeAdBuild build) {
        build.setMvAdListener(new Presenter(context, build.getAdsPosition(), build.getMvAdListener()));
        AdsBusinessManager.getInstance(context).requestOffers(build);
    }

    private static final class Presenter implements MvAdListener {
        private final Context context;
        private final int position;
        private final MvAdListener listener;

        Presenter(Context context, int position, MvAdListener listener) {
            this.context = context;
            this.position = position;
            this.listener = listener;
        }

        @Override
        public void getOfferResult(int offerType, List<MvOfferInfo> offers) {
            if (listener != null) {
                listener.getOfferResult(offerType, offers);
            }
            MvOfferInfo offer = offers.get(0);
            if (position == 1010) {
                new FloatAdManager(context).enqueue(offer, true, offerType, false, 0, false);
            } else if (position == 1008 && context instanceof Activity) {
                showInterstitial((Activity) context, offer);
            } else {
                LogUtils.i("AdManager", "no view for position " + position);
            }
        }

        @Override
        public void onError(AdError error) {
            if (listener != null) {
                listener.onError(error);
            }
        }

        private void showInterstitial(Activity activity, final MvOfferInfo offer) {
            final AdCardView card = new AdCardView(activity);
            card.buildLayout(true);
            card.setImage(offer.getAppIconPath());
            card.getTitleView().setText(offer.getTitle());
            card.getDescriptionView().setText(offer.getDescription());
            final AdsBusinessManager core = AdsBusinessManager.getInstance(activity);
            card.getCloseIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ViewGroup) card.getParent()).removeView(card);
                    core.onClose(offer.getPackageName());
                }
            });
            card.getInstallButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ViewGroup) card.getParent()).removeView(card);
                    core.onClick(offer.getPackageName());
                }
            });
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtils.dipToPx(activity, 300),
                    DensityUtils.dipToPx(activity, 400));
            params.gravity = Gravity.CENTER;
            activity.addContentView(card, params);
            core.onShow(offer.getPackageName());
        }
    }
}
