/*
 * A fragment whose `onCreateViewSafe` returns null, so it supplies no view of its own.
 */
package com.veldatia.bamahui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldatia.tools.fragment.UIBaseFragment;

public class UIBaseListFragment extends UIBaseFragment {
    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }
}
