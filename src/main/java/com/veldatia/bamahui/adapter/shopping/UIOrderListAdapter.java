/*
 * Binds shopping orders to list rows. Each row shows the seller, state, item count, total and
 * freight, plus a nested list of the order's goods and up to five action buttons. Each getView
 * call either reuses or inflates a row, fills its text and builds a fresh sub-adapter for the
 * order's detail list. It then hides every action button through ViewHolder.reset, and
 * OrderStateManager.analyzeState reveals the buttons it calls back for. Taps on a revealed button
 * go to the listener given at construction, along with the order position the callback received,
 * and a tap on any goods line opens the detail screen for that order.
 */
package com.veldatia.bamahui.adapter.shopping;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.veldatia.bamahui.ECFSimpleAdapter;
import com.veldatia.bamahui.OrderDetailActivity;
import com.veldatia.bamahui.R;
import com.veldatia.bamahui.adapter.UISimpleBaseAdapter;
import com.veldatia.bamahui.manager.OrderStateManager;
import com.veldatia.bamahui.response.OrderListResult;
import com.veldatia.bamahui.utils.NSStringUtility;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.builder.NSIntentBuilder;
import com.veldatia.view.uilistview.UIListView;

import java.util.List;

public class UIOrderListAdapter extends UISimpleBaseAdapter<OrderListResult.OrderListItem> {

    /**
     * Receives button taps forwarded from rows. It stays null when the two-argument constructor is
     * used, and then the buttons still appear but the null checks in getView ignore their clicks.
     */
    private OrderStateManager.OrderStateListener orderStateListener;

    public UIOrderListAdapter(Context mContext, List<OrderListResult.OrderListItem> list) {
        super(mContext, list);
    }

    /**
     * Supplies the listener that every row's action buttons forward their taps to.
     */
    public UIOrderListAdapter(Context mContext, List<OrderListResult.OrderListItem> list, OrderStateManager.OrderStateListener orderStateListener) {
        super(mContext, list);
        this.orderStateListener = orderStateListener;
    }

