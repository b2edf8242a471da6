/*
 * Backs the answer list of a question from the QuestionAnswerItem list passed in, which getCount,
 * getItemId and getView read directly. Each bind loads the answerer's photo through
 * ImageLoaderUtility.displayPhoto. It then sets the user name, the agree count joined with the
 * content via NSStringUtility.paddingNumberContent, a suffixed comment count and the time. Rows
 * are recycled through a ViewHolder stored in the view's tag. getItemId hands each answer's own ID
 * to the click handler instead of its position.
 */
package com.veldatia.bamahui.adapter.question;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.adapter.UIBaseAdapter;
import com.veldatia.bamahui.response.QuestionAnswerListResult;
import com.veldatia.bamahui.utils.ImageLoaderUtility;
import com.veldatia.bamahui.utils.NSStringUtility;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;

import java.util.List;

/**
 * Answers of a question: the answerer's photo and name, the agree count with the content, the
 * comment count and the time. getItemId returns the answer ID, which the list opens on a tap.
 */
public class UIQuestionAnswerListAdapter extends UIBaseAdapter {
    /**
     * This is the caller's list held by reference, so additions to it appear once the adapter is
     * told the data changed.
     */
    private List<QuestionAnswerListResult.QuestionAnswerItem> list_all;

    public UIQuestionAnswerListAdapter(Context mContext, List<QuestionAnswerListResult.QuestionAnswerItem> list) {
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
            // A row is inflated only when nothing can be recycled; the holder goes into the tag so
            // recycled rows skip the view lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_question_answer_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The item is fetched once per bind, and every field below is set again so a recycled row
        // shows nothing of the previous answer's text.
        QuestionAnswerListResult.QuestionAnswerItem item = list_all.get(position);
        ImageLoaderUtility.displayPhoto(item.getImgURL(), viewHolder.iv_photo);
        viewHolder.tv_username.setText(item.getUserName());
        NSStringUtility.paddingNumberContent(mContext, viewHolder.tv_content, item.getAgreeNumber() + "", item.getContent());
        // e.g. 3 comments show as "3条评论".
        viewHolder.tv_comment_number.setText(item.getCommentNum() + "条评论");
        viewHolder.tv_time.setText(item.getCreateTime());
        return convertView;
    }

    class ViewHolder extends UIViewHolder {
        @FindViewById(R.id.iv_photo)
        ImageView iv_photo;
        @FindViewById(R.id.tv_username)
        TextView tv_username;
        @FindViewById(R.id.tv_content)
        TextView tv_content;
        @FindViewById(R.id.tv_comment_number)
        TextView tv_comment_number;
        @FindViewById(R.id.tv_time)
        TextView tv_time;

        public ViewHolder(View contentView) {
            super(contentView);
        }
    }
}
