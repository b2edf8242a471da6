/*
 * Shows the product list for one module, with a search action in the title bar. The class-level
 * annotations describe the layout and screen setup, and onCreate relies on them to bind tb_content
 * and to read moduleID and moduleName from the launching intent. onCreate then wires the title
 * bar's right text to open SearchActivity and attaches a ModuleProductListFragment that is given
 * the same moduleID.
 */
package com.veldatia.bamahui.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.activity.search.SearchActivity;
import com.veldatia.bamahui.beans.SearchKey;
import com.veldatia.bamahui.dao.HistorySearchDao;
import com.veldatia.bamahui.fragment.shopping.ModuleProductListFragment;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.annotation.DataType;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.GetIntentExtras;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;
import com.veldatia.tools.builder.NSIntentBuilder;

@SetContentView(value = R.layout.activity_product_list,
        description = "全部商品")
@UseNetWork(true)
@UseUIProgressDialog(true)
public class ProductAllActivity extends UIAnnotationActivity {
    @GetIntentExtras(getDataType = DataType.STRING, keyName = "moduleID")
    private String moduleID;
    @GetIntentExtras(getDataType = DataType.STRING, keyName = "moduleName")
    private String moduleName;
    @FindViewById(R.id.tb_content)
    private UITitleBar tb_content;
    private ModuleProductListFragment fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        tb_content.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new SearchKey is built on each tap, so the search always gets the goods search
                // type and whatever moduleID holds at that moment.
                SearchKey searchKey = new SearchKey();
                searchKey.setType(HistorySearchDao.SearchType.Goods.getCode());
                searchKey.setModuleID(moduleID);
                Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(SearchActivity.class)
                        .putSerializableObject(searchKey).build();
                startActivity(intent);
            }
        });
        fragment = new ModuleProductListFragment();
        // The fragment is given the module ID before initFragment receives it, so the ID is in
        // place when it is shown.
        fragment.setmoduleID(moduleID);
        initFragment(fragment);
        tb_content.setTitle("全部商品");
    }
}
