/*
 * Turns a list of question items into rows with a title and content text. Tapping the title opens
 * the question detail screen, and tapping the content opens the answer detail screen when the item
 * has an answer. Both screens get the id as a string extra named "itemID", built with
 * NSIntentBuilder and started from the adapter's context.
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
import com.veldatia.bamahui.activity.question.QuestionDetailActivity;
import com.veldatia.bamahui.adapter.UIBaseAdapter;
import com.veldatia.bamahui.response.QuestionListResult;
import com.veldatia.bamahui.utils.NSStringUtility;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.builder.NSIntentBuilder;

import java.util.List;

public class UIHottestQuestionListAdapter extends UIBaseAdapter {
    private List<QuestionListResult.QuestionItem> list_all;

    public UIHottestQuestionListAdapter(Context mContext, List<QuestionListResult.QuestionItem> list) {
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
        // The question's item id serves as the row id, so ids follow items rather than positions.
        return list_all.get(position).getItemID();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_hotest_questioin_cell, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_title.setText(list_all.get(position).getTitle());
        // The numeric agree count is turned into a string with + "" before it is passed along with
        // the content.
        NSStringUtility.paddingNumberContent(mContext, viewHolder.tv_content, list_all.get(position).getAgreeNumber() + "", list_all.get(position).getContent());

        // Listeners are replaced on each bind, so the captured position matches the item this
        // recycled row now shows.
        viewHolder.tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new NSIntentBuilder(mContext).setIntentActivity(QuestionDetailActivity.class).putString("itemID",list_all.get(position).getItemID()+"").build();
                mContext.startActivity(intent);
            }
        });

        viewHolder.tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An answer id of 0 is treated as no answer, so the tap does nothing. An id of 42
                // would open the answer screen with itemID "42".
                if (list_all.get(position).getAnswerID()!=0) {
                    Intent intent = new NSIntentBuilder(mContext).setIntentActivity(AnswerDetailActivity.class).putString("itemID",list_all.get(position).getAnswerID()+"").build();
                    mContext.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    class ViewHolder extends UIViewHolder {
        @FindViewById(R.id.tv_title)
        TextView tv_title;
        @FindViewById(R.id.tv_content)
        TextView tv_content;
        @FindViewById(R.id.tv_comment_number)
        TextView tv_comment_number;

        public ViewHolder(View contentView) {
            super(contentView);
        }
    }
}
