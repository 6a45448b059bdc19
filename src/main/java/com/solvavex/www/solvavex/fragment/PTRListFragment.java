/*
 * Base fragment for a pull-to-refresh list with paging. initViews connects the IRecyclerView to an
 * adapter from createAdapter and registers this fragment as the refresh and load-more listener,
 * then starts a refresh. A pull or a retry leads to onRefresh, which resets the page to 1 and
 * calls the subclass's doRefresh; the subclass must report back through onRefreshSuccess or
 * onRefreshFailed. Reaching the end of the list leads to onLoadMore and doLoadMore, which report
 * through onLoadMoreSuccess or onLoadMoreFailed. mPage is shared by these steps: it is the page
 * the next request asks for, and only the success callbacks advance it.
 */
package com.solvavex.www.solvavex.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.prinetix.lib.fragment.BaseFragment;
import com.solvavex.www.R;
import com.solvavex.www.solvavex.adapter.BaseImageAdapter;
import com.solvavex.www.solvavex.adapter.OnItemClickListener;
import com.solvavex.www.solvavex.rx.ApiException;
import com.solvavex.www.solvavex.rx.ServerException;
import com.solvavex.www.solvavex.widget.NavigationBar;
import com.solvavex.www.solvavex.widget.footer.LoadMoreFooterView;
import com.solvavex.www.solvavex.widget.header.BatVsSupperHeaderView;
import com.solvavex.www.solvavex.widget.header.ClassicRefreshHeaderView;
import com.solvavex.www.utils.DensityUtils;
import com.solvavex.www.utils.ListUtils;

import java.util.List;

