/*
 * Gives screens one startup order: onCreate sets the layout a subclass returns from getLayoutID,
 * runs xUtils view injection, calls the initView and initListener hooks, then makes the status bar
 * translucent.
 */
package com.example.admin.finance;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.jaeger.library.StatusBarUtil;

import org.xutils.x;

public class BaseActivity extends AppCompatActivity {

    //抽取出公共的东西

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutID());

        x.view().inject(this);

        // initView runs before initListener, so listeners can use the views it found.
        initView();

        initListener();

        StatusBarUtil.setTranslucentForImageView(this, null);
    }

    protected void initListener() {

    }

    protected void initView() {

    }

    protected int getLayoutID() {
        return 0;
    }
}
