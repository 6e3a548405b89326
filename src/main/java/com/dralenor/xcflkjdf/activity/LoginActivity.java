/*
 * Shows the login form, checks the user name, password and agreement checkbox on the client, and
 * then calls the login API. On success it stores the credentials and login data in CacheUtils,
 * which LaunchActivity reads for automatic login on the next start. It then posts
 * LoginSucceedEvent on the default EventBus and closes. The agreement checkbox label contains two
 * tappable links that open ProtocolActivity.
 */
package com.dralenor.xcflkjdf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.laojiukeji.ditu.R;
import com.dralenor.ftnet.CacheUtils;
import com.dralenor.ftnet.DataResponse;
import com.dralenor.ftnet.common.dto.RegisterUserDto;
import com.dralenor.ftnet.common.vo.LoginVO;
import com.dralenor.xcflkjdf.base.BaseActivity;
import com.dralenor.xcflkjdf.util.ToastUtil;
import com.dralenor.xcflkjdf.util.http.ApiCallback;
import com.dralenor.xcflkjdf.util.http.ApiClient;
import com.dralenor.xcflkjdf.databinding.ActivityLoginBinding;
import com.dralenor.xcflkjdf.event.LoginSucceedEvent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录
 */

public class LoginActivity extends BaseActivity<ActivityLoginBinding> {

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    private void onLoginClick(View view) {
        onLogin();
    }

    private void onRegisterClick(View view) {
        startActivity(new Intent(context, RegisterActivity.class));
    }

    private Boolean hasSpecialCharacter(String str){
        // A character class covering ASCII and full-width punctuation, underscore, hyphen,
        // whitespace, slash, quotes and backslash.
        String specialCharacters = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？_\\-\\s/\"\\\\]";
        Pattern p = Pattern.compile(specialCharacters);
        Matcher m = p.matcher(str);
        // find() returns true as soon as any single character in the string matches, for example
        // "abc_12" matches because of the underscore.
        return m.find();
    }

    private void initProtocol() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("同意《用户协议》和《隐私政策》");
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ProtocolActivity.startIntent(context, 2);
            }
        };
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ProtocolActivity.startIntent(context, 1);
            }
        };
        // In the 15-character label, index 2 to 8 covers 《用户协议》, which opens ProtocolActivity type
        // 1, and 9 to 15 covers 《隐私政策》, which opens type 2; index 8 (和) stays plain.
        builder.setSpan(agreementSpan, 2, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacySpan,9, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewBinding.cbProtocol.setText(builder);

        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#3D5AFE")), 2, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#3D5AFE")), 9, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what makes the ClickableSpans react to taps inside the checkbox
        // label.
        viewBinding.cbProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        // Set again after the colour spans are added, so the label shows both the links and their
        // colour.
        viewBinding.cbProtocol.setText(builder);
    }

    private void onLogin() {
        final String username = viewBinding.etUsername.getText().toString().trim();
        final String pwd = viewBinding.etPassword.getText().toString().trim();
        // Lengths are measured after trim(), so "  ab  " counts as 2 characters and is rejected.
        if (username.length() < 3 || username.length() > 11) {
            ToastUtil.show("请输入3-11位的用户名");
            return;
        }
        if (pwd.length() < 6 || pwd.length() > 16) {
            ToastUtil.show("请输入6-16位的密码");
            return;
        }

        // Special characters are checked only after the length checks pass, so each attempt shows
        // just one error message.
        if(hasSpecialCharacter(pwd)){
            ToastUtil.show("密码只能输入字母和数字");
            return;
        }
        if (!viewBinding.cbProtocol.isChecked()) {
            ToastUtil.show("请先勾选同意用户协议和隐私政策");
            return;
        }

        ApiClient.request(context, true,
                ApiClient.getApi().login(new RegisterUserDto(username, pwd)),
                new ApiCallback<DataResponse<LoginVO>>() {
                    @Override
                    public void onSuccess(DataResponse<LoginVO> response) {
                        // The credentials saved here are the ones LaunchActivity uses to log in
                        // automatically on the next launch.
                        CacheUtils.setUserNamePassword(username, pwd);
                        CacheUtils.setLoginData(response.getData());
                        // Other screens listening on the default EventBus learn about the login
                        // before this screen closes.
                        EventBus.getDefault().post(new LoginSucceedEvent());
                        finish();
                    }
                });
    }
    @Override
    protected void initView() {
        setTitle("立即登录");
        setTitleRight("注册");
        initProtocol();
        // The login button and the register link use private handlers, so all validation goes
        // through onLogin().
        viewBinding.btnLogin.setOnClickListener(view -> onLoginClick(view));
        viewBinding.tvRegister.setOnClickListener(view -> onRegisterClick(view));
    }
}
