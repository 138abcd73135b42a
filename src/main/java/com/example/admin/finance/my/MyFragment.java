/*
 * The My tab is one TextView. Tapping it starts LoginActivity, and onResume fills it from the
 * "phone" entry of the "User" preferences, or shows a bind prompt when the entry is missing.
 */
package com.example.admin.finance.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.admin.finance.LoginActivity;
import com.example.admin.finance.R;

public class MyFragment extends Fragment {

    private TextView tvPhone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast needs fragment_my's root to be a TextView; attachToRoot is false because the
        // fragment manager adds the returned view itself.
        tvPhone = (TextView) inflater.inflate(R.layout.fragment_my, container, false);
        //绑定手机号
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        });
        return tvPhone;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 每次显示时重新读取，绑定成功后回到这里就显示新手机号
        String phone = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE).getString("phone", null);
        // An empty saved string is shown as is; only a missing entry gives the prompt.
        tvPhone.setText(phone == null ? "绑定手机号" : phone);
    }
}
