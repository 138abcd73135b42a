/*
 * Hosts the app's three tabs, home, information and my, in a FragmentTabHost. onCreate sets Umeng
 * analytics options, then initView finds the inflater and tab host, and initTab builds a
 * FragmentBean for each tab. It then sets up the host and adds one spec per bean, with an
 * indicator view built by builderIndicator. onResume and onPause report to MobclickAgent for
 * session tracking.
 */
package com.example.admin.finance;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.admin.finance.bean.FragmentBean;
import com.example.admin.finance.home.fragment.HomeFragment;
import com.example.admin.finance.information.InformationFragment;
import com.example.admin.finance.my.MyFragment;
import com.example.admin.finance.weiget.FragmentTabHost;
import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    private LayoutInflater mInflater;            //layout填充器
    private FragmentTabHost mTabHost;            //TabHost
    /**
     * Sized for the three tabs initTab adds; each bean pairs an icon, a title string id and a
     * fragment class.
     */
    private List<FragmentBean> mFragmentList = new ArrayList<FragmentBean>(3);  //包装类，装在Fragment相关属性

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MobclickAgent.setScenarioType(MainActivity.this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        UMConfigure.setLogEnabled(true);
        //统计数据分为日志加密和日志不加密两种
        UMConfigure.setEncryptEnabled(true);
        MobclickAgent.setScenarioType(MainActivity.this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        //设置session的最大间隔时长
        MobclickAgent.setSessionContinueMillis(1000);

        // initView must run first: initTab uses mTabHost, and builderIndicator uses mInflater.
        initView();
        initTab();
        StatusBarUtil.setTranslucentForImageView(this,null);
    }


    /**
     * 初始化View
     */
    private void initView() {
        mInflater = LayoutInflater.from(this);
        mTabHost = findViewById(android.R.id.tabhost);
    }

    /**
     * 初始化TabHost
     */
    private void initTab() {
        /**
         * 准备数据，先创建出来，再填充进去
         */
        FragmentBean homeFB = new FragmentBean(R.drawable.selector_icon_home, R.string.home, HomeFragment.class);
        FragmentBean informationFB = new FragmentBean(R.drawable.selector_icon_information, R.string.information, InformationFragment.class);
        FragmentBean myFB = new FragmentBean(R.drawable.selector_icon_my, R.string.my, MyFragment.class);

        // The order of adding is the tab order, so index 0, chosen as the default below, is the
        // home tab.
        mFragmentList.add(homeFB);
        mFragmentList.add(informationFB);
        mFragmentList.add(myFB);

        /**
         * 一定要先setup(),再执行后面的操作
         */
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        // Each tag is the title's resource id as text, for example R.string.home's int, so tabs
        // with different title ids get different tags.
        for (FragmentBean fb : mFragmentList) {
            /**
             * 生成TabSpec：
             *      tag:        多个TabSpec有不同的名字
             *      indicator： VIEW
             */
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(String.valueOf(fb.getTitle()));
            // The tab shows the custom view from builderIndicator rather than a plain label.
            tabSpec.setIndicator(builderIndicator(fb));
            //TabHost指定TabSpec和碎片绑定在一起
            mTabHost.addTab(tabSpec, fb.getFragment(), null);
        }
        //去掉分割线(原来是有分割线的)
        mTabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        //设置默认显示的Tab
        mTabHost.setCurrentTab(0);
    }

    /**
     * @param fb
     * @return 建立Indicator属性
     */
    private View builderIndicator(FragmentBean fb) {
        // Inflated with no parent, so the tab widget supplies the layout params when it adds the
        // view.
        View v = mInflater.inflate(R.layout.tab_indicator, null);
        ImageView mImageView = v.findViewById(R.id.icon_tab);
        TextView mTextView = v.findViewById(R.id.txt_indicator);

        // The icon is a selector drawable, so it switches with the tab's selected state.
        mImageView.setImageResource(fb.getImg());
        mTextView.setText(fb.getTitle());
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each onResume is paired with onPause so the analytics SDK can measure time on this
        // screen.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
