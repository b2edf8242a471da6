/*
 * Base fragment that configures a `ListView` from the `ListViewConfig` annotation on the concrete
 * subclass. It can hide the divider, set its height and, for a `RefreshListView`, drop the refresh
 * listener. `configFragment` is an empty hook, and `uiProgressDialog` is a slot that subclasses
 * fill.
 */
package com.veldatia.bamahui.fragment;

import android.widget.ListView;

import com.veldatia.bamahui.annotation.ListViewConfig;
import com.veldatia.bamahui.dialog.UIProgressDialog;
import com.veldatia.tools.fragment.UIBaseAnnotationFragment;
import com.veldatia.view.refreshlistview.RefreshListView;

public abstract class UIAnnotationFragment extends UIBaseAnnotationFragment {

    /**
     * Not assigned here; subclasses create and use it.
     */
    protected UIProgressDialog uiProgressDialog;

    /**
     * Empty by default; subclasses override it for their own setup.
     */
    public void configFragment() {

    }

    public void configListView(ListView rlv_content){
        try {
            // `getClass()` returns the runtime subclass, so the annotation found is the one on,
            // for example, `MessageListFragment`, not on this class.
            Class<?> clazz = this.getClass();

            if (clazz.isAnnotationPresent(ListViewConfig.class)) {
                ListViewConfig listViewConfig = clazz
                        .getAnnotation(ListViewConfig.class);

                if (!listViewConfig.showDivider()) {
                    rlv_content.setDivider(null);
                }

                // Heights of 0 or less leave the list's current divider height unchanged.
                if (listViewConfig.dividerHeight() > 0) {
                    rlv_content.setDividerHeight(listViewConfig.dividerHeight());
                }

                // Only a `RefreshListView` can drop its refresh listener; for a plain `ListView`,
                // `refreshable` is ignored.
                if (rlv_content instanceof RefreshListView) {
                    if (!listViewConfig.refreshable()) {
                        ((RefreshListView) rlv_content).removeOnRefreshListener();
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            // Only `IllegalArgumentException` is caught; it is printed and the rest of the
            // configuration is skipped.
            e.printStackTrace();
        }
    }

}
