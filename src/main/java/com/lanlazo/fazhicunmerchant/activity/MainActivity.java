/*
 * Hosts the three bottom-navigation tabs and fetches the service-type list once. initView takes
 * the fragment manager and sets this activity as the navigation listener; initParms then builds
 * one fragment per tab in a fixed order and shows the first. Each selection goes through
 * switchContent, which adds a tab's fragment on first use and afterwards only hides and shows it,
 * tracking the shown tab in currentTab and currentFragment. doBusiness posts for all service types
 * and saves them through SPUtil under SERVICE_ALL.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.fragment.HomeFragment;
import com.lanlazo.fazhicunmerchant.fragment.MoneyFragment;
import com.lanlazo.fazhicunmerchant.fragment.MyFragment;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpPostFormData;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpResponse;
import com.lanlazo.fazhicunmerchant.http.AsyncOkHttpClient;
import com.lanlazo.fazhicunmerchant.http.AsyncResponseHandler;
import com.lanlazo.fazhicunmerchant.http.utils.SPUtil;
import com.lanlazo.fazhicunmerchant.model.HairdTypeModel;
import com.lanlazo.fazhicunmerchant.model.RspModel;
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Starts at 3, outside the tab indexes 0 to 2, so the first switchContent call is never
     * skipped as a repeat.
     */
    int currentTab=3;
    private BottomNavigationView mBottomNavigationView;
    private List<Fragment> mFragmentList;
    FragmentManager mFragmentMan;
    /**
     * This instance is not one of the list's fragments, so the first switch always takes the add
     * path and hides this unattached instance.
     */
    Fragment currentFragment = new HomeFragment();
    /**
     * Indexed by tab: each fragment is added under the tag at its tab index, in the same order as
     * mFragmentList.
     */
    String[] tags = new String[]{"home", "caiwu", "my"};
    private long mExitTime;

    /**
     * Uses mFragmentMan and mBottomNavigationView, so it needs initView to have run first; until
     * then both are null. Trace: the first switchContent call with tab 0 finds currentTab 3, hides
     * the initial fragment, adds list item 0 tagged home and makes it current. Selecting the home
     * item afterwards finds currentTab already 0, so switchContent does nothing.
     */
    @Override
    public void initParms(Bundle parms) {
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new HomeFragment());      ////首页
        mFragmentList.add(new MoneyFragment());     ////收款
        mFragmentList.add(new MyFragment());        ////我的
        //展示的第一个Frgament
        switchContent(mFragmentList.get(0),0);
        //设置主页被选中
        mBottomNavigationView.getMenu().performIdentifierAction(R.id.action_home, 0);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(View view) {
        mFragmentMan = getSupportFragmentManager();
        mBottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation_view);
        mBottomNavigationView.setOnNavigationItemSelectedListener(this);

    }

    @Override
    public void doBusiness(Context mContext) {
        // The form is empty. On failure the error is only printed, and this call writes nothing to
        // SERVICE_ALL.
        AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData data = new AsyncHttpPostFormData();
        client.post("/s1/hairdresser/type-all", data, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                LogE("TYPEALL_URL " + response.toString());
                try {
                    Gson gson = new Gson();
                    Type types = new TypeToken<RspModel<List<HairdTypeModel>>>() {
                    }.getType();
                    RspModel<List<HairdTypeModel>> rspModel = gson.fromJson(response.getBody(), types);
                    List<HairdTypeModel> serviceList = rspModel.getData();
                    //服务类型数据
                    SPUtil.setDataList("SERVICE_ALL", serviceList);
                } catch (JsonSyntaxException | NullPointerException e) {     ////不是json，或空body、缺data：不存
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Returning true marks the item as selected in the bar, while the default false leaves the
     * selection as it was. Each case passes the list fragment and its own index together, so
     * currentTab and currentFragment stay paired.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {        ////首页，收款，我的
        switch (item.getItemId()) {
            case R.id.action_home:
                switchContent(mFragmentList.get(0),0);
                return true;
            case R.id.action_order:
                switchContent(mFragmentList.get(1),1);
                return true;
            case R.id.action_mine:
                switchContent(mFragmentList.get(2),2);
                return true;
            default:
                return false;
        }
    }

    /**
     * Example: going from tab 0 to tab 2 while MyFragment is not yet added hides the home
     * fragment, adds MyFragment tagged my and makes it current. Going back to tab 0 then only
     * hides MyFragment and shows home again.
     */
    public void switchContent(Fragment fragment, int tab) {
        // Selecting the tab that is already current does nothing, as its index equals currentTab.
        if(currentTab!=tab) {
            currentTab = tab;
            // A fragment is added with its tag the first time, then only hidden or shown, so each
            // tab keeps its state.
            if (currentFragment != fragment) {                       ////当前选项卡与点击选项卡不同
                FragmentTransaction transaction =   mFragmentMan.beginTransaction();
                if (!fragment.isAdded()) {    // 先判断是否被add过
                    transaction.hide(currentFragment).add(R.id.content_frame, fragment,tags[tab]).commit(); // 隐藏当前的fragment，add下一个到Activity中
                } else {
                    transaction.hide(currentFragment).show(fragment).commit(); // 隐藏当前的fragment，显示下一个
                }
                currentFragment = fragment;
            }else {        ////替换为新的首页
                mFragmentMan.beginTransaction().replace(R.id.content_frame,new HomeFragment()).commit();
            }
        }
    }

    /**
     * A press more than 2000 ms after the last stored time toasts and stores the new time, and a
     * closer press exits. Returning true consumes the key either way.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {   // 监听back键
            if (System.currentTimeMillis() - mExitTime > 2000) {
                ToolUitl.show(context, "再按一次退出程序", Toast.LENGTH_SHORT);
                mExitTime = System.currentTimeMillis();
            } else {
                ActivityManager.getInstance().exit();   // 退出应用程序
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
