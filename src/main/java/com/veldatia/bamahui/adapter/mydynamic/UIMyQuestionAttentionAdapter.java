/*
 * Turns a list of followed question items into list rows showing title, module, creation time,
 * agree count and content, with a checkbox shown only while editing is true. The adapter holds the
 * caller's list itself, and each item's own check flag is the selection state. toggleState flips a
 * flag and refreshes, getView copies the flag into the checkbox, and getSelectID joins the ids of
 * checked items. Tapping a module label opens that module through PreviewDetailManager.
 */
package com.veldatia.bamahui.adapter.mydynamic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.adapter.UIBaseAdapter;
import com.veldatia.bamahui.manager.PreviewDetailManager;
import com.veldatia.bamahui.response.MyQuestionAttentionListResult;
import com.veldatia.bamahui.utils.NSStringUtility;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.string.StringUtility;

import java.util.List;

/**
 * 我的关注
 **/
public class UIMyQuestionAttentionAdapter extends UIBaseAdapter {

    /**
     * Read on every bind. Changing it does not redraw anything by itself, so visible rows change
     * only after the list is redrawn, for example by notifyDataSetChanged.
     */
    public boolean editing = false;

    private List<MyQuestionAttentionListResult.MyQuestionItem> list;

    public UIMyQuestionAttentionAdapter(Context mContext, List<MyQuestionAttentionListResult.MyQuestionItem> list) {
        super(mContext);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated and its ViewHolder stored as the tag only when no recycled view is
        // given. A recycled view already carries its holder from an earlier call.
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_my_question_attention, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Visibility and checked state are set on every bind, because a recycled row may still
        // show the previous item's values.
        if (editing) {
            viewHolder.cb_content.setVisibility(View.VISIBLE);
        } else {
            viewHolder.cb_content.setVisibility(View.GONE);
        }
        viewHolder.cb_content.setChecked(list.get(position).isCheck());

        viewHolder.tv_content.setText("来自" + list.get(position).getModuleName());
        viewHolder.tv_create_time.setText(list.get(position).getCreateTime());
        viewHolder.tv_plate.setText(list.get(position).getModuleName());
        NSStringUtility.paddingNumberContent(mContext, viewHolder.tv_content, list.get(position).getAgreeNumber(), list.get(position).getContent());
        viewHolder.tv_title.setText(list.get(position).getTitle());
        viewHolder.tv_agree_number.setText(list.get(position).getAgreeNumber());

        // A new listener is attached on each bind, so the captured position matches the item this
        // possibly recycled row now shows.
        viewHolder.tv_plate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreviewDetailManager.previewPlateDetail(
                        mContext,
                        list.get(position).getModuleID() + "",
                        list.get(position).getModuleName());

            }
        });

        return convertView;
    }


    class ViewHolder extends UIViewHolder {
        @FindViewById(R.id.iv_content)
        ImageView iv_content;
        @FindViewById(R.id.cb_content)
        CheckBox cb_content;
        @FindViewById(R.id.tv_plate)
        TextView tv_plate;
        @FindViewById(R.id.tv_create_time)
        TextView tv_create_time;
        @FindViewById(R.id.tv_content)
        TextView tv_content;
        @FindViewById(R.id.tv_agree_number)
        TextView tv_agree_number;
        @FindViewById(R.id.tv_title)
        TextView tv_title;

        public ViewHolder(View contentView) {
            super(contentView);
        }
    }


    /**
     * Flips the check flag of the item at position, which must be inside the list, then calls
     * notifyDataSetChanged so the checkbox redraws from the flag.
     */
    public void toggleState(int position) {
        if (list.get(position).isCheck()) {
            list.get(position).setCheck(false);
        } else {
            list.get(position).setCheck(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Joins the ids of checked items in list order. With ids 5 and 9 checked, the loop builds
     * "5,9," and hands that string to StringUtility.removeLastChar. With nothing checked, it hands
     * over an empty string.
     */
    public String getSelectID() {
        String result = "";
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck()) {
                result += list.get(i).getItemID() + ",";
            }
        }
        return StringUtility.removeLastChar(result);
    }

}
