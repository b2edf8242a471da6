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
import com.veldatia.bamahui.response.MyHotUserAttentionListResult;
import com.veldatia.bamahui.utils.ImageLoaderUtility;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.string.StringUtility;

import java.util.List;

/**
 * 我关注的用户. Rows show a checkbox only while editing; the check state lives on the items, so it
 * survives row recycling.
 */
public class UIMyHotUserAttentionAdapter extends UIBaseAdapter {

    /**
     * When true, every row shows its checkbox. Rows read it while binding, so a change shows after
     * the list redraws.
     */
    public boolean editing = false;

    private List<MyHotUserAttentionListResult.MyHotUserAttentionItem> list;

    public UIMyHotUserAttentionAdapter(Context mContext, List<MyHotUserAttentionListResult.MyHotUserAttentionItem> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_my_hot_user_attention, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MyHotUserAttentionListResult.MyHotUserAttentionItem item = list.get(position);

        viewHolder.cb_content.setVisibility(editing ? View.VISIBLE : View.GONE);
        viewHolder.cb_content.setChecked(item.isCheck());

        viewHolder.tv_user_name.setText(item.getUserName());
        viewHolder.tv_description.setText(item.getDescription());
        viewHolder.tv_create_time.setText(item.getCreateTime());
        ImageLoaderUtility.displayPhoto(item.getImgURL(), viewHolder.iv_photo);
        return convertView;
    }

    class ViewHolder extends UIViewHolder {
        @FindViewById(R.id.cb_content)
        CheckBox cb_content;
        @FindViewById(R.id.iv_photo)
        ImageView iv_photo;
        @FindViewById(R.id.tv_user_name)
        TextView tv_user_name;
        @FindViewById(R.id.tv_description)
        TextView tv_description;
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
     * The attention IDs of the checked items in list order, joined by commas, e.g. "5,9"; empty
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
