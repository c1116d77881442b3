/*
 * Builds an ad card inside this FrameLayout: a vertical column holding a large image, title,
 * rating, price, description and a centered install button row, with an app icon and a close
 * button layered on top. buildLayout creates every child, so it must run before setIcon, setImage,
 * the getters or any layout pass. The compact flag it stores picks fixed dp row heights or
 * weight-based rows, and setIcon and onLayout read it again. In full mode onLayout moves the icon
 * so it straddles the image's bottom edge. In compact mode the first changed layout may start the
 * entrance animation.
 */
package ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.du.appsadlib.ui.WaveLoadingView;
import com.utils.DensityUtils;

public final class AdCardView extends FrameLayout {
	private ImageView imageView = null;
	private AdIconView iconView = null;
	private TextView titleView = null;
	private TextView descriptionView = null;
	private TextView priceView = null;
	private WaveLoadingView ratingView = null;
	private CloseIconView closeIcon = null;
	private RoundedButton installButton = null;
	/**
	 * Cleared on the first changed compact layout, so the entrance animation is attempted at most
	 * once for each view instance.
	 */
	private boolean pendingEntrance = true;
	/**
	 * Stored by buildLayout; decides whether the icon exists in the hierarchy and which branch
	 * onLayout takes.
	 */
	private boolean compact = false;
	
	public AdCardView(Context context) {
		super(context);
	}
	
	/**
	 * Adds a zero-width child of weight 0.25 to a horizontal row. Called on both sides of the
	 * 0.5-weight install button, so the button takes half the row width with equal gaps: 0.25 +
	 * 0.5 + 0.25 = 1.
	 */
	private static void addSpacer(LinearLayout ropeParent) {
		View spacer1 = new View(ropeParent.getContext());
		LinearLayout.LayoutParams layoutC1 = new LinearLayout.LayoutParams(0, -1);
		layoutC1.weight = 0.25f;
		ropeParent.addView(spacer1, layoutC1);
	}
	
	public final CloseIconView getCloseIcon() {
		return closeIcon;
	}

	public final TextView getDescriptionView() {
		return descriptionView;
	}
	
	public final TextView getPriceView() {
		return priceView;
	}

	public final WaveLoadingView getRatingView() {
		return ratingView;
	}
	
	public final TextView getTitleView() {
		return titleView;
	}
	
	public final RoundedButton getInstallButton() {
		return installButton;
	}

	public final void setIcon(String path) {
		// In compact mode the icon view is created but never initialized or added, so no bitmap is
		// loaded for it.
		if (!compact) {
			Bitmap icon = AdUtils.loadBitmap(path);
			iconView.setBitmap(icon);
		}
	}

	public final void setImage(String path) {
		Bitmap image = AdUtils.loadBitmap(path);
		imageView.setImageBitmap(image);
	}
	
