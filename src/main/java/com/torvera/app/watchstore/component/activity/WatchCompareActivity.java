/*
 * Compares two watches side by side in one scrolling list. The two products arrive as serializable
 * intent extras. readIntent takes their parameter lists and builds the list, after initViews has
 * found the views it writes into. A vlayout DelegateAdapter stacks a header, a price comparison
 * block and one row adapter per parameter, in that order. Choosing a tab in the header switches
 * the price block and every row between showing all values and only the differing ones.
 */
package com.torvera.app.watchstore.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.adapter.ParamCompareAdapter;
import com.torvera.app.watchstore.adapter.PriceCompareAdapter;
import com.torvera.app.watchstore.adapter.WatchCompareParamAdapter;
import com.torvera.app.watchstore.model.http.Params;
import com.torvera.app.watchstore.model.http.Product;

import java.util.ArrayList;
import java.util.List;

public class WatchCompareActivity extends AppCompatActivity
        implements View.OnClickListener, WatchCompareParamAdapter.ParamTabListener {
    private TextView backText;
    private TextView titleText;
    private TextView rightText;
    private RecyclerView compareList;
    private Product product1;
    private Product product2;
    /**
     * Parameter lists of product1 and product2; the size of the left list alone decides how many
     * parameter rows are built.
     */
    private List<Params> leftParams;
    private List<Params> rightParams;
    private PriceCompareAdapter attributeAdapter;
    private WatchCompareParamAdapter headerAdapter;
    private List<ParamCompareAdapter> itemAdapters;
    private DelegateAdapter delegateAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_watch_compare);
        initViews();
        // Must come after initViews because setTitleText and setupAdapters write into views found
        // there.
        readIntent();
    }

    private void readIntent() {
        Intent intent = getIntent();
        product1 = (Product) intent.getSerializableExtra("product1");
        product2 = (Product) intent.getSerializableExtra("product2");
        leftParams = product1.getParams();
        rightParams = product2.getParams();

        setTitleText();
        setupAdapters();
    }

    private void setupAdapters() {
        // The override gives each child full width and content height by default.
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };

        compareList.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        compareList.setRecycledViewPool(viewPool);
        // The pool set on this list keeps up to 20 recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 20);

        delegateAdapter = new DelegateAdapter(layoutManager, false);
        compareList.setAdapter(delegateAdapter);

        headerAdapter = new WatchCompareParamAdapter(product1, product2);
        headerAdapter.setListener(this);
        attributeAdapter = new PriceCompareAdapter(product1, product2, false);
        // Sub-adapters are shown in the order they are added: header, then price block, then
        // parameter rows.
        delegateAdapter.addAdapter(headerAdapter);
        delegateAdapter.addAdapter(attributeAdapter);

        // one adapter per parameter row
        itemAdapters = new ArrayList<>();
        // Each row adapter gets its index plus both full lists; with 12 left parameters, for
        // example, adapters 0 to 11 follow the header and price blocks.
        for(int i=0; i<leftParams.size(); i++) {
            ParamCompareAdapter adapter = new ParamCompareAdapter(i, leftParams, rightParams);
            itemAdapters.add(adapter);
            delegateAdapter.addAdapter(adapter);
        }

        delegateAdapter.notifyDataSetChanged();
    }

    private void setTitleText() {
        titleText.setText("产品对比");
    }

    private void initViews() {
        backText = (TextView) findViewById(R.id.tv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        rightText = (TextView) findViewById(R.id.tv_rightBtn);
        compareList = (RecyclerView) findViewById(R.id.rv_watchCompare);

        backText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onParamTabSelected(View v, int tabIndex) {
        boolean diffMode = tabIndex !=0;
        attributeAdapter.setDiffOnly(diffMode);
        attributeAdapter.buildRows();
        attributeAdapter.notifyDataSetChanged();

        for(int i=0; i<itemAdapters.size(); i++) {
            itemAdapters.get(i).setShowDiff(diffMode);
            itemAdapters.get(i).buildRows();
            itemAdapters.get(i).notifyDataSetChanged();
        }
    }
}
