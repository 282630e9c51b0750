/*
 * Shows a paged, sortable and filterable list of product prices. Every search, sort, drawer filter
 * and chip change edits the shared filterParams map and ends in loadProducts, which sends the
 * whole map with a signature and page number and passes the reply to handleProducts.
 * handleProducts appends to the shared products list and feeds whichever of two adapters is
 * attached, and toggleViewMode swaps between a linear list and a two-column grid. A right-side
 * first drawer holds the filter list and a second drawer holds the brand list; closing the first
 * closes the second, and an EventBus message opens or closes the second.
 */
package com.torvera.app.watchstore.component.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvera.app.watchstore.R;
import com.torvera.app.watchstore.model.entity.CommonInfo;
import com.torvera.app.watchstore.model.entity.MsgOpenSecondDrawer;
import com.torvera.app.watchstore.model.http.ErrorHandler;
import com.torvera.app.watchstore.model.http.PriceFindModel;
import com.torvera.app.watchstore.model.http.Product;
import com.torvera.app.watchstore.model.http.Products;
import com.torvera.app.watchstore.model.http.intf.ProductInfo;
import com.torvera.app.watchstore.model.user.CommonInfoCache;
import com.torvera.app.watchstore.adapter.BrandListAdapter;
import com.torvera.app.watchstore.adapter.FilterOuterAdapter;
import com.torvera.app.watchstore.adapter.WatchPriceAdapter;
import com.torvera.app.watchstore.util.CommonUtils;
import com.torvera.app.watchstore.dialog.BrandSeriesDialog;
import com.torvera.app.watchstore.net.ApiClient;
import com.torvera.app.watchstore.view.LetterIndexBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class PriceFindFragment extends Fragment implements View.OnClickListener, BrandListAdapter.OnItemClickListener,
        LetterIndexBar.LetterChangeListener {

    private static final String TAG = "PriceFindFragment";

    /**
     * Set in onCreateView from getActivity(). The model, adapters, layout managers and dialogs
     * created in init use it, so init must run after onCreateView.
     */
    private android.support.v4.app.FragmentActivity context;

    private EditText searchInput; // 搜索栏
    private TextView tipText;
    private TextView filterButton;

    private TextView defaultSortText; // 默认排序
    private TextView hotSortText;
    private TextView newSortText;
    private TextView priceSortText;
    private TextView diameterSortText;
    private ImageView priceSortIcon;
    private ImageView diameterSortIcon;

    private ImageView viewSwitchIcon;
    private RecyclerView productList;
    private TextView emptyText;
    private RecyclerView filterList;

    private RecyclerView brandList;
    private LinearLayout brandFilterLayout;
    private TextView brandFilterText;
    private TextView seriesFilterText;
    private LetterIndexBar letterIndexBar;
    private TextView letterText;

    private Button resetButton;
    private Button finishButton;

    private TextView titleText;
    private DrawerLayout firstDrawer;
    private DrawerLayout secondDrawer;
    private SmartRefreshLayout refreshLayout;

    private PercentLinearLayout filterBar;
    private View dividerView;
    private PercentLinearLayout searchBar;
    /**
     * The sort label selected now. updateSortSelection reads it to undo the previous label's
     * highlight and remove its filter key before applying the new one; init starts it at
     * defaultSortText.
     */
    private View currentSortView;

    private PriceFindModel priceModel;
    private FilterOuterAdapter filterAdapter;
    private BrandListAdapter brandAdapter;
    private WatchPriceAdapter linearAdapter;
    private WatchPriceAdapter gridAdapter;

    /**
     * Page number sent with each request. It is reset to 1 on refresh and is otherwise set from
     * the page field of the last non-empty OK response.
     */
    private int page = 1;
    /**
     * Query parameters for the product request. Values are Strings except "page", which is an
     * Integer. Besides user filters the map also holds "auth" and "page", which loadProducts
     * overwrites on every call.
     */
    private HashMap<String, Object> filterParams = new HashMap<>();
    /**
     * Every product loaded since the last clear, in arrival order. An adapter that is empty when
     * it is fed or shown is filled from this list.
     */
    private List<Product> products = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout_ attributes on the XML root are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_price_find, null);
        bindViews(view);

        context = getActivity();

        return view;
    }

    /**
     * Looks up every view and routes most taps to onClick. Many of these views, such as the
     * drawers, lists and bars, have no case there and fall through to default.
     */
    private void bindViews(View view) {

        searchInput = view.findViewById(R.id.et_search);
        searchInput.setOnClickListener(this);

        filterButton = view.findViewById(R.id.tv_filterBtn);
        filterButton.setOnClickListener(this);

        searchBar = view.findViewById(R.id.rl_searchBar);
        searchBar.setOnClickListener(this);

        defaultSortText = view.findViewById(R.id.tv_defaultSort);
        defaultSortText.setOnClickListener(this);

        hotSortText = view.findViewById(R.id.tv_mostHot);
        hotSortText.setOnClickListener(this);

        newSortText = view.findViewById(R.id.tv_mostNew);
        newSortText.setOnClickListener(this);

        priceSortText = view.findViewById(R.id.tv_priceSort);
        priceSortText.setOnClickListener(this);

        diameterSortText = view.findViewById(R.id.tv_watchDiameter);
        diameterSortText.setOnClickListener(this);

        viewSwitchIcon = view.findViewById(R.id.iv_viewSwitch);
        viewSwitchIcon.setOnClickListener(this);

        filterBar = view.findViewById(R.id.ll_filterBar);
        filterBar.setOnClickListener(this);

        dividerView = view.findViewById(R.id.v_line);
        dividerView.setOnClickListener(this);

        productList = view.findViewById(R.id.rv_watchPriceList);
        productList.setOnClickListener(this);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnClickListener(this);

        filterList = view.findViewById(R.id.rv_filterList);
        filterList.setOnClickListener(this);

        brandList = view.findViewById(R.id.rv_brandList);
        brandList.setOnClickListener(this);

        secondDrawer = view.findViewById(R.id.drawerSecond);
        secondDrawer.setOnClickListener(this);

        firstDrawer = view.findViewById(R.id.drawerFirst);
        firstDrawer.setOnClickListener(this);

        resetButton = view.findViewById(R.id.btn_reset);
        resetButton.setOnClickListener(this);

        finishButton = view.findViewById(R.id.btn_finish);
        finishButton.setOnClickListener(this);

        letterIndexBar = view.findViewById(R.id.letterBar);
        letterText = view.findViewById(R.id.tv_letter);

        priceSortIcon = view.findViewById(R.id.iv_priceSort);
        diameterSortIcon = view.findViewById(R.id.iv_watchDiameter);

        brandFilterLayout = view.findViewById(R.id.ll_filter_brand);
        brandFilterText = view.findViewById(R.id.tv_fliter_brand);
        seriesFilterText = view.findViewById(R.id.tv_fliter_xilie);

        brandFilterText.setOnClickListener(this);
        seriesFilterText.setOnClickListener(this);

        // Pull-to-refresh empties both adapters before reloading page 1. Pull-up loads the next
        // page without clearing anything.
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                refreshProducts();
            }
        });

        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                loadMoreProducts();
            }
        });

        // Only the keyboard's search action is handled. Returning false for other actions leaves
        // them to the default editor handling.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();

                    // An empty search removes the keyword entry but starts no load, so the list
                    // shown stays as it is until the next load.
                    if (TextUtils.isEmpty(searchInput.getText())) {
                        removeFilter("edit_keyword");
                        return true;
                    }

                    // A non-empty keyword replaces every other filter. The brand and series chips
                    // and all params, including any sort key, are cleared before the keyword is
                    // added and page 1 is loaded.
                    clearBrandFilter();
                    filterParams.clear();
                    putFilter("edit_keyword", searchInput.getText().toString());
                    loadProducts(true);
                    return true;
                }

                return false;
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        init();
    }

    /**
     * Runs from onViewCreated, after onCreateView has bound the views and set context. The
     * isRegistered check is needed because EventBus throws if the same subscriber registers twice.
     * initProductList starts the first load, so that request carries no sort key: the default
     * label is only highlighted, and no "sort_default" entry exists until a sort is chosen.
     */
    private void init() {
        priceModel = new PriceFindModel(context);

        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this))
            org.greenrobot.eventbus.EventBus.getDefault().register(this);

        initStub();
        initProductList();
        initFilterList();
        initBrandList();

        defaultSortText.setSelected(true);
        currentSortView = defaultSortText;
    }

    private void initBrandList() {
        brandList.setLayoutManager(new LinearLayoutManager(context));
        brandList.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        brandAdapter = new BrandListAdapter(priceModel.getBrand());
        brandList.setAdapter(brandAdapter);
        // The letter bar calls scrollToLetter and shows the touched letter in letterText.
        letterIndexBar.setOnLetterChangeListener(this);
        letterIndexBar.setLetterView(letterText);
        brandAdapter.setOnItemClickListener(this);
    }

    private void initFilterList() {

        // 可导致第二关闭
        firstDrawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // Keeps the brand drawer from staying open after the filter drawer has closed.
                secondDrawer.closeDrawer(Gravity.END);
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        // Filter rows get full width and wrap-content height regardless of the layout
        // params the inflater produced.
        filterList.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        filterList.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        // The adapter shares priceModel with this fragment. applyFilters reads its collectParams,
        // and the reset button calls its resetAll.
        filterAdapter = new FilterOuterAdapter(context, priceModel);
        filterList.setAdapter(filterAdapter);

    }

    private void initProductList() {
        productList.setLayoutManager(new LinearLayoutManager(context));
        productList.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        // Both adapters work over the same products: TYPE_FULL for the linear list and
        // TYPE_COMPACT for the two-column grid. Only one is attached at a time.
        linearAdapter = new WatchPriceAdapter(WatchPriceAdapter.TYPE_FULL);
        gridAdapter = new WatchPriceAdapter(WatchPriceAdapter.TYPE_COMPACT);

        productList.setAdapter(linearAdapter);
        // First load of page 1, using whatever filterParams holds at this point.
        loadProducts(true);
    }

    /**
     * Sort labels reload at once. The reset button only resets the drawer's filter widgets;
     * filterParams is not touched and nothing loads until finish is pressed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_defaultSort:
                updateSortSelection(defaultSortText, true);
                break;
            case R.id.tv_mostHot:
                updateSortSelection(hotSortText, true);
                break;
            case R.id.tv_mostNew:
                updateSortSelection(newSortText, true);
                break;
            case R.id.tv_priceSort:
                updateSortSelection(priceSortText, true);
                break;
            case R.id.tv_watchDiameter:
                updateSortSelection(diameterSortText, true);
                break;
            case R.id.tv_filterBtn:
                firstDrawer.openDrawer(Gravity.END);
                break;
            case R.id.iv_viewSwitch:
                toggleViewMode();
                break;
            case R.id.btn_reset:
                filterAdapter.resetAll();
                break;
            case R.id.btn_finish:
                firstDrawer.closeDrawer(Gravity.END);
                secondDrawer.closeDrawer(Gravity.END);
                applyFilters();
                break;
            // The brand chip drops both "pinpai" and "xilie", because clearBrandFilter also clears
            // the series. The series chip drops only "xilie".
            case R.id.tv_fliter_brand:
                clearBrandFilter();
                loadProducts(true);
                break;
            case R.id.tv_fliter_xilie:
                clearSeriesFilter();
                loadProducts(true);
                break;
            default:
        }
    }

    /**
     * Rebuilds filterParams from scratch. It keeps the search keyword, resets the sort to default
     * without loading, merges the drawer's params, syncs the brand and series chips, and then
     * loads page 1 once.
     */
    private void applyFilters() {
        filterParams.clear();

        String keyword = searchInput.getText().toString();
        if (!TextUtils.isEmpty(keyword))
            putFilter("edit_keyword", keyword);

        // Passing false avoids a second request; the single loadProducts at the end sends
        // "sort_default" together with the drawer filters.
        updateSortSelection(defaultSortText, false);
        Map<String, String> params = filterAdapter.collectParams();
        filterParams.putAll(params);

        // The "pinpai" and "xilie" values must be integer strings, since Integer.parseInt throws
        // NumberFormatException on anything else.
        if (params.containsKey("pinpai")) {
            showBrandFilter(Integer.parseInt(params.get("pinpai")));
        } else {
            clearBrandFilter();
        }

        if (params.containsKey("xilie")) {
            showSeriesFilter(Integer.parseInt(params.get("xilie")));
        } else {
            clearSeriesFilter();
        }

        loadProducts(true);
    }

    /**
     * Adds at most one sort key to filterParams. The first chain unhighlights the previous label
     * and removes its key, and the second highlights v and adds its key. For price and diameter,
     * the icon's selected flag picks the direction: not selected sends "1" with the large-to-small
     * icon, and selected sends "0" with the small-to-large icon.
     */
    private void updateSortSelection(View v, boolean loadContent) {

        // previous selected
        if (currentSortView == defaultSortText) {
            defaultSortText.setSelected(false);
            removeFilter("sort_default");

        } else if (currentSortView == hotSortText) {
            hotSortText.setSelected(false);
            removeFilter("sort_hot");

        } else if (currentSortView == newSortText) {
            newSortText.setSelected(false);
            removeFilter("sort_new");

        } else if (currentSortView == priceSortText) {
            priceSortIcon.setImageResource(R.drawable.ic_sort_no_selected);
            priceSortText.setSelected(false);
            removeFilter("sort_price");

        } else if (currentSortView == diameterSortText) {
            diameterSortIcon.setImageResource(R.drawable.ic_sort_no_selected);
            diameterSortText.setSelected(false);
            removeFilter("sort_diameter");
        }

        if (v == defaultSortText) {
            defaultSortText.setSelected(true);
            putFilter("sort_default", "0");

        } else if (v == hotSortText) {
            hotSortText.setSelected(true);
            putFilter("sort_hot", "0");

        } else if (v == newSortText) {
            newSortText.setSelected(true);
            putFilter("sort_new", "0");

        } else if (v == priceSortText) {
            // Worked example: the first tap on price finds the icon unselected, so it sends
            // "sort_price"="1" and selects the icon. A second tap sends "0" and unselects it, and
            // a third sends "1" again. Leaving price for another sort changes only the icon image,
            // not its selected flag, so coming back continues the alternation.
            if (priceSortIcon.isSelected()) {
                priceSortIcon.setImageResource(R.drawable.ic_sort_small_to_large);
                priceSortIcon.setSelected(false);
                putFilter("sort_price", "0");

            } else {
                priceSortIcon.setImageResource(R.drawable.ic_sort_large_to_small);
                priceSortIcon.setSelected(true);
                putFilter("sort_price", "1");
            }

            priceSortText.setSelected(true);

        } else if (v == diameterSortText) {
            if (diameterSortIcon.isSelected()) {
                diameterSortIcon.setImageResource(R.drawable.ic_sort_small_to_large);
                diameterSortIcon.setSelected(false);
                putFilter("sort_diameter", "0");

            } else {
                diameterSortIcon.setImageResource(R.drawable.ic_sort_large_to_small);
                diameterSortIcon.setSelected(true);
                putFilter("sort_diameter", "1");
            }

            diameterSortText.setSelected(true);
        }

        // Stored after both chains so that the next call removes the key just added.
        currentSortView = v;
        if (loadContent) loadProducts(true);
    }

    /**
     * Delivered on the main thread because it touches the drawer. The poster's open field decides
     * between opening and closing.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOpenSecondDrawer(MsgOpenSecondDrawer msgOpenSecondDrawer) {
        if (msgOpenSecondDrawer.open) {
            secondDrawer.openDrawer(Gravity.END);
        } else {
            secondDrawer.closeDrawer(Gravity.END);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in init, which runs from onViewCreated, so a recreated view
        // registers again.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Tapping a brand shows a dialog of that brand's series titles, and the chosen index maps back
     * into the same series list. The filter adapter records the brand and series, which only reach
     * filterParams when finish runs applyFilters.
     */
    @Override
    public void onItemClick(View view, int position, CommonInfo info) {
        final List<CommonInfo> series = priceModel.getSeries(info.getId());
        List<String> seriesTitles = new ArrayList<>();
        for (int i = 0; i < series.size(); i++) {
            seriesTitles.add(series.get(i).getTitle());
        }
        BrandSeriesDialog dialog = new BrandSeriesDialog(context, seriesTitles);
        dialog.setOnSeriesSelectListener(new BrandSeriesDialog.OnSeriesSelectListener() {
            @Override
            public void onSeriesSelect(int position) {
                secondDrawer.closeDrawer(Gravity.END);
                filterAdapter.selectBrand(info, series.get(position));
            }
        });
        dialog.show();
    }

    @Override
    public void scrollToLetter(String letter, int sectionPosition) {
        // Converts the index bar's section number into an adapter row, then scrolls that row to
        // the top with zero offset. The cast relies on the LinearLayoutManager set in
        // initBrandList.
        int rvPosition = brandAdapter.getSectionPosition(sectionPosition);
        LinearLayoutManager layoutManager = (LinearLayoutManager) brandList.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(rvPosition, 0);
        layoutManager.setStackFromEnd(true);
    }

    private void initStub() {
    }

    // -----------------------------------------------------------------------

    private void putFilter(String key, String value) {
        filterParams.put(key, value);
    }

    /**
     * Removes the entry with this key if there is one, stopping at the first match. A missing key
     * leaves the map unchanged.
     */
    private void removeFilter(String key) {
        Iterator<Map.Entry<String, Object>> it = filterParams.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getKey().equals(key)) {
                it.remove();
                break;
            }
        }
    }

    /**
     * Builds the Retrofit service on each call and adds a fresh "auth" signature and the page
     * number. The request runs on an IO thread, and the result is delivered on the main thread.
     * Errors go to ErrorHandler's doOnError and onErrorResumeNext. An emission passes through
     * updateCheck to handleProducts with the same refresh flag.
     */
    private void loadProducts(final boolean refresh) {

        // The base URL is set on the shared client before each service build.
        ApiClient.getInstance().setBaseUrl("https://api.shop.example");

        ProductInfo service = ApiClient.getInstance().buildGsonRetrofit().create(ProductInfo.class);

        // "auth" and "page" are written into filterParams itself. They stay in the map between
        // requests and are overwritten on the next call.
        filterParams.put("auth", CommonUtils.buildSignature());
        // page is sent as the value returned by the previous response, never incremented here; a
        // refresh starts again at page 1.
        if (refresh) page = 1;
        filterParams.put("page", page);

        service.getProduct(filterParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(ErrorHandler.doOnError())
                .onErrorResumeNext(ErrorHandler.productsErrorHandler.onErrorResumeNext())
                .subscribe(ErrorHandler.productsErrorHandler.updateCheck(new ErrorHandler.CheckResult() {
                    @Override
                    public void getResult(Object object) {
                        onProducts((Products) object);
                    }

                    public void onProducts(Products result) {
                        handleProducts(result, refresh);
                    }
                }), ErrorHandler.doOnError());
    }

    /**
     * Every branch ends the pending refresh or load-more animation, choosing the call by refresh.
     */
    private void handleProducts(Products result, boolean refresh) {
        // A non-OK code shows an error toast and leaves the list and page untouched.
        if (result.getCode() != ApiClient.CODE_OK) {
            CommonUtils.showToast(getContext(), "系统错误，请稍后再试！");
            if (refresh) refreshLayout.finishRefresh();
            else refreshLayout.finishLoadMore();
            return;
        }

        // An empty result clears the list only on a refresh; a load-more keeps it and ends there.
        if (result.getListsize() == 0) {
            if (refresh) clearProducts();
            CommonUtils.showToast(getContext(),"未查询到任何数据，请更换搜索条件！");
            if (refresh) refreshLayout.finishRefresh();
            else refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }

        // The list is cleared only after a non-empty OK response, so a failed refresh keeps the
        // old items.
        if (refresh) clearProducts();

        page = result.getPage();
        products.addAll(result.getProducts());

        // Only the attached adapter is fed. An empty adapter receives the whole products list,
        // which already includes this page; a non-empty one receives just this page. Example: a
        // refresh returning 20 items leaves products at 20, and the cleared adapter gets all 20. A
        // later load-more of 20 adds only those 20, giving 40.
        if (productList.getAdapter() == linearAdapter) {
            linearAdapter.addProducts(linearAdapter.getItemCount() == 0 ? products : result.getProducts());
            linearAdapter.notifyDataSetChanged();

        } else {
            gridAdapter.addProducts(gridAdapter.getItemCount() == 0 ? products : result.getProducts());
            gridAdapter.notifyDataSetChanged();
        }

        // A load-more ends with no-more-data when the page is shorter than pagesize, for example 7
        // items with pagesize 20. A full page of 20 leaves loading enabled.
        if (refresh) {
            refreshLayout.finishRefresh();

        } else if (result.getCode() == ApiClient.CODE_OK &&
                (result.getProducts().size() == 0 || result.getProducts().size() < result.getPagesize())) {
            //没有更多数据
            refreshLayout.finishLoadMoreWithNoMoreData();

        } else {
            refreshLayout.finishLoadMore();
        }
    }

    private void refreshProducts() {
        clearProducts();
        loadProducts(true);
    }

    /**
     * Empties the shared list and both adapters, so neither adapter shows stale items after the
     * next toggle.
     */
    private void clearProducts() {
        products.clear();

        linearAdapter.clear();
        linearAdapter.notifyDataSetChanged();

        gridAdapter.clear();
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Each adapter fills from products when it becomes visible empty; handleProducts adds only to
     * the visible one, so the one left is emptied.
     */
    private void toggleViewMode() {
        if (productList.getAdapter() == linearAdapter) {
            // Each switch installs a new layout manager: two columns for the grid and one for the
            // list.
            productList.setLayoutManager(new GridLayoutManager(context, 2));
            productList.setAdapter(gridAdapter);

            if (gridAdapter.getItemCount() == 0) gridAdapter.addProducts(products);
            linearAdapter.clear();

        } else {
            productList.setLayoutManager(new LinearLayoutManager(context));
            productList.setAdapter(linearAdapter);

            if (linearAdapter.getItemCount() == 0) linearAdapter.addProducts(products);
            gridAdapter.clear();
        }
    }

    private void loadMoreProducts() {
        loadProducts(false);
    }

    /**
     * Hides the soft keyboard using the focused view's window token. It does nothing when the
     * input manager is inactive, nothing has focus, or the focused view has no token.
     */
    private void hideKeyboard() {

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm.isActive() && getActivity().getCurrentFocus() != null) {

            if (getActivity().getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }

    /**
     * Unlike applyFilters, this adds "pinpai" on top of the current filters, then shows the brand
     * chip and reloads page 1. Any existing "xilie" entry and series chip are left as they are.
     */
    public void selectBrand(long brandId) {
        putFilter("pinpai", brandId + "");
        showBrandFilter(brandId);
        loadProducts(true);
    }

    private void showBrandFilter(long id) {
        brandFilterLayout.setVisibility(View.VISIBLE);
        brandFilterText.setVisibility(View.VISIBLE);

        // The chip text is looked up in CommonInfoCache by id.
        String brandName = CommonInfoCache.getTitleById(getContext(), id);
        brandFilterText.setText(brandName);
    }

    private void showSeriesFilter(int id) {
        seriesFilterText.setVisibility(View.VISIBLE);
        seriesFilterText.setText(CommonInfoCache.getTitleById(getContext(), id));
    }

    /**
     * Clearing the brand always clears the series too, both its filter entry and its chip.
     */
    private void clearBrandFilter() {
        removeFilter("pinpai");
        brandFilterLayout.setVisibility(View.GONE);
        brandFilterText.setVisibility(View.GONE);

        clearSeriesFilter();
    }

    private void clearSeriesFilter() {
        removeFilter("xilie");
        seriesFilterText.setVisibility(View.GONE);
    }

}
