/*
 * Image view that clips its own drawing to a centered circle and can paint a caption band over it.
 * setBottomLabel stores the flag and invalidates the view, and onDraw reads the flag on the next
 * frame.
 */
package co.renrevik.android.personal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import co.renrevik.android.personal.R;

/**
 * An image cut to a circle; with the bottom label on, a band across its foot says it is followed.
 */
public class CircleImageView extends ImageView {

    private final Path clip = new Path();

    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean bottomLabel;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setBottomLabel(boolean shown) {
        bottomLabel = shown;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius uses the shorter side, so a 200x120 view gets a 60-pixel circle centered at
        // 100,60, and the parts outside it are cut.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        // Drawn before restore, so the band and its text are cut by the same circle.
        if (bottomLabel) {
            // The band covers the lowest 30% of the height; the text is 18% of the height tall,
            // with its baseline at 92%, and is centered by the CENTER alignment set in the
            // constructor.
            float top = getHeight() * 0.7f;
            labelPaint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
            canvas.drawRect(0, top, getWidth(), getHeight(), labelPaint);
            labelPaint.setColor(Color.WHITE);
            labelPaint.setTextSize(getHeight() * 0.18f);
            canvas.drawText(getContext().getString(R.string.has_pay_attention), getWidth() / 2f,
                    getHeight() * 0.92f, labelPaint);
        }
        canvas.restore();
    }
}
