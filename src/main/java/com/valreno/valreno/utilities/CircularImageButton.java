package com.valreno.valreno.utilities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An image button drawn inside a circle: its background and its image are both clipped.
 */
public class CircularImageButton extends ImageButton {

    private Path mPath = new Path();

    public CircularImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        mPath.reset();
        mPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mPath);
        super.draw(canvas);
        canvas.restore();
    }
}
