/*
 * Reads the dot count, spacing, radius and colours from XML attributes once, then draws count
 * circles in one centred row. The setters change one value and redraw; setCount also asks for a
 * new layout because the measured width grows with the count. onMeasure and onDraw share
 * contentWidth, so the measured size and the drawn row agree.
 */
package com.veldatia.view.flowindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.veldatia.uicustomview.R;

/**
 * A row of page dots under a slideshow: count dots, the selected one drawn in the selected colour
 * and the others in the normal colour.
 */
public class FlowIndicator extends View {

	private int count;
	private float space;
	private float radius;
	private int selectedColor;
	private int normalColor;
	/**
	 * Index of the dot drawn in the selected colour; a value outside 0..count-1 leaves every dot
	 * in the normal colour.
	 */
	private int seleted = 0;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public FlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowIndicator);
		count = a.getInt(R.styleable.FlowIndicator_count, 0);
		space = a.getDimension(R.styleable.FlowIndicator_space, 6 * density);
		// point_size is a dot's diameter; point_radius, when given, wins.
		radius = a.getDimension(R.styleable.FlowIndicator_point_size, 6 * density) / 2;
		radius = a.getDimension(R.styleable.FlowIndicator_point_radius, radius);
		selectedColor = a.getColor(R.styleable.FlowIndicator_point_seleted_color, 0xFFFFFFFF);
		normalColor = a.getColor(R.styleable.FlowIndicator_point_normal_color, 0x4C000000);
		a.recycle();
	}

	public void setCount(int count) {
		this.count = count;
		requestLayout();
		invalidate();
	}

	public void setSeletion(int index) {
		this.seleted = index;
		invalidate();
	}

	public void setSeletedColor(int color) {
		this.selectedColor = color;
		invalidate();
	}

	public void setNormalColor(int color) {
		this.normalColor = color;
		invalidate();
	}

	/**
	 * Width of the dots alone: 3 dots of radius 6 px with a space of 6 px give 3 * 12 + 2 * 6 =
	 * 48, and no dots give 0.
	 */
	private float contentWidth() {
		return count <= 0 ? 0 : count * 2 * radius + (count - 1) * space;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = (int) Math.ceil(contentWidth()) + getPaddingLeft() + getPaddingRight();
		int h = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
		// resolveSize keeps this content size unless the parent gives an exact size or a smaller
		// limit.
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The dots are centred in the view.
		float left = getPaddingLeft()
				+ (getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth()) / 2;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == seleted ? selectedColor : normalColor);
			// Centres step by one diameter plus the space, so with that example they sit 6, 24 and
			// 42 px past left.
			canvas.drawCircle(left + radius + i * (2 * radius + space), cy, radius, paint);
		}
	}
}
