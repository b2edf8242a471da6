package com.veldatia.bamahui.fragment;

import android.app.LoaderManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.bamahui.ProductDetailActivity;
import com.veldatia.bamahui.R;
import com.veldatia.bamahui.SelectCityActivity;
import com.veldatia.bamahui.activity.LoginActivity;
import com.veldatia.bamahui.activity.article.AllArticleActivity;
import com.veldatia.bamahui.activity.article.ArticleDetailActivity;
import com.veldatia.bamahui.activity.message.MyMessageActivity;
import com.veldatia.bamahui.activity.plate.PlateDetailActivity;
import com.veldatia.bamahui.activity.question.QuestionDetailActivity;
import com.veldatia.bamahui.activity.search.SearchActivity;
import com.veldatia.bamahui.adapter.UIHomePagePlateAdapter;
import com.veldatia.bamahui.adapter.UIMainSlidePagerAdapter;
import com.veldatia.bamahui.adapter.homepage.UIHomePageArticleAdapter;
import com.veldatia.bamahui.adapter.homepage.UIHomePageQuestionAdapter;
import com.veldatia.bamahui.annotation.AdapterDesc;
import com.veldatia.bamahui.beans.SearchKey;
import com.veldatia.bamahui.constant.HttpResponseCode;
import com.veldatia.bamahui.dao.HistorySearchDao;
import com.veldatia.bamahui.dialog.UIAlertDialog;
import com.veldatia.bamahui.extra.WebViewActivityExtra;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyGetRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.loader.MainRecommendLoader;
import com.veldatia.bamahui.manager.PlateManager;
import com.veldatia.bamahui.manager.PositionManager;
import com.veldatia.bamahui.manager.PreviewDetailManager;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.response.HomePageHotUserResult;
import com.veldatia.bamahui.response.HomePageQuestionResult;
import com.veldatia.bamahui.response.MainNewsResult;
import com.veldatia.bamahui.response.MessageNumberResult;
import com.veldatia.bamahui.response.PlateInfoResult;
import com.veldatia.bamahui.response.PromotionResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.bamahui.view.AutoTextView;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.builder.NSIntentBuilder;
import com.veldatia.view.badgeview.BadgeView;
import com.veldatia.view.flowindicator.FlowIndicator;
import com.veldatia.view.gallery.SlideshowViewPager;
import com.veldatia.view.uigridview.UIGridView;
import com.veldatia.view.uilistview.UIListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;

@UseNetWork(true)
public class HomePageFragment extends UIAnnotationFragment implements LoaderManager.LoaderCallbacks<MainNewsResult>, Observer {

    @FindViewById(R.id.vp_content)
    private SlideshowViewPager vp_content;
    @FindViewById(R.id.fi_content)
    private FlowIndicator fi_content;

    @AdapterDesc(adapterXml = R.layout.adapter_main_plate, adapterName = UIHomePagePlateAdapter.class)
    @FindViewById(R.id.gv_plate)
    private UIGridView gv_plate;
    @FindViewById(R.id.tv_more_question)
    private TextView tv_more_question;
    @FindViewById(R.id.ulv_question)
    private UIListView ulv_question;
    @FindViewById(R.id.ulv_article)
    private UIListView ulv_article;
    @FindViewById(R.id.iv_message)
    private ImageView iv_message;
    @FindViewById(R.id.tv_more_article)
    private TextView tv_more_article;
    @FindViewById(R.id.tv_area)
    private TextView tv_area;
    @FindViewById(value = R.id.ll_search, cornerRadius = 26, solidHexColor = 1275068416, redraw = false)
    private View ll_search;
    @FindViewById(R.id.atv_content)
    private AutoTextView atv_content;

    private View contentView;

    private UIMainSlidePagerAdapter mainSlideAdapter;

    private UIHomePageQuestionAdapter questionAdapter;

    private UIHomePageArticleAdapter articleAdapter;


    private List<HomePageQuestionResult.HomePageQuestion> list_question = new ArrayList<HomePageQuestionResult.HomePageQuestion>();
    private List<HomePageQuestionResult.HomePageQuestion> list_article = new ArrayList<HomePageQuestionResult.HomePageQuestion>();
    private List<HomePageHotUserResult.HomePageHotUser> list_hot_user = new ArrayList<HomePageHotUserResult.HomePageHotUser>();

