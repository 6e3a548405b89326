/*
 * Builds the registration form in code, with no layout file, and sends the trimmed username and
 * password to the register API when the button is pressed. The request goes through
 * ApiClient.request, and the callback's onSuccess toasts the server's message and then closes the
 * screen. The screen finishes itself nowhere else.
 */
package com.dralenor.xcflkjdf.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dralenor.ftnet.DataResponse;
import com.dralenor.ftnet.common.dto.RegisterUserDto;
import com.dralenor.xcflkjdf.util.ToastUtil;
import com.dralenor.xcflkjdf.util.http.ApiCallback;
import com.dralenor.xcflkjdf.util.http.ApiClient;

/**
 * 注册：成功后显示服务端的回复并关闭
 */
public class RegisterActivity extends Activity {
    /**
     * These fields are created in onCreate and read by register when the button is pressed.
     */
    EditText etUsername, etPassword;
    Button btnRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("注册");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        etUsername = new EditText(this);
        etUsername.setHint("用户名");
        etPassword = new EditText(this);
        etPassword.setHint("密码");
        // Combining the text class with the password variation masks the typed characters.
        etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        btnRegister = new Button(this);
        btnRegister.setText("注册");
        btnRegister.setOnClickListener(v -> register());
        root.addView(etUsername);
        root.addView(etPassword);
        root.addView(btnRegister);
        setContentView(root);
    }

    private void register() {
        // Both fields are trimmed, so surrounding spaces never reach the server; empty fields are
        // still sent, as empty strings.
        RegisterUserDto user = new RegisterUserDto(etUsername.getText().toString().trim(),
                etPassword.getText().toString().trim());
        ApiClient.request(this, true, ApiClient.getApi().register(user),
                new ApiCallback<DataResponse<Object>>() {
                    @Override
                    public void onSuccess(DataResponse<Object> response) {
                        ToastUtil.show(response.getMessage());
                        // Because the screen closes only here, the form stays open for another try
                        // whenever onSuccess is not reached.
                        finish();
                    }
                });
    }
}
