/*
 * Stand-in for the kankan wheel widget (outside code not served by any registry; a small working
 * replacement written from the app's callers): told each time a WheelView's current item changes.
 */
package kankan.wheel.widget;

public interface OnWheelChangedListener {

	void onChanged(WheelView wheel, int oldValue, int newValue);
}