    private List<MainNewsResult.MainNews> list_all = new ArrayList<MainNewsResult.MainNews>();

    private BadgeView badge;


    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals("com.veldatia.damon.service.RecycleSlide", intent.getAction())) {
                // The modulo wraps the slideshow back to the first page. With 3 slides, index 2
                // advances to (2 + 1) % 3 = 0. The count check avoids a modulo by zero while no
                // slides are loaded; the text ticker below still advances on every broadcast.
                if (mainSlideAdapter != null && mainSlideAdapter.getCount() > 0)
                    vp_content.setCurrentItem((vp_content.getCurrentItem() + 1) % mainSlideAdapter.getCount());
                atv_content.preview();
            }
            if (TextUtils.equals("com.veldatia.damon.service.positioningsuccess", intent.getAction())) {
                final String cityName = intent.getStringExtra("cityName");
                // The prompt appears only when the located city differs from the current one, and
                // only if it has not been shown before. The shown flag is set as soon as the
                // dialog opens, whatever the user picks, so cancelling does not bring the prompt
                // back on the next location broadcast.
                if (!PositionManager.getInstance().isDialogShowed() && !TextUtils.equals(PositionManager.getInstance().getCityName(), cityName)) {
                    UIAlertDialog dialog = new UIAlertDialog(mActivity, new UIAlertDialog.ConformListener() {
                        @Override
                        public void confirm() {
                            PositionManager.getInstance().setCity(cityName);
                        }

                        @Override
                        public void cancel() {
                        }

                    });
                    dialog.setContent("是否切换到当前定位城市?");
                    dialog.show();
                    PositionManager.getInstance().setDialogShowed();
                }
            }
        }
    };

    private List<PromotionResult.Promotion> list_promotion = new ArrayList<PromotionResult.Promotion>();

    public List<HomePageQuestionResult.HomePageQuestion> List = new ArrayList<HomePageQuestionResult.HomePageQuestion>();

    @Override
    public View onCreateViewSafe(final LayoutInflater inflater,
                                 final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated only on the first call. Later calls return the same view, so children found
        // through @FindViewById keep their state across view recreation. removeAllViewsInLayout
        // runs before the view is handed back each time.
        if (contentView == null)
            contentView = inflater.inflate(R.layout.fragment_home, null);
        removeAllViewsInLayout(contentView);
        return contentView;
    }

    @Override
    protected void initCtrolAndSkin(final View v) {
        super.initCtrolAndSkin(v);

        // Loader ids are scoped to the activity's LoaderManager, not to this fragment, so id 100
        // must not be used by another loader in the same activity. If a loader with this id
        // already exists, it is reused and its last result is delivered again instead of a new one
        // being created.
        mActivity.getLoaderManager().initLoader(100, null, this);

        // Uses the same value as ll_search's solidHexColor for unselected indicator dots; the
        // selected dot is white.
        fi_content.setNormalColor(1275068416);
        fi_content.setSeletedColor(getResources().getColor(R.color.white));

        mainSlideAdapter = new UIMainSlidePagerAdapter(mActivity, list_all, new UIMainSlidePagerAdapter.UISlideshowViewPagerClickListener() {
            @Override
            public void onViewClick(View view, int position) {
                // list_all is the same list the slide adapter was built with, so the clicked
                // position indexes the slide that was shown.
                int linkType = list_all.get(position).getLinkType();
                String linkURL = list_all.get(position).getLinkURL();
                String title = list_all.get(position).getLinkTitle();
                String itemID = list_all.get(position).getItemID() + "";
                WebViewActivityExtra extra = new WebViewActivityExtra(linkURL, title);
                PreviewDetailManager.previewRecommendDetail(mActivity, linkType, itemID, extra);
            }
        });
        vp_content.setAdapter(mainSlideAdapter);

        // Undone by unRegisterBroadcastReceiver in onDestroyView. Keep the two calls paired:
        // unregistering a receiver that is not registered throws IllegalArgumentException, and
        // registering twice delivers each broadcast twice.
        registerBroadcastReceiver();

        vp_content.setOnPageChangeListener(new SlideshowViewPager.PageChangeListener() {
            @Override
            public void onChangePageIndex(int pageIndex) {
                fi_content.setSeletion(pageIndex);
            }
        });


        questionAdapter = new UIHomePageQuestionAdapter(mActivity, list_question);
        articleAdapter = new UIHomePageArticleAdapter(mActivity, list_article);
        ulv_question.setAdapter(questionAdapter);
        ulv_article.setAdapter(articleAdapter);
        gv_plate.setAdapter(new UIHomePagePlateAdapter(mActivity));
        gv_plate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Assumes grid positions line up with the order of PlateManager's plate list.
                String moduleID = PlateManager.getInstance().getPlateList().get(position).getItemID() + "";
                String moduleName = PlateManager.getInstance().getPlateList().get(position).getName();
                Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(PlateDetailActivity.class).
                        putString("moduleID", moduleID).putString("moduleName", moduleName).build();
                startActivity(intent);
            }
        });

        iv_message.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!UserManager.getInstance().isLogin()) {
                    Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(LoginActivity.class).build();
                    startActivity(intent);
                } else {
                    Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(MyMessageActivity.class).build();
                    startActivity(intent);
                }
            }
        });

        // The three requests run independently. Each one updates only its own list on success, and
        // a failure leaves that list as it was.
        getProductPromotion();
        getHotQuestion();
        getHotArticle();

        tv_more_question.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PreviewDetailManager.previewAllHotestQuestionActivity(mActivity);
            }
        });

        tv_more_article.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(AllArticleActivity.class).build();
                startActivity(intent);
            }
        });

        ulv_question.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(
                        QuestionDetailActivity.class)
                        .putString("itemID",
                                questionAdapter.getItemId(position) + "").build();
                startActivity(intent);
            }
        });

        ulv_article.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(
                        ArticleDetailActivity.class)
                        .putString("itemID",
                                articleAdapter.getItemId(position) + "").build();
                startActivity(intent);
            }
        });

        tv_area.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(SelectCityActivity.class).build();
                startActivity(intent);
            }
        });

        ll_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SearchKey key = new SearchKey();
                key.setType(HistorySearchDao.SearchType.All.getCode());
                Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(SearchActivity.class)
                        .putSerializableObject(key).build();
                startActivity(intent);
            }
        });

        atv_content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicks before any promotions have loaded, or with an empty list, do nothing.
                if (list_promotion == null || list_promotion.size() == 0) ;
                else {
                    // The ticker's current position is used as an index into list_promotion, which
                    // was handed to the ticker in getProductPromotion.
                    String itemID = list_promotion.get(atv_content.getCurrentPosition()).getItemID() + "";
                    Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(ProductDetailActivity.class)
                            .putString("itemID", itemID).build();
                    startActivity(intent);
                }

            }
        });

        // Either manager firing a change calls update(), which refreshes both the plate grid and
        // the area text.
        PlateManager.getInstance().addObserver(this);
        PositionManager.getInstance().addObserver(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the badge reflects logins, logouts and messages read in other
        // screens once the user returns here.
        getMessageNumber();
    }

    @Override
    public android.content.Loader<MainNewsResult> onCreateLoader(int id,
                                                                 Bundle args) {
        return new MainRecommendLoader(mActivity);
    }


    @Override
    public void onLoadFinished(android.content.Loader<MainNewsResult> loader,
                               MainNewsResult data) {
        // Slides are replaced only on a non-null result with an OK status code. Any other result
        // leaves the previous slides and indicator count in place. The indicator count is reset
        // after every replacement so its dots match list_all.
        if (data != null && data.getStatusCode() == HttpResponseCode.OK.getCode()) {
            list_all.clear();
            list_all.addAll(data.getList());
            mainSlideAdapter.notifyDataSetChanged();
            fi_content.setCount(list_all.size());

        }
    }


    /**
     * Nothing to release; list_all keeps the last slides it received.
     */
    @Override
    public void onLoaderReset(android.content.Loader<MainNewsResult> loader) {

    }

    public void registerBroadcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.veldatia.damon.service.RecycleSlide");
        myIntentFilter.addAction("com.veldatia.damon.service.positioningsuccess");
        mActivity.registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    public void unRegisterBroadcastReceiver() {
        if (mBroadcastReceiver != null)
            mActivity.unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unRegisterBroadcastReceiver();
        PlateManager.getInstance().deleteObserver(this);
        PositionManager.getInstance().deleteObserver(this);
    }

    // get product promotion
    public void getProductPromotion() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();

        NSVolleyGetRequest request = new NSVolleyGetRequest(
                HttpAddress.URL_GET_PRODUCT_PROMOTION, params,
                new NSVolleyResponseContent() {

                    @Override
                    public void responseSuccess(String result) {
                        if (VerifyManager.verifyResponseCode(result)) {
                            PromotionResult promotionResult = NSGsonUtility
                                    .resultToBean(result, PromotionResult.class);
                            // Promotions are replaced only when the body parses and carries a
                            // list. Otherwise the ticker keeps its previous entries.
                            if (promotionResult != null && promotionResult.getList() != null) {
                                list_promotion.clear();
                                list_promotion.addAll(promotionResult.getList());
                                atv_content.setPromotionList(list_promotion);
                            }
                        }
                    }

                    @Override
                    public void responseFail() {

                    }
                });
        requestQueue.add(request);
    }

    public void getHotQuestion() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();

        NSVolleyGetRequest request = new NSVolleyGetRequest(
                HttpAddress.URL_GET_HOT_ASK, params,
                new NSVolleyResponseContent() {

                    @Override
                    public void responseSuccess(String result) {
                        if (VerifyManager.verifyResponseCode(result)) {
                            HomePageQuestionResult homePageQuestionResult = NSGsonUtility
                                    .resultToBean(result, HomePageQuestionResult.class);
                            // The list is replaced only when parsing succeeds and a list is
                            // present. The adapter is notified in either case.
                            if (homePageQuestionResult != null && homePageQuestionResult.getList() != null) {
                                list_question.clear();
                                list_question.addAll(homePageQuestionResult.getList());
                            }
                            questionAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void responseFail() {
                    }
                });
        requestQueue.add(request);
    }

    public void getHotArticle() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();

        NSVolleyGetRequest request = new NSVolleyGetRequest(
                HttpAddress.URL_GET_HOT_ARTICLE, params,
                new NSVolleyResponseContent() {

                    @Override
                    public void responseSuccess(String result) {
                        if (VerifyManager.verifyResponseCode(result)) {
                            HomePageQuestionResult homePageQuestionResult = NSGsonUtility
                                    .resultToBean(result, HomePageQuestionResult.class);
                            // Same rule as getHotQuestion: the list is replaced only on a parsed
                            // result with a list, and the adapter is notified either way.
                            if (homePageQuestionResult != null && homePageQuestionResult.getList() != null) {
                                list_article.clear();
                                list_article.addAll(homePageQuestionResult.getList());
                            }
                            articleAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void responseFail() {
                    }
                });
        requestQueue.add(request);
    }

    @Override
    public void update(Observable observable, Object data) {
        // A new adapter is set instead of notifying the old one, so the grid re-reads the plate
        // list from PlateManager. The observable and data arguments are ignored.
        gv_plate.setAdapter(new UIHomePagePlateAdapter(mActivity));
        tv_area.setText(PositionManager.getInstance().getDisplayCityName());
    }

    /**
     * 获取消息信息
     */
    public void getMessageNumber() {
        // Logged out: the plain icon is restored, any existing badge is hidden, and no request is
        // sent.
        if (!UserManager.getInstance().isLogin()) {
            iv_message.setImageResource(R.drawable.ic_message);
            if (badge != null) badge.hide();
            return;
        }
        // The activity is captured when the request is made and is used only to create the badge
        // on first use.
        final Context context = getActivity();
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("userID", UserManager.getInstance().getUserID());
        NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GET_MESSAGE_NUMBER,
                params, new NSVolleyResponseContent() {

            @Override
            public void responseSuccess(String content) {
                if (NSGsonUtility.getStatuCodeSuccess(content)) {
                    MessageNumberResult messageInfoResult = NSGsonUtility.resultToBean(content, MessageNumberResult.class);
                    // The badge is created once on the first positive count and reused afterwards.
                    // A count of zero or less hides an existing badge, and nothing is created in
                    // that case.
                    if (messageInfoResult.getNumber() > 0) {
                        if (badge == null) {
                            badge = new BadgeView(context, iv_message);
                            badge.setText(messageInfoResult.getNumber() + "");
                            badge.setTextSize(9);
                            badge.show();
                        } else {
                            badge.setText(messageInfoResult.getNumber() + "");
                            badge.show();
                        }
                    } else {
                        if (badge != null) {
                            badge.setTextSize(0);
                            badge.hide();
                        }
                    }
                }
            }

            @Override
            public void responseFail() {
            }
        });
        requestQueue.add(request);
    }

}
