/*
 * Binds product comments to rows showing the author name, time, text, a rating bar and a grid of
 * the comment's images. Each bind either reuses or inflates a row, fills it from the item at that
 * position and gives the grid a fresh image adapter. Tapping any grid image opens an image preview
 * screen with that comment's image list.
 */
package com.veldatia.bamahui.adapter.shopping;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.PreviewImageNewsActivity;
import com.veldatia.bamahui.adapter.UISimpleBaseAdapter;
import com.veldatia.bamahui.response.ProductCommentListResult;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.builder.NSIntentBuilder;
import com.veldatia.view.uigridview.UIGridView;

import java.util.List;

public class UIProductCommentAdapter extends UISimpleBaseAdapter<ProductCommentListResult.ProductCommentItem> {

    public UIProductCommentAdapter(Context mContext, List<ProductCommentListResult.ProductCommentItem> list) {
        super(mContext, list);
    }

    /**
     * Every row reports id 0, so only positions distinguish rows.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The holder is stored in the view's tag on first inflation and read back when the row is
        // recycled, so view lookups happen once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_product_comment_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_username.setText(list.get(position).getUserName());
        // The time label is filled from the item's update time.
        viewHolder.tv_create_time.setText(list.get(position).getUpdateTime());
        viewHolder.tv_comment.setText(list.get(position).getContent());
        // A new image adapter on each bind keeps a recycled row from showing the previous
        // comment's images.
        viewHolder.ugv_content.setAdapter(new UIProductCommentImageAdapter(mContext, list.get(position).getImgList()));
        // The numeric score is cast to float because RatingBar.setRating takes a float, so a score
        // of 4 becomes the rating 4.0.
        viewHolder.rb_content.setRating((float)list.get(position).getScore());

        // The tapped image's childrenposition is not passed on. Instead, the preview receives the
        // whole image list under the imageList key, read through the outer row's captured
        // position.
        viewHolder.ugv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int childrenposition, long id) {
                Intent intent = new NSIntentBuilder(mContext)
                        .setIntentActivity(PreviewImageNewsActivity.class)
                        .putString("imageList", list.get(position).getImgList()).build();
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Row views, each tied to the layout id named in its annotation.
     */
    class ViewHolder extends UIViewHolder {
        @FindViewById(R.id.tv_username)
        TextView tv_username;
        @FindViewById(R.id.tv_create_time)
        TextView tv_create_time;
        @FindViewById(R.id.tv_comment)
        TextView tv_comment;
        @FindViewById(R.id.iv_content)
        ImageView iv_content;
        @FindViewById(R.id.ugv_content)
        UIGridView ugv_content;
        @FindViewById(R.id.rb_content)
        RatingBar rb_content;

        public ViewHolder(View contentView) {
            super(contentView);
        }
    }

}