	/**
	 * Full-mode rows are sized by weight, and remainingW sums those weights so the button row can
	 * take whatever is left of the 1.0 weight sum. Compact rows use fixed dp heights or wrap
	 * content instead.
	 */
	public final void buildLayout(boolean compact) {
		float remainingW = 0.0f;
		Context context = getContext();
		// Horizontal padding for the title and description text, equal to 10dp.
		int margin7px = DensityUtils.dpToPx(context, 10);
		int descriptionTextLines = 4;
		LayoutParams fillLayout = new LayoutParams(-1, -1);
		LinearLayout ropeContainer = new LinearLayout(context);
		LinearLayout.LayoutParams ropeLayout = null;
		this.compact = compact;
		
		// Compact cards get a BackgroundView filling the frame. It is added first so it is drawn
		// beneath all later children.
		if (this.compact) {
			descriptionTextLines = 3;
			BackgroundView bgV = new BackgroundView(context);
			addView(bgV, fillLayout);
		}
		
		new LayoutParams(-1, -1);

		if (this.compact) {
			int margin = DensityUtils.dpToPx(context, 7);
			ropeContainer.setPadding(margin, margin, margin, margin);
		}
		
		ropeContainer.setOrientation(LinearLayout.VERTICAL);
		
        // 比例相加几个值为1,设置权值
        ropeContainer.setWeightSum(1.0f);
        
		FrameLayout sliceContainer = new FrameLayout(context);
        //sliceContainer也相当于表格的行的概念 
		ropeLayout = new LinearLayout.LayoutParams(-1, 0);
		// Image row: a fixed 121dp in compact mode, otherwise 40% of the column height.
		if (this.compact) {
			ropeLayout.height = DensityUtils.dpToPx(context, 121);
		} else {
            //设置LinearLayout权重
			ropeLayout.weight = 0.40f;
			remainingW += ropeLayout.weight;
		}
		ropeContainer.addView(sliceContainer, ropeLayout);
		
		imageView = new ImageView(context);
		
		// FIT_XY stretches the bitmap to fill the fixed compact row; FIT_START keeps the aspect
		// ratio and pins the image to the start of the row.
		if (this.compact) {
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		} else {
			imageView.setScaleType(ImageView.ScaleType.FIT_START);
		}
		
		imageView.setPadding(0, 0, 0, 0);
		// These match-parent params are reused later when the whole column is added to the frame,
		// including the top-center gravity set for full mode.
		fillLayout = new LayoutParams(-1, -1);
		
		if (!this.compact) {
			fillLayout.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		}
		
		sliceContainer.addView(imageView, fillLayout);
		
		View spacer1 = new View(context);
		// Gap under the image: 22dp in compact mode, or 9% weight. In full mode this leaves room
		// for the icon that onLayout pushes down over the image edge.
		ropeLayout = new LinearLayout.LayoutParams(-1, 0);
		if (this.compact) {
			ropeLayout.height = DensityUtils.dpToPx(context, 22);
		} else {
			ropeLayout.weight = 0.09f;
			remainingW += ropeLayout.weight;
		}
		ropeContainer.addView(spacer1, ropeLayout);
		
		// 1/16
		titleView = new TextView(context);
		ropeLayout = new LinearLayout.LayoutParams(-1, 0);
		if (this.compact) {
			ropeLayout.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			ropeLayout.bottomMargin = DensityUtils.dpToPx(context, 11);
		} else {
			ropeLayout.weight = 0.062f;
			remainingW += ropeLayout.weight;
		}
		titleView.setTextColor(Color.BLACK);
		titleView.setMaxLines(1);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setPadding(margin7px, 0, margin7px, 0);
		titleView.setGravity(Gravity.CENTER_HORIZONTAL);
		titleView.setText("Clash of Kings");
		ropeContainer.addView(titleView, ropeLayout);

		// 1/27
		ratingView = new WaveLoadingView(context);
		ratingView.setHighlighted();
		// The rating row is as wide as the rating view reports and is centered, rather than
		// spanning the card.
		ropeLayout = new LinearLayout.LayoutParams(ratingView.getClipWidth(), 0);
		if (this.compact) {
			ropeLayout.height = DensityUtils.dpToPx(context, 15);
			ropeLayout.bottomMargin = DensityUtils.dpToPx(context, 7);
		} else {
			ropeLayout.weight = 0.0369f;
			remainingW += ropeLayout.weight;
		}
		ropeLayout.gravity = Gravity.CENTER_HORIZONTAL;
		ropeContainer.addView(ratingView, ropeLayout);
		
		priceView = new TextView(context);
		
		// 1/27
		ropeLayout = new LinearLayout.LayoutParams(-1, 0);
		if (this.compact) {
			ropeLayout.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			ropeLayout.bottomMargin = DensityUtils.dpToPx(context, 14);
		} else {
			ropeLayout.weight = 0.0369f;
			remainingW += ropeLayout.weight;
		}
		priceView.setGravity(Gravity.CENTER_HORIZONTAL);
		priceView.setTextColor(0xFFB0B0B0);
		priceView.setText("958.441");
		ropeContainer.addView(priceView, ropeLayout);
		
		descriptionView = new TextView(context);
		ropeLayout = new LinearLayout.LayoutParams(-1, 0);
		
		// Description: two to three lines in compact mode and up to four in full mode. The later
		// setMaxLines call applies descriptionTextLines, which holds the same values.
		if (this.compact) {
			ropeLayout.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			descriptionView.setMinLines(2);
			descriptionView.setMaxLines(3);
        } else {
			ropeLayout.weight = 0.129150f;
			descriptionView.setMaxLines(4);
			remainingW += ropeLayout.weight;
		}

        descriptionView.setMaxLines(descriptionTextLines);
		descriptionView.setPadding(margin7px, 0, margin7px, 0);
		descriptionView.setTextColor(0xFFB0B0B0);
		descriptionView.setEllipsize(TextUtils.TruncateAt.END);
		descriptionView.setGravity(Gravity.CENTER_HORIZONTAL);
		descriptionView.setText("Attackers and Defenders");
		ropeContainer.addView(descriptionView, ropeLayout);
		
		LinearLayout buttonContainer = new LinearLayout(context);
		installButton = new RoundedButton(context);
		
		ropeLayout = new LinearLayout.LayoutParams(-1, 0);
		
		// In compact mode every other row has a fixed or wrapped height, so weight 1.0 gives the
		// button row all remaining height. In full mode the weights add to 0.40 + 0.09 + 0.062 +
		// 0.0369 + 0.0369 + 0.12915 = 0.75495, leaving 0.24505 for the button row.
		if (this.compact) {
			ropeLayout.weight = 1.0f;
		} else {
			ropeLayout.weight = 1.0f - remainingW;
		}
		
		ropeContainer.addView(buttonContainer, ropeLayout);
		
		addSpacer(buttonContainer);
		
		// The button is a fixed 42dp tall and half the row wide, centered vertically inside its
		// weighted row.
		ropeLayout = new LinearLayout.LayoutParams(0, DensityUtils.dpToPx(context, 42));
		ropeLayout.weight = 0.50f;
		ropeLayout.gravity = Gravity.CENTER;
		
		installButton.setText("INSTALL");
		installButton.setPadding(0, 0, 0, 0);
		installButton.setFillColor(0xFF2788F4);
		installButton.setTextColor(0xFFFFFFFF);
		buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
		buttonContainer.addView(installButton, ropeLayout);

		addSpacer(buttonContainer);
		
		addView(ropeContainer, fillLayout);
		
		int d = DensityUtils.dpToPx(context, 80);
		int cd = DensityUtils.dpToPx(context, 32);
		int offset = DensityUtils.dpToPx(context, 15);
		
		iconView = new AdIconView(context);
		
		// The 80dp icon is added after the column, so it draws above the image. Its vertical
		// position is replaced in onLayout; gravity only fixes it horizontally.
		if (!this.compact) {
			iconView.init(context);
			iconView.setClickable(false);
			fillLayout = new LayoutParams(d, d);
			fillLayout.gravity = Gravity.CENTER_HORIZONTAL;
			addView(iconView, fillLayout);
		}
		
		closeIcon = new CloseIconView(context);
		
		// The 32dp close icon is added last so it sits on top of everything. It is inset 15dp from
		// the top-right corner in compact mode and from the top-left corner otherwise.
		fillLayout = new LayoutParams(cd, cd);
		
		if (this.compact) {
			fillLayout.gravity = Gravity.TOP | Gravity.RIGHT;
			fillLayout.rightMargin = offset;
			fillLayout.topMargin = offset;
		} else {
			fillLayout.gravity = Gravity.TOP | Gravity.LEFT;
			fillLayout.leftMargin = offset;
			fillLayout.topMargin = offset;
		}
		
		closeIcon.setCrossWhite();
		closeIcon.setCircleGray();
		
		addView(closeIcon, fillLayout);
	}
	
	/**
	 * Lets FrameLayout place all children first, then adjusts afterwards. Full mode re-lays the
	 * icon on every pass so it follows the image. Compact mode only reacts to the first layout
	 * that reports a change.
	 */
	@Override
	public final void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		if (!compact) {
			// 图标压在大图底边的中线上
			int height = iconView.getMeasuredHeight();
			int halfHeight = height / 2;
			// Centers the icon on the image's bottom edge. For example, an icon measuring 200px
			// under an image ending at 500px gets y = 400 and bottom = 600.
			int y = imageView.getBottom() - halfHeight;
			b = y + height;
			
			iconView.layout(iconView.getLeft(), y, iconView.getRight(), b);
		} else if (changed && pendingEntrance) {
			// Pivot for the spin, relative to this view: a 600×900 card gives (300, 450).
			float x = (r - l) / 2.0f;
			float y = (b - t) / 2.0f;
			
			pendingEntrance = false;
			
			// The entrance runs only if this mode is nonzero and animateEntrance's own mode check
			// also passes.
			if (AdConfig.getCardAnimationMode() != 0) {
				AnimationHelper.animateEntrance(this, x, y);
			}
		}
	}
	
}
