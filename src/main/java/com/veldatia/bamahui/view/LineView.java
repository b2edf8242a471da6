/*
 * Plain ImageView subclass with only the constructor used for XML inflation.
 */
package com.veldatia.bamahui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LineView extends ImageView {
	public LineView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
