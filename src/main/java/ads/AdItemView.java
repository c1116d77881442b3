/*
 * A tile for one offer that stacks the icon, a progress ring over the icon and a title in one
 * FrameLayout, where later children draw on top. setOffer binds the offer, download updates drive
 * the ring through setState and setProgress, and setInstalled switches taps from reporting a click
 * to launching the app. Taps before any offer is bound do nothing.
 */
package ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welledex.ads.MvOfferInfo;
import com.welledex.appsalib.adsinterface.AdsManagerInterface;

/**
 * One showcase card: the offer's icon over its title, with a ring for download progress. A tap
 * reports an ad click, or opens the app once it is installed.
 */
public final class AdItemView extends FrameLayout implements View.OnClickListener {
    private final ImageView iconView;
    private final TextView titleView;
    private final CircularProgressView progressView;
    private MvOfferInfo offer;
    private boolean installed = false;

    public AdItemView(Context context) {
        super(context);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(iconView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Added after the icon so the ring draws over it; it stays hidden until a download
        // reports.
        progressView = new CircularProgressView(context);
        progressView.setVisibility(INVISIBLE);
        addView(progressView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        titleView = new TextView(context);
        titleView.setTextColor(0xFF000000);
        titleView.setTextSize(12.0f);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // The title overlaps the icon until setIconSize pushes it down.
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
    }

    /** Binds the offer; returns its icon, or null (offer not bound) when the icon does not load. */
    public Bitmap setOffer(MvOfferInfo offer) {
        Bitmap icon = AdUtils.loadBitmap(offer.getAppIconPath());
        // A failed load leaves any earlier offer, icon and title in place.
        if (icon == null) {
            return null;
        }
        this.offer = offer;
        iconView.setImageBitmap(icon);
        titleView.setText(offer.getTitle());
        return icon;
    }

    /** The icon is a square of px; the title sits under it. */
    public void setIconSize(int px) {
        iconView.setLayoutParams(new LayoutParams(px, px));
        progressView.setLayoutParams(new LayoutParams(px, px));
        LayoutParams params = (LayoutParams) titleView.getLayoutParams();
        // The title's top margin equals the icon's side, so a 96 px icon puts the title 96 px
        // down.
        params.topMargin = px;
        titleView.setLayoutParams(params);
    }

    public String getPackageName() {
        return offer == null ? null : offer.getPackageName();
    }

    public void setInstalled() {
        installed = true;
        progressView.setVisibility(INVISIBLE);
    }

    /** Download states: 16 finished and 32 failed hide the ring; any other shows it. */
    public void setState(int state) {
        progressView.setVisibility(state == 16 || state == 32 ? INVISIBLE : VISIBLE);
    }

    public void setProgress(int percent) {
        // This shows the ring whatever the last state was, so a progress update after state 16 or
        // 32 brings the ring back.
        progressView.setVisibility(VISIBLE);
        progressView.setProgress(percent);
    }

    @Override
    public void onClick(View v) {
        if (offer == null) {
            return;
        }
        if (installed) {
            Intent launch = getContext().getPackageManager().getLaunchIntentForPackage(offer.getPackageName());
            // This is null when the package has no launcher activity or is no longer installed,
            // and the tap then does nothing.
            if (launch != null) {
                // Needed because the view's context need not be an Activity.
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(launch);
            }
        } else {
            AdsManagerInterface.getAdsManagerInterface(getContext())
                    .adsClickNotification(offer.getAdPosition(), offer.getPackageName());
        }
    }
}