public abstract class PTRListFragment<D> extends BaseFragment
        implements OnItemClickListener<D>, OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.iRecyclerView)
    IRecyclerView iRecyclerView; //列表
    @Bind(R.id.errorPic)
    ImageView errorPic;
    @Bind(R.id.errorText)
    TextView errorText;
    @Bind(R.id.errorView) //错误、空数据提示
            LinearLayout errorView;
    @Bind(R.id.navigation)
    NavigationBar navigation;
    @Bind(R.id.recyclerViewContainer)
    RelativeLayout recyclerViewContainer;
    @Bind(R.id.listBottom)
    FrameLayout listBottom;
    @Bind(R.id.listTop)
    FrameLayout listTop;

    /**
     * Page number that doRefresh and doLoadMore send. It is 1 for a refresh and becomes the next
     * page to fetch once a refresh or load-more succeeds.
     */
    protected int mPage; //当前页
    protected BaseImageAdapter<D> mAdapter; //数据适配器
    /**
     * Taken from the IRecyclerView in initViews, so the layout's load-more footer must be a
     * LoadMoreFooterView or the cast fails.
     */
    protected LoadMoreFooterView loadMoreFooterView; //底部自动加载控件

    @Override
    protected int getLayoutResId() {
        // This layout must contain every id the binder looks up.
        return R.layout.activity_main_solvavex;
    }

    @Override
    protected void findViews(View view) {

    }

    @Override
    protected void setListenter() {

    }

    @Override
    protected void initViews() {
        iRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();

        // createAdapter is called here, and mAdapter is then used without checks by every later
        // callback, so it must not return null.
        mAdapter = createAdapter();
        iRecyclerView.setIAdapter(mAdapter);
        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(this);

        // Posting defers setRefreshing until the view has been attached and laid out. The refresh
        // is expected to reach onRefresh through the listener set above.
        if(autoRefresh()) {
            //刷新
            iRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    iRecyclerView.setRefreshing(true);
                }
            });
        }else{
            // Without an automatic refresh the list starts empty, so the empty text shows until
            // the user taps it to retry.
            showEmptyView();
        }
    }

    /**
     * 是否初始化后自动刷新
     */
    protected boolean autoRefresh(){
        return true;
    }

    @Override
    protected void getData() {

    }

    protected abstract BaseImageAdapter<D> createAdapter();

    /**
     * Tapping the error or empty view retries with the same posted setRefreshing(true) used for
     * the first load.
     */
    @OnClick(R.id.errorView)
    public void onClick() {
        //点击错误提示时重新刷新
        iRecyclerView.post(new Runnable() {
            public void run() {
                iRecyclerView.setRefreshing(true);
            }
        });
    }

    @Override
    public void onItemClick(int pos, D item, View view) {

    }

    @Override
    public void onRefresh() {
        // Resetting the footer clears a THE_END or ERROR state left by earlier paging before page
        // one is fetched again.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        hideErrorView();

        refresh();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Load-more runs only when the footer allows it and the list already has items, so an
        // empty or failed first load never starts a page request from the footer.
        if(loadMoreFooterView.canLoadMore() && mAdapter.getItemCount() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadMore();
        }
    }

    private void toggleRefreshHeader() {
        if (iRecyclerView.getRefreshHeaderView() instanceof BatVsSupperHeaderView) {
            ClassicRefreshHeaderView classicRefreshHeaderView = new ClassicRefreshHeaderView(getActivity());
            classicRefreshHeaderView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getActivity(), 80f)));
            iRecyclerView.setRefreshHeaderView(classicRefreshHeaderView);
            Toast.makeText(getActivity(), "Classic style", Toast.LENGTH_SHORT).show();
        } else if (iRecyclerView.getRefreshHeaderView() instanceof ClassicRefreshHeaderView) {
            iRecyclerView.setRefreshHeaderView(R.layout.layout_irecyclerview_refresh_header);
            Toast.makeText(getActivity(), "Bat man vs Super man style", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 刷新数据
     */
    private void refresh(){
        mPage = 1; //下拉刷新总是刷新第一页
        doRefresh();
    }

    /**
     * 获取服务器数据
     */
    protected abstract void doRefresh();

    protected abstract void addHeadView();

    private void addHeaderView() {
        // The header container is cleared first because addHeaderView runs on every non-empty
        // refresh; without this, headers would pile up.
        if (iRecyclerView.getHeaderContainer().getChildCount() > 0) {
            iRecyclerView.getHeaderContainer().removeAllViews();
        }
        addHeadView();
    }
    /**
     * 显示错误
     */
    private void showError(){
        // errorView is null after unbind, so this skips the update when a result arrives after the
        // views are gone.
        if(errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            errorText.setText(getString(R.string.error_check_network));
        }
    }

    private void hideErrorView(){
        if(errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示空数据view
     */
    protected void showEmptyView(){
        if(errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            errorText.setText(getEmptyText());
        }
    }

    /**
     * 空view的错误信息
     */
    protected String getEmptyText(){
        return getString(R.string.error_no_data);
    }

    private void hideEmptyView(){
        if(errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * 返回的列表数据为空，显示空view
     * 调用doRefresh()后，需调用到此处完成刷新成功的处理
     * @param datas
     */
    protected void onRefreshSuccess(List<D> datas){
        // The refresh indicator is stopped first, whether or not data came back.
        iRecyclerView.setRefreshing(false);

        // An empty result empties the adapter and shows the empty text, and mPage stays at 1.
        if(ListUtils.isEmpty(datas)) {
            mAdapter.clear();
            showEmptyView();
        }else{
            // Page 1 was just loaded, so the next load-more asks for page 2. For example, one
            // successful load-more after this sends page 2 and moves mPage to 3.
            mPage = 2; //设置下一页的页码;
            addHeaderView();
            mAdapter.setList(datas);
        }
    }

    /**
     * 刷新出错显示错误
     * 调用doRefresh()后，需在onError()中调用此方法
     * @param e
     */
    protected void onRefreshFailed(ApiException e){
        e.printStackTrace();
        iRecyclerView.setRefreshing(false);

        // The error or empty view replaces the list only when nothing is shown; if items are
        // already listed they stay, and only the toast appears.
        if(mAdapter.getItemCount() == 0) {
            // A ServerException cause shows the empty text, and any other failure shows the
            // network error text.
            if(e.getCause() instanceof ServerException){
                //服务器的错误，显示空数据
                showEmptyView();
            }else {
                //其他错误，显示网络错误
                showError();
            }
        }

        Toast.makeText(getActivity(), e.message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 加载下一页
     */
    private void loadMore() {
        doLoadMore();
    }
    protected abstract void doLoadMore();

    /**
     * 加载成功
     * @param images
     */
    protected void onLoadMoreSuccess(List<D> images){
        // An empty page marks the end of the list in the footer and leaves mPage unchanged.
        if(ListUtils.isEmpty(images)) {
            //没有更多数据
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
        }else {
            //正确返回新的数据
            mPage ++; //成功返回值，才把页码加1
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
            mAdapter.append(images);
        }
    }

    /**
     * 加载出错
     * @param e
     */
    protected void onLoadMoreFailed(ApiException e){
        e.printStackTrace();

        // mPage is not changed on failure, so a later load-more asks for the same page again.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
        Toast.makeText(getActivity(), e.message, Toast.LENGTH_SHORT).show();
    }

}
