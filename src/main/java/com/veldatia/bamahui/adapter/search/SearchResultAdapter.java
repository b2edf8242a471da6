/*
 * Shows combined search results as four fixed rows, one per result group, each with a heading and
 * a nested UIListView fed by its own child adapter. The constructor keeps the four result lists
 * and builds a child adapter over each. getView chooses the heading, child adapter and click
 * handler by row position: 0 questions, 1 articles, 2 goods, 3 users. notifyDataSetChanged passes
 * the refresh on to all four child adapters, and clicking a user broadcasts that user and closes
 * the host activity.
 */
package com.veldatia.bamahui.adapter.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.veldatia.bamahui.ECFSimpleAdapter;
import com.veldatia.bamahui.R;
import com.veldatia.bamahui.adapter.UIBaseAdapter;
import com.veldatia.bamahui.dao.HistorySearchDao;
import com.veldatia.bamahui.response.SearchResult;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.view.uilistview.UIListView;

import java.util.List;

public class SearchResultAdapter extends UIBaseAdapter {

	private SearchUserAdapter searchUserAdapter;
    private List<SearchResult.SearchUserList> UserList;

    private  ECFSimpleAdapter searchQuestionAdapter;
    private List<SearchResult.SearchAskList> AskList;

    private  ECFSimpleAdapter searchArticleAdapter;
    private List<SearchResult.SearchArticleList> ArticleList;

    private  ECFSimpleAdapter searchGoodsAdapter;
    private List<SearchResult.SearchProductList> ProductList;


    /**
     * The same list objects are both kept in fields and passed to the child adapters. Each int
     * array lists the view ids from that group's row layout that are handed to ECFSimpleAdapter.
     */
    public SearchResultAdapter(Context mContext,List<SearchResult.SearchUserList> mUserList,List<SearchResult.SearchAskList> mAskList,List<SearchResult.SearchArticleList> mArticleList,List<SearchResult.SearchProductList> mProductList ) {
        super(mContext);

        UserList=mUserList;
        AskList=mAskList;
        ArticleList=mArticleList;
        ProductList=mProductList;

        searchUserAdapter = new SearchUserAdapter(mContext,UserList);
        searchQuestionAdapter =new ECFSimpleAdapter<SearchResult.SearchAskList>(mContext,AskList, R.layout.adapter_search_result_question, new int[]{R.id.tv_title,R.id.tv_attention_number,R.id.tv_answer_number,R.id.tv_create_time});
        searchArticleAdapter=new ECFSimpleAdapter<SearchResult.SearchArticleList>(mContext,ArticleList,R.layout.adapter_search_result_article,new int[]{R.id.tv_title,R.id.tv_create_time});
        searchGoodsAdapter=new ECFSimpleAdapter<SearchResult.SearchProductList>(mContext,ProductList,R.layout.adapter_search_result_goods,new int[]{R.id.tv_title,R.id.tv_create_time,R.id.iv_content});
    }

    @Override
    public int getCount() {
        // There are always four rows, one per group, even when a group is empty; an empty group
        // keeps its row but hides its heading.
        return 4;
    }

    @Override
    public Object getItem(int position) {
        // Rows stand for fixed groups rather than data items, so there is no item to return.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Rows are reused across positions, so each branch below resets the heading
            // visibility, the heading text, the child adapter and the click listener instead of
            // relying on the recycled state.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_search_result, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A listener is set in every branch because a recycled row may still hold the user group's
        // listener; the empty handlers for positions 0 to 2 replace it.
        if (position==0){
            if (searchQuestionAdapter.getCount()>0) {

                viewHolder.tv_name.setVisibility(View.VISIBLE);

            }else {
                viewHolder.tv_name.setVisibility(View.GONE);
            }

            viewHolder.tv_name.setText(HistorySearchDao.SearchType.Question.getMessage());
            viewHolder.ulv_content.setAdapter(searchQuestionAdapter);
            viewHolder.ulv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });
        }


        if (position==1){

            if (searchArticleAdapter.getCount()>0) {

                viewHolder.tv_name.setVisibility(View.VISIBLE);

            }else {
                viewHolder.tv_name.setVisibility(View.GONE);
            }

            viewHolder.tv_name.setText(HistorySearchDao.SearchType.Article.getMessage());
            viewHolder.ulv_content.setAdapter(searchArticleAdapter);
            viewHolder.ulv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                }
            });
        }

        if (position==2){
            if (searchGoodsAdapter.getCount()>0) {

                viewHolder.tv_name.setVisibility(View.VISIBLE);

            }else {
                viewHolder.tv_name.setVisibility(View.GONE);
            }

            viewHolder.tv_name.setText(HistorySearchDao.SearchType.Goods.getMessage());
            viewHolder.ulv_content.setAdapter(searchGoodsAdapter);
            viewHolder.ulv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });
        }
        if (position==3){
            if (searchUserAdapter.getCount()>0) {

                viewHolder.tv_name.setVisibility(View.VISIBLE);

            }else {
                viewHolder.tv_name.setVisibility(View.GONE);
            }

            viewHolder.tv_name.setText(HistorySearchDao.SearchType.User.getMessage());
            viewHolder.ulv_content.setAdapter(searchUserAdapter);
            viewHolder.ulv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The inner position shadows the row position and indexes UserList.
                    Intent intent = new Intent("com.veldatia.damon.service.addatuser");
                    // The chosen user is broadcast under the extra key SearchUserList, and then
                    // the host is finished. That cast requires mContext to be an Activity; any
                    // other Context throws ClassCastException.
                    intent.putExtra("SearchUserList", UserList.get(position));
                    mContext.sendBroadcast(intent);
                    UserList.get(position);

                        ((Activity)SearchResultAdapter.this.mContext).finish();


                }
            });
        }
        return convertView;
    }

    /**
     * Refreshes the four outer rows and then each child adapter, so both group contents and
     * heading visibility follow changes to the shared lists.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        searchUserAdapter.notifyDataSetChanged();
        searchQuestionAdapter.notifyDataSetChanged();
        searchArticleAdapter.notifyDataSetChanged();
        searchGoodsAdapter.notifyDataSetChanged();
    }

    /**
     * Holds one group row's heading and nested list, each field marked with its id from
     * adapter_search_result.
     */
    class ViewHolder extends UIViewHolder {
        @FindViewById(R.id.tv_name)
        TextView tv_name;

        @FindViewById(R.id.ulv_content)
        UIListView ulv_content;

        public ViewHolder(View contentView) {
            super(contentView);
        }
    }
}
