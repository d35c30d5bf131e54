/*
 * Lets a merchant sign in. initView jumps straight to MainActivity when a token is already stored;
 * otherwise the click handler checks the typed account and password and hands them to onLogin,
 * which posts them as form data while a progress dialog shows. The reply goes through getAnalysis,
 * which turns HTTP and server codes into either the parsed payload or null, after any toast. A
 * status of 1 in the payload stores the returned token and opens the main screen, and a second
 * back press within two seconds exits the app.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.dialog.CustomProgressDialog;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpPostFormData;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpResponse;
import com.lanlazo.fazhicunmerchant.http.AsyncOkHttpClient;
import com.lanlazo.fazhicunmerchant.http.AsyncResponseHandler;
import com.lanlazo.fazhicunmerchant.http.utils.AccountManagers;
import com.lanlazo.fazhicunmerchant.model.Account;
import com.lanlazo.fazhicunmerchant.model.RspModel;
import com.lanlazo.fazhicunmerchant.utils.GOTO;
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;
import com.lanlazo.fazhicunmerchant.utils.statusbar.StatusBarUtil;

import java.io.IOException;
import java.lang.reflect.Type;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.login_name)
    EditText loginName;
    @Bind(R.id.login_pwd)
    EditText loginPwd;
    private long mExitTime;

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public int bindLayout() {
        return R.layout.login_activity;
    }

    @Override
    public void initView(View view) {
        StatusBarUtil.setFragmentRelativeAllColor(context, view);    ////透明状态栏并改变状态栏内容颜色为黑色图标
        if (!AccountManagers.getToken().equals("")) {     ////不为空 直接进入首页
            GOTO.execute(context, MainActivity.class, true);
        }
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @OnClick({R.id.login_forget, R.id.login_post})
    public void onViewClicked(View view) {
        // Both bound views share this handler, so the clicked id picks the branch.
        switch (view.getId()) {
            case R.id.login_forget:
                GOTO.execute(context, ForgetActivity.class);   ////获取验证码进去修改密码
                break;
            case R.id.login_post:
                final String name = loginName.getText().toString();
                String pwd = loginPwd.getText().toString();
                // Only the exact empty string is refused, so an account made of spaces passes.
                if (name.equals("")) {
                    ToolUitl.show(context, "请输入账号");
                } else if (pwd.length() < 6) {
                    ToolUitl.show(context, "请输入6位以上的密码");
                } else {
                    onLogin(name, pwd);
                }
                break;
        }
    }

    ////登录接口
    private void onLogin(final String name, final String pwd) {
        // The progress dialog is shown before the post and both callbacks dismiss it, so it closes
        // on a network failure and on any reply.
        AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData map = new AsyncHttpPostFormData();
        map.addFormData("account",name);
        map.addFormData("password",pwd);
        CustomProgressDialog.showprogress(context);
        client.post("/s1/user/login", map, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                CustomProgressDialog.dismissprogress();
                ToolUitl.show(context, getString(R.string.net_error));
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                LogE("onLogin " + response.toString());
                Type type = new TypeToken<RspModel<Account>>() {
                }.getType();
                // The dialog is dismissed before parsing, so it is gone even when getAnalysis
                // returns null.
                CustomProgressDialog.dismissprogress();
                // A null here means getAnalysis already toasted the problem, or stayed silent for
                // server code 1, so nothing more is shown.
                Account account = getAnalysis(response, type,"登录");
                if (account != null) {
                    // Status 1 is the only success. The msg field then carries the token that
                    // AccountManagers stores with the account name, and the main screen opens.
                    if (account.getStatus() == 1) {
                        AccountManagers.login(account.getMsg(), name);   ////token
                        ToolUitl.show(context, "登录成功");
                        GOTO.execute(context, MainActivity.class, true);
                    } else {
                        // Any other status shows the server's msg as the error text.
                        ToolUitl.show(context, account.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Generic parse step. The type argument must describe an RspModel of the wanted payload,
     * because the result is handed back unchecked as T. It yields the payload only for HTTP 200
     * together with server code 200, and every other path returns null.
     */
    protected <T> T getAnalysis(AsyncHttpResponse response, Type type, String tag) {
        if (response.getCode() == 200) {   ////请求成功
            try {
                Gson gson = new Gson();
                RspModel<T> rspModel = gson.fromJson(response.getBody(), type);
                if (rspModel == null) {     ////空body
                    return null;
                }
                LogE("onSuccess: " + tag + rspModel.toString());
                // Server code 200 returns the payload and code 1 ends in null with no toast. Any
                // other code toasts the server message, so a reply with code 500 shows its message
                // and returns null.
                switch (rspModel.getCode()) {
                    case 200:            ////请求完成
                        return rspModel.getData();
                    case 1:              ////不提示
                        break;
                    default:     ////请求失败
                        ToolUitl.show(context, rspModel.getMessage());
                        break;
                }
            } catch (JsonSyntaxException e) {
                // Malformed JSON is only printed, and it also ends in null with no toast.
                e.printStackTrace();
            }
        } else {
            // A non-200 HTTP status shows the code itself; for example, a 404 toasts the prefix
            // followed by 404.
            ToolUitl.show(context, "错误码：" + response.getCode());
        }
        return null;
    }

    /**
     * mExitTime starts at 0, so the first back press always toasts and stores the time. After a
     * press recorded at 10000 ms, a press at 11500 is 1500 apart and exits. A press at 12500 is
     * 2500 apart, so it toasts again and resets the time. Returning true keeps the default back
     * handling from closing the activity.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {   // 监听back键
            if (System.currentTimeMillis() - mExitTime > 2000) {
                ToolUitl.show(context, "再按一次退出程序", Toast.LENGTH_SHORT);
                mExitTime = System.currentTimeMillis();
            } else {
                ActivityManager.getInstance().exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
