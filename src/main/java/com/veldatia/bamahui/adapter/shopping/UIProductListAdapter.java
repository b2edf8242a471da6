/*
 * Binds shopping products to rows showing an image, name, sale price and struck-through market
 * price. The adapter keeps its own product list and reads each row from it by position, so
 * getCount, getItemId and getView all depend on that list. getItem returns null and plays no part
 * in binding.
 */
package com.veldatia.bamahui.adapter.shopping;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.adapter.UIBaseAdapter;
import com.veldatia.bamahui.response.ShoppingProductResult;
import com.veldatia.bamahui.utils.ImageLoaderUtility;
import com.veldatia.bamahui.utils.NSStringUtility;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;

import java.util.List;

public class UIProductListAdapter extends UIBaseAdapter {

    /**
     * Backs getCount, getItemId and getView, so a null list would fail as soon as getCount is
     * called.
     */
    private List<ShoppingProductResult.Product> list_all;

    public UIProductListAdapter(Context mContext, List<ShoppingProductResult.Product> list) {
        super(mContext);
        this.list_all = list;
    }

    @Override
    public int getCount() {
        return list_all.size();
    }

    /**
     * Returns null for every position, while getView reads list_all directly by index.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Uses the product's own item id, so ids follow products rather than row positions.
     */
    @Override
    public long getItemId(int position) {
        return list_all.get(position).getItemID();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_shopping_product_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_name.setText(list_all.get(position).getName());
        // Both prices take the currency sign in front of the product's display values, but only
        // the sale price gets formatPriceStyle.
        viewHolder.tv_price.setText("￥" + list_all.get(position).getDisplayPrice());
        viewHolder.tv_mark_price.setText("￥" + list_all.get(position).getDisplayMarketPrice());

        NSStringUtility.formatPriceStyle(viewHolder.tv_price);

        // OR-ing the strike-through bit into the current flags keeps the other paint flags. It
        // also has no further effect when a recycled row already has the bit set.
        viewHolder.tv_mark_price.getPaint().setFlags(viewHolder.tv_mark_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Loads the product image from its URL into the row's image view through the 200x200
        // loader helper.
        ImageLoaderUtility.displayImage200x200(list_all.get(position).getImgURL(), viewHolder.iv_content);

        return convertView;
    }

    /**
     * Row views, each tied to a layout id through its annotation.
     */
    class ViewHolder extends UIViewHolder {

        public ViewHolder(View contentView) {
            super(contentView);
        }

        @FindViewById(R.id.iv_content)
        private ImageView iv_content;

        @FindViewById(R.id.tv_name)
        TextView tv_name;

        @FindViewById(R.id.tv_price)
        TextView tv_price;

        @FindViewById(R.id.tv_mark_price)
        TextView tv_mark_price;

        @FindViewById(R.id.tv_buy)
        TextView tv_buy;

    }

}
