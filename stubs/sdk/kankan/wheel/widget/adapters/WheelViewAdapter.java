/*
 * Stand-in for the kankan wheel widget (outside code not served by any registry; a small working
 * replacement written from the app's callers): what a WheelView shows. The app only passes
 * AbstractWheelTextAdapter subclasses; this is the view-making part WheelView needs from them.
 */
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

	int getItemsCount();

	/** The row view of the item at index, reusing convertView when it fits. */
	View getItem(int index, View convertView, ViewGroup parent);

	/** A blank row of the same height, shown above the first and below the last item. */
	View getEmptyItem(View convertView, ViewGroup parent);
}
