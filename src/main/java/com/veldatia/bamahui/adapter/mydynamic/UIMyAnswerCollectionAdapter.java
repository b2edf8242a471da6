package com.veldatia.bamahui.adapter.mydynamic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.adapter.UIBaseAdapter;
import com.veldatia.bamahui.response.MyAnswerCollectionListResult;
import com.veldatia.bamahui.utils.NSStringUtility;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.string.StringUtility;

import java.util.List;

/**
 * 我收藏的回答. Rows show a checkbox only while editing; the check state lives on the items, so it
 * survives row recycling.
 */
public class UIMyAnswerCollectionAdapter extends UIBaseAdapter {

    /**
     * When true, every row shows its checkbox. Rows read it while binding, so a change shows after
     * the list redraws.
     */
    public boolean editing = false;

    private List<MyAnswerCollectionListResult.AnswerCollectItem> list;

    public UIMyAnswerCollectionAdapter(Context mContext, List<MyAnswerCollectionListResult.AnswerCollectItem> list) {
        super(mContext);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).getItemID();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_my_answer_collect_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MyAnswerCollectionListResult.AnswerCollectItem item = list.get(position);

        viewHolder.cb_content.setVisibility(editing ? View.VISIBLE : View.GONE);
        viewHolder.cb_content.setChecked(item.isCheck());

        viewHolder.tv_title.setText(item.getTitle());
        // The agree count goes in front of the answer text, as in the other answer lists.
        NSStringUtility.paddingNumberContent(mContext, viewHolder.tv_content, item.getAgreeNumber() + "", item.getContent());
        viewHolder.tv_username.setText(item.getUserName());
        viewHolder.tv_create_time.setText(item.getCreateTime());
        return convertView;
    }

    class ViewHolder extends UIViewHolder {
        @FindViewById(R.id.cb_content)
        CheckBox cb_content;
        @FindViewById(R.id.tv_title)
        TextView tv_title;
        @FindViewById(R.id.tv_content)
        TextView tv_content;
        @FindViewById(R.id.tv_username)
        TextView tv_username;
        @FindViewById(R.id.tv_create_time)
        TextView tv_create_time;

        public ViewHolder(View contentView) {
            super(contentView);
        }
    }

    /**
     * Flips the item's check flag and redraws. The position must lie within the list.
     */
    public void toggleState(int position) {
        list.get(position).setCheck(!list.get(position).isCheck());
        notifyDataSetChanged();
    }

    /**
     * The favourite IDs of the checked items in list order, joined by commas, e.g. "5,9"; empty
     * when nothing is checked.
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
