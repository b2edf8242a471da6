/*
 * Turns a list of question items into rows showing module name, agree count, title, time and
 * content. Three parts of each row can be tapped, and each opens a screen through an intent built
 * with NSIntentBuilder. The title opens the question detail, the content opens the answer detail
 * when an answer exists, and the module name opens the module detail. Ids are sent as string
 * extras, so the receiving screens read text rather than numbers.
 */
package com.veldatia.bamahui.adapter.question;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.answer.AnswerDetailActivity;
import com.veldatia.bamahui.activity.plate.PlateDetailActivity;
import com.veldatia.bamahui.activity.question.QuestionDetailActivity;
import com.veldatia.bamahui.adapter.UIBaseAdapter;
import com.veldatia.bamahui.response.QuestionListResult;
import com.veldatia.bamahui.utils.NSStringUtility;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.builder.NSIntentBuilder;

import java.util.List;

public class UINewestQuestionListAdapter extends UIBaseAdapter {
    /**
     * The caller's list is held directly, so changes to it show up on the next redraw.
     */
    private List<QuestionListResult.QuestionItem> list_all;

    public UINewestQuestionListAdapter(Context mContext, List<QuestionListResult.QuestionItem> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The holder is created and stored as the tag only for freshly inflated rows, and recycled
        // rows reuse it.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_newest_questioin_cell, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The module name is shown after the prefix "来自:", while the moduleName extra sent on tap
        // carries the bare name.
        viewHolder.tv_plate_name.setText("来自:" + list_all.get(position).getModuleName());
        // The numeric agree count becomes text with + "". A count of 7 shows as "7".
        viewHolder.tv_comment_number.setText(list_all.get(position).getAgreeNumber() + "");
        viewHolder.tv_title.setText(list_all.get(position).getTitle() + "");
        viewHolder.tv_time.setText(list_all.get(position).getCreateTime());

        NSStringUtility.paddingNumberContent(mContext, viewHolder.tv_content, list_all.get(position).getAgreeNumber() + "", list_all.get(position).getContent());

        // All three listeners are replaced on every bind, because a recycled row would otherwise
        // keep listeners that capture an earlier position.
        viewHolder.tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new NSIntentBuilder(mContext).setIntentActivity(QuestionDetailActivity.class).putString("itemID", list_all.get(position).getItemID() + "").build();
                mContext.startActivity(intent);
            }
        });
        viewHolder.tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An answer id of 0 means there is no answer, and the tap is ignored. Any other
                // value is sent as the string itemID.
                if (list_all.get(position).getAnswerID() != 0) {
                    Intent intent = new NSIntentBuilder(mContext).setIntentActivity(AnswerDetailActivity.class).putString("itemID", list_all.get(position).getAnswerID() + "").build();
                    mContext.startActivity(intent);
                }
            }
        });
        // Sends both moduleID and moduleName as strings. A module id of 15 named "Travel" gives
        // moduleID "15" and moduleName "Travel".
        viewHolder.tv_plate_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new NSIntentBuilder(mContext).setIntentActivity(PlateDetailActivity.class)
                        .putString("moduleID", list_all.get(position).getModuleID() + "")
                        .putString("moduleName", list_all.get(position).getModuleName() + "")
                        .build();
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder extends UIViewHolder {
        @FindViewById(R.id.tv_title)
        TextView tv_title;
        @FindViewById(R.id.tv_content)
        TextView tv_content;
        @FindViewById(R.id.tv_plate_name)
        TextView tv_plate_name;
        @FindViewById(R.id.tv_comment_number)
        TextView tv_comment_number;
        @FindViewById(R.id.tv_time)
        TextView tv_time;

        public ViewHolder(View contentView) {
            super(contentView);
        }
    }
}
