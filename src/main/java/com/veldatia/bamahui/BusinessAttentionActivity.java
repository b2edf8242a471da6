/*
 * Shows the followed-sellers list in a BusinessAttentionFragment, with an edit mode that the title
 * bar's right text turns on and off. The editing flag lives in the EditeState observable, and this
 * activity is its observer. Each toggle calls update, which passes the flag to the fragment, swaps
 * the right label between "编辑" and "取消", and shows or hides the cancel-follow bar. The cancel
 * button clears the fragment's selection and then toggles the flag again.
 */
package com.veldatia.bamahui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.fragment.shopping.BusinessAttentionFragment;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.SetContentView;

import java.util.Observable;
import java.util.Observer;

@SetContentView(value = R.layout.activity_goods_collect, description = "商家关注")
public class BusinessAttentionActivity extends UIAnnotationActivity implements Observer, OnClickListener {
    @FindViewById(R.id.tb_content)
    private UITitleBar tb_content;

    @FindViewById(R.id.btn_cancel_attention)
    public Button btn_cancel_attention;

    @FindViewById(R.id.ll_cancel_attention)
    public View ll_cancel_attention;

    private BusinessAttentionFragment fragment;

    /**
     * EditeState is an inner class, so each activity has its own flag, which starts at false (not
     * editing).
     */
    private EditeState editeState = new EditeState();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        btn_cancel_attention.setText("取消关注");
        tb_content.setTitle("商家关注");
        fragment = new BusinessAttentionFragment();
        // The fragment is assigned on the line above, so update never finds a null fragment when
        // the first toggle arrives.
        editeState.addObserver(this);
        btn_cancel_attention.setOnClickListener(this);

        tb_content.getRightTextView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editeState.toggleState();
            }
        });
        initFragment(fragment);
    }

    public class EditeState extends Observable {
        private boolean editing = false;

        public boolean isEditing() {
            return editing;
        }

        public void toggleState() {
            if (editing)
                editing = false;
            else
                editing = true;
            // Observable.notifyObservers does nothing unless setChanged has marked a change, so
            // both calls are needed on every toggle.
            setChanged();
            notifyObservers();
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // The arguments are ignored; the flag is read again from editeState.
        fragment.setEditState(editeState.isEditing());
        if (editeState.isEditing()) {
            ll_cancel_attention.setVisibility(View.VISIBLE);
            tb_content.setRightTextViewText("取消");
        } else {
            tb_content.setRightTextViewText("编辑");
            ll_cancel_attention.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The selection is cleared and edit state forced off first; the toggle that follows runs
        // update, which sets the fragment's edit state once more from the new flag.
        fragment.cancelSelect();
        fragment.setEditState(false);
        editeState.toggleState();
    }
}
