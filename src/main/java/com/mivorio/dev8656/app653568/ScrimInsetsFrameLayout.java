/*
 * A FrameLayout that paints a drawable over the system-window insets it receives. fitSystemWindows
 * keeps a copy of the insets, turns drawing on when a drawable exists, and schedules a redraw.
 * draw then paints the drawable in four strips: full-width bands at the top and bottom, and left
 * and right bands between them. The attach and detach hooks make this view the drawable's callback
 * only while it is attached.
 */
package com.mivorio.dev8656.app653568;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A layout that draws something in the insets passed to
 * {@link #fitSystemWindows(Rect)}, i.e. the area above UI chrome (status and
 * navigation bars, overlay action bars).
 */
public class ScrimInsetsFrameLayout extends FrameLayout {

	private Rect scrimBounds = new Rect();

	private Rect insets;

	private Drawable scrimDrawable;

	private OnInsetsCallback insetsCallback;

	public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {

		super(context, attrs);
		initAttributes(context, attrs, 0);
	}

	public ScrimInsetsFrameLayout(Context context, AttributeSet attrs,
			int defStyle) {

		super(context, attrs, defStyle);
		initAttributes(context, attrs, defStyle);
	}

	private void initAttributes(Context context, AttributeSet attrs,
			int defStyle) {

		// Index 0 of the styleable array is read as the scrim drawable.
		TypedArray a = context.obtainStyledAttributes(attrs,
				AttrIds.StyleableAttrs.ScrimInsetsFrameLayout, defStyle,
				0);
		if (a == null) {
			return;
		}

		scrimDrawable = a
				.getDrawable(0);

		a.recycle();

		// Drawing stays off until fitSystemWindows supplies insets.
		setWillNotDraw(true);
	}

	@Override
	public void draw(Canvas canvas) {

		super.draw(canvas);

		int width = getWidth();
		int height = getHeight();

		Drawable currentDrawable = scrimDrawable;
		Rect currentBounds = scrimBounds;
		Rect currentInsets = insets;

		if (currentInsets != null && currentDrawable != null) {
			int saveCount = canvas.save();
			// Moving by the scroll offset keeps the strips fixed on screen while the content
			// scrolls.
			canvas.translate(getScrollX(), getScrollY());

			// For example, a 1080x1920 view with top 63 and bottom 126 gets a top strip
			// 0,0–1080,63 and a bottom strip 0,1794–1080,1920, and side strips that span y from 63
			// to 1794.
			currentBounds.set(0, 0, width, currentInsets.top);
			currentDrawable.setBounds(currentBounds);
			currentDrawable.draw(canvas);

			currentBounds.set(0, height - currentInsets.bottom, width, height);
			currentDrawable.setBounds(currentBounds);
			currentDrawable.draw(canvas);

			currentBounds.set(0, currentInsets.top, currentInsets.left, height
					- currentInsets.bottom);
			currentDrawable.setBounds(currentBounds);
			currentDrawable.draw(canvas);

			currentBounds.set(width - currentInsets.right, currentInsets.top,
					width, height - currentInsets.bottom);
			currentDrawable.setBounds(currentBounds);
			currentDrawable.draw(canvas);

			canvas.restoreToCount(saveCount);
		}
	}

	@Override
	protected boolean fitSystemWindows(Rect insets) {

		// Copied so that later changes to the passed Rect do not change what draw uses.
		this.insets = new Rect(insets);
		if(scrimDrawable == null) {
			setWillNotDraw(true);
		} else {
			setWillNotDraw(false);
		}
		android.support.v4.view.ViewCompat.postInvalidateOnAnimation(this);
		// Returning true marks the insets as used here, so they are not passed on further.
		return true; // consume insets
	}

	@Override
	protected void onAttachedToWindow() {

		super.onAttachedToWindow();
		if (scrimDrawable != null) {
			// With the callback set, a drawable that changes can ask this view to redraw; it is
			// cleared on detach so the drawable stops referring to the view.
			scrimDrawable.setCallback(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {

		super.onDetachedFromWindow();
		if (scrimDrawable != null) {
			scrimDrawable.setCallback(null);
		}
	}

	public void setOnInsetsCallback(OnInsetsCallback newOnInsetsCallback) {

		insetsCallback = newOnInsetsCallback;
	}

	public interface OnInsetsCallback {

	}
}
