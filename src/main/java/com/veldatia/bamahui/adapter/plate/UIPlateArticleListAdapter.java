/*
 * Turns a list of article items into rows showing author, title, content, time, a view count, a
 * favorite count and a photo. Each row's views are cached in a ViewHolder stored as the row's tag,
 * so recycled rows skip inflation and are only rebound to the item at their new position.
 */
package com.veldatia.bamahui.adapter.plate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.adapter.UIBaseAdapter;
import com.veldatia.bamahui.response.ArticleListResult;
import com.veldatia.bamahui.utils.ImageLoaderUtility;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.view.roundimageview.RoundImageView;

import java.util.List;

public class UIPlateArticleListAdapter extends UIBaseAdapter {
    /**
     * The same list object the caller passed in. Changes made there show up on the next redraw.
     */
    private List<ArticleListResult.ArticleItem> list_all;

    public UIPlateArticleListAdapter(Context mContext, List<ArticleListResult.ArticleItem> list) {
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
        // Uses the article's own item id rather than the position, so a row's id follows its
        // article.
        return list_all.get(position).getItemID();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates and tags a new row only when nothing is recycled. Otherwise it reuses the
        // holder already stored in the tag.
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_plate_article_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_username.setText(list_all.get(position).getUserName());
        viewHolder.tv_title.setText(list_all.get(position).getTitle());
        viewHolder.tv_content.setText(list_all.get(position).getContent());
        viewHolder.tv_time.setText(list_all.get(position).getCreateTime());
        // Counts get a suffix appended. A visit count of 12 shows as "12人浏览", and a favorite count
        // of 3 shows as "3人收藏".
        viewHolder.tv_attention_number.setText(list_all.get(position).getVisitNum() + "人浏览");
        viewHolder.tv_collect_number.setText(list_all.get(position).getFavoriteNum() + "人收藏");

        // The photo is requested on every bind so a recycled row is given the current item's image
        // URL.
        ImageLoaderUtility.displayPhoto(list_all.get(position).getImgURL(), viewHolder.iv_photo);
        return convertView;
    }

    class ViewHolder extends UIViewHolder {
        @FindViewById(R.id.iv_photo)
        RoundImageView iv_photo;
        @FindViewById(R.id.tv_username)
        TextView tv_username;
        @FindViewById(R.id.tv_title)
        TextView tv_title;
        @FindViewById(R.id.tv_content)
        TextView tv_content;
        @FindViewById(R.id.tv_time)
        TextView tv_time;
        @FindViewById(R.id.tv_attention_number)
        TextView tv_attention_number;
        @FindViewById(R.id.tv_collect_number)
        TextView tv_collect_number;

        public ViewHolder(View contentView) {
            super(contentView);
        }
    }
}
