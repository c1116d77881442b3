/*
 * A RotateAnimation with absolute pivot coordinates, measured in pixels from the animated view's
 * left and top edges.
 */
package ads;

import android.view.animation.RotateAnimation;

/** A rotation from fromDegrees to toDegrees about the pivot (pivotX, pivotY) in pixels. */
public final class SpinAnimation extends RotateAnimation {

    public SpinAnimation(float fromDegrees, float toDegrees, float pivotX, float pivotY) {
        super(fromDegrees, toDegrees, pivotX, pivotY);
    }
}
