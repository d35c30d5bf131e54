/*
 * Shows one type of shop review (type "2") in a paged list inside a pull-to-refresh layout.
 * initData builds the list and adapter and requests page 1. It then hooks pull-down to reset the
 * page counter to 1 and pull-up to advance it, and each gesture calls onComment. onComment posts
 * shop, type and page as form data, parses the response into the adapter with Gson, and rolls a
 * failed load-more page back.
 */
package com.lanlazo.fazhicunmerchant.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.adapter.CommentRecAdapter;
import com.lanlazo.fazhicunmerchant.dialog.CustomProgressDialog;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpPostFormData;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpResponse;
import com.lanlazo.fazhicunmerchant.http.AsyncOkHttpClient;
import com.lanlazo.fazhicunmerchant.http.AsyncResponseHandler;
import com.lanlazo.fazhicunmerchant.http.utils.AccountManagers;
import com.lanlazo.fazhicunmerchant.model.CommentModel;
import com.lanlazo.fazhicunmerchant.model.RspModel;
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;
import com.lanlazo.fazhicunmerchant.utils.recycler.RecyclerViewAdapter;
import com.lanlazo.fazhicunmerchant.utils.recycler.decoration.SpaceItemDecoration;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;

public class  CommentPageGoodFragment extends BaseFragment{
    @Bind(R.id.comment_fragment_recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    CommentRecAdapter commentRecAdapter;
    /**
     * Next page to request, starting at 1; pull-down resets it, pull-up increments it, and a
     * failed load-more decrements it.
     */
    private int page=1;
    /**
     * Sent unchanged as the type form field on every request.
     */
    String type="2"; ////评价类型：2好评，全部和差评两个子类改为1和3
    @Override
    protected int getLayoutId() {
        return R.layout.comment_acticity_fragment;
    }

    @Override
    protected void initView(View view, Bundle bundle) {

    }

    @Override
    protected void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // 添加分割线
        recyclerView.addItemDecoration(new SpaceItemDecoration(mActivity,1));
        commentRecAdapter=new CommentRecAdapter(new RecyclerViewAdapter.AdapterListenerImpl<CommentModel>(){
            @Override
            public void onItemClick(RecyclerViewAdapter.ViewHolder<CommentModel> holder, CommentModel commentModel) {
                super.onItemClick(holder, commentModel);
            }
        });
        recyclerView.setAdapter(commentRecAdapter);
        //请求评论列表
        onComment();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                onComment();
                // finishRefresh runs right after the request is started, so the refresh indicator
                // closes without waiting for the response.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The load-more indicator closes before the counter advances; with page 2 shown,
                // page becomes 3 and onComment asks for page 3.
                CommentPageGoodFragment.this.refreshLayout.finishLoadmore();
                page++;
                onComment();
            }
        });
    }
    //请求评论列表
    private void onComment() {
        // The callback runs later, when page may already have been reset or advanced by another
        // pull, so replace-or-append and rollback use this captured value.
        final int asked = page;     ////这次要的页
        AsyncOkHttpClient client=new AsyncOkHttpClient();
        AsyncHttpPostFormData data=new AsyncHttpPostFormData();
        data.addFormData("shop_id", AccountManagers.getToken());
        data.addFormData("type",type);
        data.addFormData("page",page);
        data.addFormData("pageSize","8");
        client.post("/s1/evaluation/list", data,new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException error) {

                error.printStackTrace();
                CustomProgressDialog.dismissprogress();
                // page == asked holds only if no later pull changed the counter: if asked is 3 and
                // page is still 3, page becomes 2 and the next pull-up requests 3 again; a failed
                // page 1 is left unchanged.
                if (asked > 1 && page == asked) {     ////加载更多失败：退回页码，下次上拉再要这一页
                    page--;
                }
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                LogE("COMMENT_URL " + response.toString());
                CustomProgressDialog.dismissprogress();
                //使用Gson进行解析
                try {
                    Gson gson = new Gson();
                    // This local Type named type hides the String field of the same name in
                    // onSuccess; the field was already sent with the request.
                    Type type = new TypeToken<RspModel<List<CommentModel>>>() {
                    }.getType();
                    // A null body makes fromJson return null, so getData() throws a
                    // NullPointerException, which the catch below handles. On page 1, a missing
                    // data list also throws at size().
                    RspModel<List<CommentModel>> upData = gson.fromJson(response.getBody(), type);
                    // Page 1 replaces the whole list and is the only page that sets or removes the
                    // empty header; later pages only append, so the header stays as page 1 left
                    // it. The page is the one this request asked for, not the current counter.
                    if (asked == 1) {
                        //没有数据
                        if (upData.getData().size()==0){
                            //设置空界面
                            View inflate = LayoutInflater.from(mActivity).inflate(R.layout.not_found, recyclerView, false);
                            // An empty first page installs the not_found layout as the adapter
                            // header, inflated against the RecyclerView without attaching it.
                            commentRecAdapter.setHeaderView(inflate);
                        }else {
                            //删除头部
                            commentRecAdapter.removeHeaderView();
                        }
                        commentRecAdapter.replace(upData.getData());
                    } else {
                        commentRecAdapter.add(upData.getData());
                    }
                } catch (JsonSyntaxException | NullPointerException e) {     ////空body或没有data
                    ToolUitl.show(mActivity,"数据格式异常");
                    e.printStackTrace();
                }
            }

        });
    }

}
