/*
 * Base screen for a pull-to-refresh list with paging. onCreate wires an IRecyclerView to the
 * adapter from createAdapter and starts a refresh. The library's refresh and load-more callbacks
 * reach the subclass's doRefresh and doLoadMore, and the subclass reports back through
 * onRefreshSuccess/onRefreshFailed and onLoadMoreSuccess/onLoadMoreFailed. mPage is shared paging
 * state that these callbacks move forward. The error view appears only when a refresh leaves the
 * adapter empty, and tapping it refreshes again.
 */
package com.solvavex.www.solvavex.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.solvavex.www.R;
import com.solvavex.www.solvavex.adapter.BaseImageAdapter;
import com.solvavex.www.solvavex.adapter.OnItemClickListener;
import com.solvavex.www.solvavex.widget.footer.LoadMoreFooterView;
import com.solvavex.www.solvavex.widget.header.BatVsSupperHeaderView;
import com.solvavex.www.solvavex.widget.header.ClassicRefreshHeaderView;
import com.solvavex.www.utils.DensityUtils;
import com.solvavex.www.utils.ListUtils;

import java.util.List;

public abstract class PtrRecyclerViewActivity<D> extends AppCompatActivity implements OnItemClickListener<D>, OnRefreshListener, OnLoadMoreListener, View.OnClickListener {

    protected IRecyclerView iRecyclerView;
    protected LoadMoreFooterView loadMoreFooterView;
    protected BaseImageAdapter<D> mAdapter;

    protected LinearLayout errorView;
    protected ImageView errorPic;
    protected TextView errorText;
    /**
     * Number of the next page to fetch: it is 1 while a refresh runs and 2 after a non-empty
     * refresh. Two non-empty load-mores then take it to 3 and then 4.
     */
    protected int mPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_solvavex);
        iRecyclerView = (IRecyclerView) findViewById(R.id.iRecyclerView);
        errorView = (LinearLayout) findViewById(R.id.errorView);
        errorPic = (ImageView) findViewById(R.id.errorPic);
        errorText = (TextView) findViewById(R.id.errorText);

        errorView.setOnClickListener(this);
        iRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The footer is fetched once here, and from then on onRefresh, onLoadMore and the
        // load-more callbacks drive its status.
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();
        // The subclass's adapter must be fully usable when returned, because setIAdapter and
        // setOnItemClickListener use it right away.
        mAdapter = createAdapter();
        iRecyclerView.setIAdapter(mAdapter);
        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);

        mAdapter.setOnItemClickListener(this);

        // Posting defers the first refresh until after onCreate returns, so the initial load runs
        // through the same onRefresh path as a user's pull.
        iRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                iRecyclerView.setRefreshing(true);
            }
        });
    }

    protected abstract BaseImageAdapter<D> createAdapter();

    /**
     * Only the error view registers this listener, so tapping it retries by starting a refresh.
     */
    @Override
    public void onClick(View v) {
        iRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                iRecyclerView.setRefreshing(true);
            }
        });
    }


    @Override
    public void onItemClick(int position, D image, View v) {
        Toast.makeText(this, String.valueOf(position), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRefresh() {
        // Hiding the footer and the error view first keeps a stale end or error state from showing
        // while the first page reloads.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        hideErrorView();
        refresh();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Skipped while the footer reports it cannot load, or while the list is empty, so an empty
        // first page never triggers a request for page 2.
        if (loadMoreFooterView.canLoadMore() && mAdapter.getItemCount() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);

            loadMore();
        }
    }

    private void toggleRefreshHeader() {

        if (iRecyclerView.getRefreshHeaderView() instanceof BatVsSupperHeaderView) {
            ClassicRefreshHeaderView classicRefreshHeaderView = new ClassicRefreshHeaderView(this);
            classicRefreshHeaderView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this, 80)));
            iRecyclerView.setRefreshHeaderView(classicRefreshHeaderView);
            Toast.makeText(this, "Classic style", Toast.LENGTH_SHORT).show();
        } else if (iRecyclerView.getRefreshHeaderView() instanceof ClassicRefreshHeaderView) {
            iRecyclerView.setRefreshHeaderView(R.layout.layout_irecyclerview_refresh_header);
            Toast.makeText(this, "Bat man vs Super man style", Toast.LENGTH_SHORT).show();
        }
    }

    private void refresh() {
        mPage = 1;
        doRefresh();
    }
    protected abstract void doRefresh();

    private void addHeaderView() {
        // Clearing the header container before addHeadView keeps repeated successful refreshes
        // from stacking duplicate headers.
        if (iRecyclerView.getHeaderContainer().getChildCount() > 0) {
            iRecyclerView.getHeaderContainer().removeAllViews();
        }
        addHeadView();
    }
    protected abstract void addHeadView();

    private void showError() {
        errorView.setVisibility(View.VISIBLE);
    }

    private void hideErrorView() {
        errorView.setVisibility(View.GONE);
    }

    protected void onRefreshSuccess(List<D> images) {
        iRecyclerView.setRefreshing(false);
        // An empty result keeps whatever rows are already shown; the error view appears only if
        // there were none.
        if (ListUtils.isEmpty(images)) {
            if (mAdapter.getItemCount() == 0) {
                showError();
            }
        } else {
            // Page 1 is now displayed, so the next load-more works with page 2.
            mPage = 2;
            addHeaderView();
            mAdapter.setList(images);
        }
    }

    protected void onRefreshFailed(Exception e) {
        e.printStackTrace();
        iRecyclerView.setRefreshing(false);
        if (mAdapter.getItemCount() == 0) {
            showError();
        }
        Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
    }

    private void loadMore() {
        doLoadMore();
    }
    protected abstract void doLoadMore();

    protected void onLoadMoreSuccess(List<D> images) {
        if (ListUtils.isEmpty(images)) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
        } else {
            // The counter advances only on a non-empty page, so an empty or failed load-more
            // leaves mPage on the same page number.
            mPage++;
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
            mAdapter.append(images);
        }
    }

    protected void onLoadMoreFailed(Exception e) {
        e.printStackTrace();
        // ERROR status on the footer while mPage is left unchanged, so the same page can be
        // requested again.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
        Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
    }
}