    /**
     * Every row reports id 0, so rows are told apart only by position, which is what getOrderID
     * and the click handlers use.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Looks up the order id by row position. The goods-list click handler uses it to choose which
     * order's detail screen to open.
     */
    public String getOrderID(int position) {
        return getItem(position).getOrderID();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // holder is kept in the view's tag. Otherwise the tag from the earlier inflation is
        // reused, so the annotated lookups are not repeated.
        if (convertView == null) {
            // Inflating with a null root means the layout parameters of the layout's root element
            // are not applied against the parent list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_order_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_seller_name.setText(list.get(position).getSellerName());
        viewHolder.tv_trade_state.setText(list.get(position).getStateName());
        // Wraps the goods count in the item-count phrase, so a size of 3 gives 共3件商品.
        viewHolder.tv_goods_count.setText("共" + list.get(position).getGoodsSize() + "件商品");
        // The formatted total gets the currency sign prefixed, and then formatPriceStyle is
        // applied to the TextView. The styling comes after setText because setText replaces
        // whatever text was already there.
        viewHolder.tv_price.setText("￥" + NSStringUtility.formatDisplayPrice(list.get(position).getProTotalAmount()));
        NSStringUtility.formatPriceStyle(viewHolder.tv_price);
        // Freight is shown separately in parentheses, as an amount included in the total above.
        String freight = "(含运费￥" + NSStringUtility.formatDisplayPrice(list.get(position).getFreight()) + ")";
        viewHolder.tv_freight.setText(freight);

        // A new sub-adapter is built on every bind, so a recycled row never keeps the previous
        // order's goods. The id array lists the views inside the sub-row layout.
        ECFSimpleAdapter<OrderListResult.OrderListItem.OrderListItemDetail> adapter = new ECFSimpleAdapter<OrderListResult.OrderListItem.OrderListItemDetail>(mContext, list.get(position).getDetailList(),
                R.layout.adapter_order_list_sublist, new int[]{R.id.iv_content, R.id.tv_title, R.id.tv_price, R.id.tv_number}) {

            @Override
            public void addListener(View convertView, OrderListResult.OrderListItem.OrderListItemDetail data, int pos) {
                super.addListener(convertView, data, pos);
                TextView tv_content = (TextView) convertView.findViewById(R.id.tv_price);
                NSStringUtility.formatPriceStyle(tv_content);
            }
        };

        viewHolder.ulv_content.setAdapter(adapter);

        // Any goods line opens the detail of the whole order. childPosition is ignored, and the
        // outer row's captured position picks the order id.
        viewHolder.ulv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int childPosition, long id) {
                String orderID = getOrderID(position);
                Intent intent = new NSIntentBuilder(mContext)
                        .setIntentActivity(OrderDetailActivity.class)
                        .putString("orderID", orderID)
                        .build();
                mContext.startActivity(intent);
            }
        });

        // Recycled rows keep the button visibility from their previous order. All buttons are
        // hidden here before analyzeState shows the ones its callbacks name, and without this call
        // buttons would carry over between orders.
        viewHolder.reset();

        // Final copy of the holder, so the anonymous callbacks below can reach it.
        final ViewHolder holder = viewHolder;

        // analyzeState receives the order state, this callback and the row position. Each show*
        // callback makes one button visible and sets a new click handler, which replaces any
        // handler set for an earlier order on this recycled row.
        OrderStateManager.analyzeState(getItem(position).getState(), new OrderStateManager.OrderStateListener() {
            @Override
            public void showComment(final int orderPosition) {
                holder.tv_comment_order.setVisibility(View.VISIBLE);
                holder.tv_comment_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderStateListener != null) {
                            orderStateListener.showComment(orderPosition);
                        }
                    }
                });
            }

            @Override
            public void showDeleteOrder(final int orderPosition) {
                holder.tv_delete_order.setVisibility(View.VISIBLE);
                holder.tv_delete_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderStateListener != null) {
                            orderStateListener.showDeleteOrder(orderPosition);
                        }
                    }
                });
            }

            @Override
            public void showPayOrder(final int orderPosition) {
                holder.tv_pay_order.setVisibility(View.VISIBLE);
                holder.tv_pay_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderStateListener != null) {
                            orderStateListener.showPayOrder(orderPosition);
                        }
                    }
                });
            }

            @Override
            public void showConfirmReceipt(final int orderPosition) {
                holder.tv_confirm_receipt.setVisibility(View.VISIBLE);
                holder.tv_confirm_receipt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderStateListener != null) {
                            orderStateListener.showConfirmReceipt(orderPosition);
                        }
                    }
                });
            }

            @Override
            public void showCancelOrder(final int orderPosition) {
                holder.tv_cancel_order.setVisibility(View.VISIBLE);
                holder.tv_cancel_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderStateListener != null) {
                            orderStateListener.showCancelOrder(orderPosition);
                        }
                    }
                });
            }
        }, position);

        return convertView;
    }

    /**
     * Holds the row's views, with each annotation naming the layout id its field corresponds to.
     */
    class ViewHolder extends UIViewHolder {
        @FindViewById(R.id.tv_seller_name)
        TextView tv_seller_name;

        @FindViewById(R.id.tv_trade_state)
        TextView tv_trade_state;

        @FindViewById(R.id.tv_goods_count)
        TextView tv_goods_count;

        @FindViewById(R.id.tv_price)
        TextView tv_price;

        @FindViewById(R.id.tv_freight)
        TextView tv_freight;

        @FindViewById(R.id.ulv_content)
        UIListView ulv_content;

        @FindViewById(R.id.tv_delete_order)
        TextView tv_delete_order;

        @FindViewById(R.id.tv_cancel_order)
        TextView tv_cancel_order;

        @FindViewById(R.id.tv_confirm_receipt)
        TextView tv_confirm_receipt;

        @FindViewById(R.id.tv_comment_order)
        TextView tv_comment_order;

        @FindViewById(R.id.tv_pay_order)
        TextView tv_pay_order;

        public ViewHolder(View contentView) {
            super(contentView);
        }

        /**
         * Sets all five action buttons to GONE, which also removes the space they take in the row
         * layout.
         */
        public void reset() {
            tv_delete_order.setVisibility(View.GONE);
            tv_cancel_order.setVisibility(View.GONE);
            tv_confirm_receipt.setVisibility(View.GONE);
            tv_comment_order.setVisibility(View.GONE);
            tv_pay_order.setVisibility(View.GONE);
        }
    }

}
