/*
 * Hosts a GoodsCollectFragment that lists collected goods and lets the user switch it between
 * viewing and editing. The activity keeps an observable EditeState and observes it itself. The
 * title bar's right text toggles the state, and update() then pushes the new flag to the fragment,
 * swaps the right text between 编辑 and 取消, and shows or hides the cancel bar. The cancel button
 * clears the fragment's selection and then toggles the state back, so every mode change goes
 * through EditeState.
 */
package com.veldatia.bamahui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.fragment.shopping.GoodsCollectFragment;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.SetContentView;

import java.util.Observable;
import java.util.Observer;

@SetContentView(value = R.layout.activity_goods_collect, description = "商品收藏列表")
public class GoodsCollectActivity extends UIAnnotationActivity implements
		Observer, OnClickListener
{

	@FindViewById(R.id.tb_content)
	private UITitleBar tb_content;

	private GoodsCollectFragment fragment;

	@FindViewById(R.id.ll_cancel_attention)
	public View ll_cancel_attention;

	@FindViewById(R.id.btn_cancel_attention)
	public Button btn_cancel_attention;

	private EditeState editeState = new EditeState();

	/**
	 * Holds the single editing flag; observers read it back through isEditing() when notified, so
	 * update() ignores its data argument.
	 */
	public class EditeState extends Observable
	{
		private boolean editing = false;

		public boolean isEditing()
		{
			return editing;
		}

		public void toggleState()
		{
			if (editing)
			{
				editing = false;

			} else
			{
				editing = true;

			}
			// setChanged must come first, because notifyObservers does nothing unless the object
			// is marked changed.
			setChanged();
			notifyObservers();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView();

		fragment = new GoodsCollectFragment();

		editeState.addObserver(this);

		btn_cancel_attention.setOnClickListener(this);

		tb_content.getRightTextView().setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				editeState.toggleState();
			}
		});

		initFragment(fragment);
	}

	@Override
	public void update(Observable observable, Object data)
	{
		// The fragment is told the mode on every toggle, so its checkboxes follow the flag in both
		// directions.
		fragment.setEditState(editeState.isEditing());

		if (editeState.isEditing())
		{
			ll_cancel_attention.setVisibility(View.VISIBLE);
			tb_content.setRightTextViewText("取消");
		} else
		{
			tb_content.setRightTextViewText("编辑");
			ll_cancel_attention.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v)
	{
		// The cancel bar is visible only in editing mode, so this toggle always flips true to
		// false; update() then hides the bar and resets the right text to 编辑.
		fragment.cancelSelect();

		fragment.setEditState(false);

		editeState.toggleState();
	}

}
