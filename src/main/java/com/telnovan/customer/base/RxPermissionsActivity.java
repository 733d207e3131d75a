/*
 * Parent of the screens that ask for runtime permissions through RxPermissions. It keeps every
 * BaseActivity helper and leaves the actual request to the subclass, which builds its own
 * RxPermissions on itself in testRequestEach.
 */
package com.telnovan.customer.base;

/**
 * 动态权限申请基类
 */
public abstract class RxPermissionsActivity extends BaseActivity {

    /**
     * 申请权限，由子类实现
     */
    public abstract void testRequestEach();

}
