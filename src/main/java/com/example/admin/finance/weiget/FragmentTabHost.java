/*
 * Adds nothing to the support FragmentTabHost; its only constructor takes (context, attrs), so it
 * is inflated from layout XML.
 */
package com.example.admin.finance.weiget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 支持库的FragmentTabHost
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
