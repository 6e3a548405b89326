/*
 * View binding for the login layout: the private constructor fetches the form fields, the protocol
 * checkbox, the login button and the register link by id, and bind is the static entry that
 * BaseActivity.bind calls by reflection.
 */
package com.dralenor.xcflkjdf.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.laojiukeji.ditu.R;

/** Binding of layout activity_login (written by hand). */
public final class ActivityLoginBinding {
    public final EditText etUsername;
    public final EditText etPassword;
    public final CheckBox cbProtocol;
    public final Button btnLogin;
    public final TextView tvRegister;

    private ActivityLoginBinding(View root) {
        // No generator checks these lookups, so a view of another type under the same id throws
        // ClassCastException at its assignment.
        etUsername = root.findViewById(R.id.etUsername);
        etPassword = root.findViewById(R.id.etPassword);
        cbProtocol = root.findViewById(R.id.cbProtocol);
        btnLogin = root.findViewById(R.id.btnLogin);
        tvRegister = root.findViewById(R.id.tvRegister);
    }

    public static ActivityLoginBinding bind(View root) {
        return new ActivityLoginBinding(root);
    }
}
