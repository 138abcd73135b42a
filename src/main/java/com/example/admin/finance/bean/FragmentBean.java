/*
 * Immutable holder for one tab. img and title are int resource ids fixed at construction, and
 * fragment is a raw Class, so any class can be passed without a type check.
 */
package com.example.admin.finance.bean;

/**
 * 一个Tab的属性：图标、标题和它显示的Fragment
 */
public class FragmentBean {

    private int img;
    private int title;
    private Class fragment;

    public FragmentBean(int img, int title, Class fragment) {
        this.img = img;
        this.title = title;
        this.fragment = fragment;
    }

    public int getImg() {
        return img;
    }

    public int getTitle() {
        return title;
    }

    public Class getFragment() {
        return fragment;
    }
}
