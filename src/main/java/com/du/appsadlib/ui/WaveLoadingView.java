/*
 * Draws five star outlines in a row and animates a highlight that sweeps across them after a
 * delay. The first paint pass fills all stars in activeColor. A second pass, clipped to
 * clipWidth*progress/5, repaints them in inactiveColor, with the current highlighted star in
 * colour -1. Timing lives in startTime and elapsed, which draw reads and rewrites each frame, and
 * once started every draw schedules another. formatCount is a static comma-grouping helper with
 * the same steps as FreeCountView.setCount.
 */
package com.du.appsadlib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;

import com.utils.DensityUtils;

public final class WaveLoadingView extends View {

    /**
     * Pixel width of the row of stars, set in the constructor and used both for the clip and for
     * FreeCountView's layout width.
     */
    private int clipWidth = 0;
    private int activeColor = 0xFF828486;
    private int inactiveColor = 0xFFB2CC39;
    private Path[] bars = new Path[5];
    private long startTime;
    private long pauseDuration;
    /**
     * Milliseconds into the current cycle, replaced each frame and transformed by the interpolator
     * before use.
     */
    private long elapsed;
    private float progress;
    private long cycleDuration = 1000L;
    private boolean firstFrame = true;
    private boolean started = false;
    /**
     * True by default, so a strip left running starts its cycle on its first draw; one set to
     * false before that never starts.
     */
    private boolean running = true;

    // Inserts a comma between every group of three digits
    public static String formatCount(String countStr) {
        // Same grouping as FreeCountView.setCount, but it returns the result: "1234567" becomes
        // "1,234,567".
        int groups = countStr.length() / 3 + 1;
        int pos = countStr.length();
        String result = "";
        for (int i = 0; i < groups; i++) {
            pos -= 3;
            if (pos <= 0) {
                result = countStr.substring(0, pos + 3) + result;
                break;
            }
            result = "," + countStr.substring(pos, pos + 3) + result;
        }
        return result;
    }

    /**
     * Traces a closed ten-vertex star 3*size wide and tall, with its top point at
     * (offset+1.5*size, 0). Size 8 spans x from offset to offset+24 and y from 0 to 24.
     */
    private static void buildBar(Path path, float size, float offset) {
        float halfSize = size / 2.0F;
        float quarterSize = size / 4.0F;
        path.moveTo(offset, size);
        path.lineTo(offset + size - 1.0F, size);
        path.lineTo(offset + size + halfSize, 0.0F);
        path.lineTo(offset + 1.0F + size * 2.0F, size);
        path.lineTo(offset + size * 3.0F, size);
        path.lineTo(offset + halfSize - 1.0F + size * 2.0F, size * 2.0F - 1.0F);
        path.lineTo(offset - quarterSize + size * 3.0F, size * 3.0F);
        path.lineTo(offset + size + halfSize, size * 2.0F + halfSize - 1.0F);
        path.lineTo(offset + quarterSize, size * 3.0F);
        path.lineTo(offset + halfSize + 1.0F, size * 2.0F - 1.0F);
        path.close();
    }

    public WaveLoadingView(Context context) {
        super(context);
        // Each star is 3*size = 12dp wide, equal to step, and each next one starts step+spacing
        // further right. Offsets in dp are 0, 13, 26, 39 and 52, so the last star ends at 64,
        // which matches clipWidth = 5*12 + 4.
        float spacing = DensityUtils.dipToPx(context, 1);
        float size = DensityUtils.dipToPx(getContext(), 4);
        float step = DensityUtils.dipToPx(getContext(), 12);
        bars[0] = new Path();
        buildBar(bars[0], size, 0.0F);
        bars[1] = new Path();
        float offset = 0.0F + step + spacing;
        buildBar(bars[1], size, offset);
        bars[2] = new Path();
        offset = offset + step + spacing;
        buildBar(bars[2], size, offset);
        bars[3] = new Path();
        offset = offset + step + spacing;
        buildBar(bars[3], size, offset);
        bars[4] = new Path();
        offset = offset + step + spacing;
        buildBar(bars[4], size, offset);
        clipWidth = (int) (5.0F * step + DensityUtils.dipToPx(context, 4));
        // After the first frame, draw subtracts this from elapsed, which holds the highlight off
        // for about 10 seconds of each cycle.
        pauseDuration = 10000L;
    }

    public final int getClipWidth() {
        return clipWidth;
    }

    public final void setProgress(float value) {
        progress = value;
    }

    public final void setRunning(boolean value) {
        running = value;
    }

    public final void setHighlighted() {
        activeColor = 0xFFF4AE0B;
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        int activeBar = -1;

        // The first draw while running records startTime as now minus any leftover elapsed;
        // started stays true from then on.
        if (this.running && !this.started && this.startTime == 0L) {
            this.started = true;
            this.elapsed %= this.cycleDuration;
            this.startTime = AnimationUtils.currentAnimationTimeMillis() - this.elapsed;
        }

        canvas.save();
        Paint paint = new Paint();
        DensityUtils.dipToPx(getContext(), 2);
        paint.setAntiAlias(true);
        paint.setColor(this.activeColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        try {
            frameUpdate:
            {
                if (this.running) {
                    if (this.started) {
                        this.elapsed = AnimationUtils.currentAnimationTimeMillis() - this.startTime;
                        // The first frame subtracts only 1000, so elapsed is negative and no star
                        // is highlighted yet. Later frames subtract pauseDuration.
                        if (this.firstFrame) {
                            this.elapsed -= 1000L;
                            this.firstFrame = false;
                        } else {
                            this.elapsed -= this.pauseDuration;
                        }
                        // While elapsed is zero or negative, activeBar stays -1 and the stars are
                        // drawn with no highlight.
                        if (this.elapsed <= 0L) {
                            break frameUpdate;  // skip to drawing
                        }
                        // AccelerateInterpolator with factor 0.6 raises its input to the power
                        // 1.2, so the millisecond count grows faster than real time: 100 becomes
                        // about 251 and 300 about 940.
                        this.elapsed = (long) new AccelerateInterpolator(0.6F).getInterpolation(this.elapsed);
                    }
                    int frame = (int) (this.cycleDuration / 5L);
                    // frame is 200 ms, so 251 selects star 1 and 940 selects star 4.
                    activeBar = (int) (this.elapsed % this.cycleDuration) / frame % 5;

                    // Reaching star 4 rewinds startTime to leave only elapsed%cycleDuration. The
                    // next frame's value minus pauseDuration is then negative, which starts the
                    // next pause.
                    if (activeBar == 4) {
                        this.elapsed %= this.cycleDuration;
                        this.startTime = AnimationUtils.currentAnimationTimeMillis() - this.elapsed;
                        postInvalidate();
                    }
                }
            }

            for (int i = 0; i < 5; i++) {
                canvas.drawPath(this.bars[i], paint);
            }

            // The clip limits the second pass: progress 4.6 with clipWidth 128 keeps 117.76 px.
            // The rest of the last star keeps the activeColor from the first pass.
            canvas.clipRect(0.0F, 0.0F, (float) (this.clipWidth * this.progress / 5.0D), (float) getMeasuredHeight());

            for (int i = 0; i < 5; i++) {
                // Only the star chosen this frame, and only after the cycle has started, gets
                // colour -1.
                if (activeBar == i && this.started) {
                    paint.setColor(-1);
                } else {
                    paint.setColor(this.inactiveColor);
                }
                canvas.drawPath(this.bars[i], paint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        canvas.restore();
        // Once started, every draw schedules another, so the view keeps redrawing even after
        // setRunning(false).
        if (this.started) {
            postInvalidate();
        }
    }
}
