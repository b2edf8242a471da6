/*
 * Backs a plate's question list from the QuestionItem list passed in, keeping that list by
 * reference so changes to it show after notifyDataSetChanged. Rows are recycled through a
 * ViewHolder in the view's tag. Each bind sets the title and time, and
 * NSStringUtility.paddingNumberContent sets the agree count together with the content. Clicks
 * resolve through getItemId, which gives the item's ID rather than its position.
 */
package com.veldatia.bamahui.adapter.plate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.adapter.UIBaseAdapter;
import com.veldatia.bamahui.response.QuestionListResult;
import com.veldatia.bamahui.utils.NSStringUtility;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;

import java.util.List;

/**
 * Question list of a plate. Each row shows the title, the agree count with the content, and the
 * time; getItemId returns the question ID, which the list opens on a tap.
 */
public class UIPlateQuestionListAdapter extends UIBaseAdapter {
    /**
     * This is the caller's list, not a copy; getCount and every bind read it directly, so its size
     * decides how many rows appear.
     */
    private List<QuestionListResult.QuestionItem> list_all;

    public UIPlateQuestionListAdapter(Context mContext, List<QuestionListResult.QuestionItem> list) {
        super(mContext);
        this.list_all = list;
    }

    @Override
    public int getCount() {
        return list_all.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return list_all.get(position).getItemID();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_plate_question_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_title.setText(list_all.get(position).getTitle());
        viewHolder.tv_time.setText(list_all.get(position).getCreateTime());
        // The agree count becomes text by appending "" and is passed with the content to
        // paddingNumberContent, which fills tv_content; for example, 12 agrees pass as "12".
        NSStringUtility.paddingNumberContent(mContext, viewHolder.tv_content, list_all.get(position).getAgreeNumber() + "", list_all.get(position).getContent());
        return convertView;
    }

    class ViewHolder extends UIViewHolder {
        @FindViewById(R.id.tv_title)
        TextView tv_title;
        @FindViewById(R.id.tv_content)
        TextView tv_content;
        @FindViewById(R.id.tv_time)
        TextView tv_time;

        public ViewHolder(View contentView) {
            super(contentView);
        }
    }
}
