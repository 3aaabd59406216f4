// Stand-in for the maker's login library (com.lenovo.login): the login form fragment.
package com.lenovo.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

public abstract class LoginFragment extends Fragment {
    protected EditText etUsername;
    protected EditText etPassword;
    protected TextView tvLogin;

    public abstract View getLayoutView();

    protected abstract void login(String userName, String password);

    protected abstract void loginSuccess();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getLayoutView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(etUsername.getText().toString(), etPassword.getText().toString());
            }
        });
    }

    /** The app's own login succeeded (its presenter stored the user): finish the library's part. */
    public void loginResult(String userName) {
        loginSuccess();
    }
}
