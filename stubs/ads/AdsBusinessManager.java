package ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.utils.LogUtils;
import com.welledex.ads.AdError;
import com.welledex.ads.MvAdListener;
import com.welledex.ads.MvInternalAdListener;
import com.welledex.ads.MvNativeAdBuild;
import com.welledex.ads.MvOfferInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the ad core's request manager. A request gets its offers from the stand-in list
 * (OfferCatalog); each offer's referrer is looked up in turn (OfferRedirectTask, AdsLibCallback)
 * and then the list goes to the request's MvAdListener on the main thread, or an AdError when
 * the list is empty. Shows, clicks and installs of an offer go to the request's
 * MvInternalAdListener (through AdListenerNotifier) and to the offer's tracking URLs (DataReporter).
 * There is no download manager: nothing is downloaded.
 */
public final class AdsBusinessManager {
    private static AdsBusinessManager instance;

    final Context context;
    final Map<Integer, AdsAppInfo> appInfoMap = new ConcurrentHashMap<>();
    final AdsLibListener referrerHandler = new AdsLibCallback(this);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger nextRequestId = new AtomicInteger(1);

    private AdsBusinessManager(Context context) {
        this.context = context;
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                Uri data = intent.getData();
                if (data != null) {
                    onInstalled(data.getSchemeSpecificPart());
                }
            }
        }, filter);
    }

    /** One per application (a new one when the application changes, as between Robolectric tests). */
    public static synchronized AdsBusinessManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AdsBusinessManager(context.getApplicationContext());
        }
        return instance;
    }

    public void requestOffers(MvNativeAdBuild build) {
        int requestId = nextRequestId.getAndIncrement();
        build.setRequestID(requestId);
        AdsAppInfo info = new AdsAppInfo(build, OfferCatalog.select(context, build, requestId));
        appInfoMap.put(requestId, info);
        if (info.offers.isEmpty()) {
            mainHandler.post(new OfferErrorNotifier(this, requestId, info, AdError.NO_OFFER));
        } else {
            queryReferrer(this, info, referrerHandler);
        }
    }

    public AdOffer getAppInfoOv(String fileName, int requestId) {
        return AppInfoLoader.getOffer(context, requestId, fileName, appInfoMap);
    }

    public void onShow(String packageName) {
        AdOffer offer = AppInfoLoader.getOffer(context, -1, packageName, appInfoMap);
        if (offer != null) {
            AdListenerNotifier.notifyShowSuccess(context, offer.getRequestId(), packageName, appInfoMap);
            new DataReporter(context, offer).sendShowReport();
        }
    }

    /** A click also opens the app's store page; the jump report says whether one opened. */
    public void onClick(String packageName) {
        AdOffer offer = AppInfoLoader.getOffer(context, -1, packageName, appInfoMap);
        if (offer != null) {
            AdListenerNotifier.notifyClick(context, offer.getRequestId(), packageName, appInfoMap);
            DataReporter reporter = new DataReporter(context, offer);
            reporter.sendClickReport();
            Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            store.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            boolean opened = true;
            try {
                context.startActivity(store);
            } catch (Exception e) {
                opened = false;
            }
            reporter.sendJumpGpReport(opened);
        }
    }

    public void onClose(String packageName) {
        AdOffer offer = AppInfoLoader.getOffer(context, -1, packageName, appInfoMap);
        if (offer != null) {
            AdListenerNotifier.notifyClose(context, offer.getRequestId(), packageName, appInfoMap);
        }
    }

    void onInstalled(String packageName) {
        AdOffer offer = AppInfoLoader.getOffer(context, -1, packageName, appInfoMap);
        if (offer != null) {
            new DataReporter(context, offer).sendInstallReport();
            AdsAppInfo info = appInfoMap.get(offer.getRequestId());
            MvInternalAdListener listener = info == null ? null : info.adBuild.getMvInternalAdListener();
            if (listener != null) {
                listener.onInstall(packageName, offer.getRequestId());
            }
        }
    }

    static AdOffer getOfferByPackage(AdsAppInfo info, String packageName) {
        for (AdOffer offer : info.offers) {
            if (offer.getPackageName().equals(packageName)) {
                return offer;
            }
        }
        return null;
    }

    /** True once every offer's referrer has been asked for. */
    static boolean hasOfferList(AdsAppInfo info) {
        for (AdOffer offer : info.offers) {
            if (!offer.referQueried) {
                return false;
            }
        }
        return true;
    }

    static void sendOfferCallback(AdsBusinessManager manager, int requestId, AdsAppInfo info) {
        final MvAdListener listener = info.adBuild.getMvAdListener();
        if (listener == null) {
            return;
        }
        final List<MvOfferInfo> offers = new ArrayList<>();
        for (AdOffer offer : info.offers) {
            offers.add(offer.toOfferInfo());
        }
        final int offerType = info.adBuild.getOfferType();
        manager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.getOfferResult(offerType, offers);
            }
        });
    }

    /** Asks for the referrer of the next offer not yet asked for. */
    static void queryReferrer(AdsBusinessManager manager, AdsAppInfo info, AdsLibListener handler) {
        for (AdOffer offer : info.offers) {
            if (!offer.referQueried) {
                offer.referQueried = true;
                OfferRedirectTask.launchWithCallback(manager.context, offer, handler);
                return;
            }
        }
    }

    static void removeRequest(AdsBusinessManager manager, int requestId) {
        manager.appInfoMap.remove(requestId);
    }

    /** There is no download manager to ask again; the caller counts the retry. */
    static void retryDownload(AdsBusinessManager manager, AdOffer offer) {
        LogUtils.i("AdsBusinessLib", "retryDownload " + offer.getPackageName() + ": no download manager");
    }
}
