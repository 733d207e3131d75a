/*
 * Hosts the home fragment, built from the login response passed in the "user" extra, and runs its
 * own location listener that writes the same preference keys as the login screen. Back needs two
 * presses within two seconds; the second press stops location updates before leaving. onCreate
 * also installs, on API 23 and lower, an application-wide lifecycle hook. That hook attaches a
 * ReferenceCleaner to each new activity's view tree so the input method manager drops views whose
 * window has gone away.
 */
package com.telnovan.customer.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.telnovan.customer.R;
import com.telnovan.customer.Utils.SPUtil;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.Utils.UpdateOnlineApp;
import com.telnovan.customer.base.BaseActivity;
import com.telnovan.customer.base.BaseApplication;
import com.telnovan.customer.fragment.HomeBaseFragment;
import com.telnovan.customer.view.LocationService;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;

public class MainActivity extends BaseActivity {
    /**
     * Time of the last Back press in milliseconds. Starting at 0 makes the first press always show
     * the toast.
     */
    private long mPressTime = 0;
    private LocationService locationService;
    private static boolean sFocusedViewLeakFixInstalled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so this activity's own creation is not covered by the hook.
        // Only activities created afterwards get a cleaner.
        fixFocusedViewLeak(getApplication());
        setContentView(R.layout.activity_main);
        // The root fragment is added only on a fresh start, not when the instance is restored.
        // getExtras() requires the launching intent to carry extras; the "user" value falls back
        // to "".
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, HomeBaseFragment.newInstance(getIntent().getExtras().getString("user", ""), "2"));
        }

        locationService = new LocationService(BaseApplication.applicationContext);
        //获取locationservice实例，建议应用中只初始化1个location实例，然后使用，可以参考其他示例的activity，都是通过此种方式获取locationservice实例的
        locationService.registerListener(mListener);
        //注册监听
        locationService.start();
        //通知定位
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFinishing()) {
            //在用户交互的最前端更新版本
            new UpdateOnlineApp(this, 0).Start();//初始化完后就开始设置更新;
        }

    }

    @Override
    public void onBackPressedSupport() {
        // Example: presses at 10,000 ms and 11,500 ms differ by 1,500, which is within the window,
        // so the app exits. A press at 13,000 ms after one at 10,000 ms differs by 3,000, shows
        // the toast again and resets the timer.
        long now = System.currentTimeMillis();
        if (now - mPressTime > 2000) {
            ToastUtil.showToast("再按一次返回键退出！", Toast.LENGTH_SHORT);
            mPressTime = now;
        } else {
            locationService.unregisterListener(mListener);
            locationService.stop();
            // Nulling mListener makes onDestroy skip a second unregister and stop after this path
            // has already done both.
            mListener = null;
            super.onBackPressedSupport();
        }
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        if (locationService != null && mListener != null) {
            locationService.unregisterListener(mListener);
            locationService.stop();
        }
        super.onDestroy();
    }

    private MainBDLocationListener mListener = new MainBDLocationListener();

    private class MainBDLocationListener implements BDLocationListener {

        /**
         * Same filtering as the login screen's listener, except that a missing city or address is
         * just skipped without a new request. One callback therefore re-requests at most twice.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null && location.getLocType() != BDLocation.TypeServerError) {

                DecimalFormat df = new DecimalFormat("#.000000");
                double lng = location.getLongitude();
                double lat = location.getLatitude(); //纬度
                location.getAddress();
                String addrStr1 = df.format(lng);
                String addrStr2 = df.format(lat);


                if (TextUtils.isEmpty(addrStr1) || TextUtils.equals(addrStr1, "4.9E-324") || TextUtils.equals(addrStr1, ".000000")) {
                    locationService.requestLocation();
                } else {
                    SPUtil.put(BaseApplication.applicationContext, "lng", location.getLongitude());
                }

                if (TextUtils.isEmpty(addrStr2) || TextUtils.equals(addrStr2, "4.9E-324") || TextUtils.equals(addrStr2, ".000000")) {
                    locationService.requestLocation();
                } else {
                    SPUtil.put(BaseApplication.applicationContext, "lat", location.getLatitude());
                }
                if (null != location.getCity()) { //获取城市信息
                    SPUtil.put(BaseApplication.applicationContext, "city", location.getCity());
                }
                if (null != location.getAddrStr()) { //获取地址详情信息
                    SPUtil.put(BaseApplication.applicationContext, "address", location.getAddrStr());
                }
                SPUtil.put(BaseApplication.applicationContext, "error_code", String.valueOf(location.getLocType()));
            }
        }
    }

    /**
     * Returns at once above API 23. The private InputMethodManager members are looked up by
     * reflection a single time. If any lookup fails, it logs and registers nothing, so the fix
     * depends on the platform's internal field and method names.
     */
    public static void fixFocusedViewLeak(Application application) {
        // 仅在 Android 6.0 (API 23) 及以下版本处理
        if (Build.VERSION.SDK_INT > 23 || sFocusedViewLeakFixInstalled) {

            return;
        }

        final InputMethodManager imm = (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);

        final Field mHField;
        final Field mServedViewField;
        final Method finishInputLockedMethod;
        final Method focusInMethod;
        try {
            mServedViewField = InputMethodManager.class.getDeclaredField("mServedView");
            mServedViewField.setAccessible(true);
            mHField = InputMethodManager.class.getDeclaredField("mH");
            mHField.setAccessible(true);
            finishInputLockedMethod = InputMethodManager.class.getDeclaredMethod("finishInputLocked");
            finishInputLockedMethod.setAccessible(true);
            focusInMethod = InputMethodManager.class.getDeclaredMethod("focusIn", View.class);
            focusInMethod.setAccessible(true);
        } catch (NoSuchMethodException | NoSuchFieldException e) {
            Log.e("IMMLeaks", "Unexpected reflection exception", e);
            return;
        }
        // Only onActivityCreated does work: each new activity gets its own ReferenceCleaner on its
        // root view's tree observer. The other callbacks are empty.
        sFocusedViewLeakFixInstalled = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ViewTreeObserver.OnGlobalFocusChangeListener listener = new ReferenceCleaner(imm, mHField, mServedViewField, finishInputLockedMethod);

                activity.getWindow().getDecorView().getRootView().getViewTreeObserver().addOnGlobalFocusChangeListener(listener);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Follows the focused view of one window. When that view detaches, it schedules a one-shot
     * idle task that inspects the input method manager's served view. The task either re-watches
     * that view or makes the manager release it.
     */
    private static class ReferenceCleaner
            implements MessageQueue.IdleHandler, View.OnAttachStateChangeListener,
            ViewTreeObserver.OnGlobalFocusChangeListener {
        private final InputMethodManager inputMethodManager;
        private final Field mHField;
        private final Field mServedViewField;
        private final Method finishInputLockedMethod;

        ReferenceCleaner(
                InputMethodManager inputMethodManager,
                Field mHField,
                Field mServedViewField,
                Method finishInputLockedMethod
        ) {
            this.inputMethodManager = inputMethodManager;
            this.mHField = mHField;
            this.mServedViewField = mServedViewField;
            this.finishInputLockedMethod = finishInputLockedMethod;
        }

        /**
         * A null newFocus is ignored, and the old view keeps its listener. Otherwise any pending
         * cleanup is cancelled and the detach listener moves from the old focused view to the new
         * one.
         */
        @Override public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            if (newFocus == null) {
                return;
            }
            if (oldFocus != null) {
                oldFocus.removeOnAttachStateChangeListener(this);
            }
            final MessageQueue myQueue = Looper.myQueue();
            myQueue.removeIdleHandler(this);
            newFocus.addOnAttachStateChangeListener(this);
        }

        /**
         * Removing before adding keeps at most one pending idle task. The cleanup is deferred
         * until the message queue is idle, after the current detach work has finished.
         */
        @Override public void onViewDetachedFromWindow(View v) {
            v.removeOnAttachStateChangeListener(this);
            final MessageQueue myQueue = Looper.myQueue();
            myQueue.removeIdleHandler(this);
            myQueue.addIdleHandler(this);
        }

        @Override public void onViewAttachedToWindow(View v) {
            // We're only interested in view detached.
        }

        @Override public boolean queueIdle() {
            clearInputMethodManagerLeak();
            // Returning false removes the idle handler after this single run.
            return false;
        }

        /**
         * Reads a lock object through mHField and does nothing if it is null. It then reads the
         * served view under that lock through mServedViewField.
         */
        private void clearInputMethodManagerLeak() {
            try {
                Object lock = mHField.get(inputMethodManager);
                if (lock == null) {
                    return;
                }
                // This is highly dependent on the InputMethodManager implementation.
                synchronized (lock) {
                    View servedView = (View) mServedViewField.get(inputMethodManager);
                    if (servedView == null) {
                        return;
                    }

                    // A window visibility of GONE is treated as detached; any other value means
                    // the view is still shown.
                    boolean servedViewAttached = servedView.getWindowVisibility() != View.GONE;
                    if (servedViewAttached) {
                        // The view held by the IMM was replaced without a global focus change. Let's make
                        // sure we get notified when that view is detached.

                        // Avoid double registration.
                        servedView.removeOnAttachStateChangeListener(this);
                        servedView.addOnAttachStateChangeListener(this);
                    } else {
                        // servedView is not attached. Make sure the IMM doesn't leak it until next view
                        // attach. If the next view that is attached is did not cause a focus change, we need
                        // to tell the IMM to let go of any view it may have a reference to as the reference
                        // has already been cleared by GC.

                        // Activities are not supported here as we rely on View#getWindowVisbility() which
                        // always returns View.VISIBLE for activities.

                        // This code tries to do as little as possible and only supports the following
                        // scenario:
                        // - IMM has a reference to a detached view
                        // - The window that held served view is focused
                        // - That window does not currently have any view with focus
                        //
                        // In theory, we could generalize this code to support finding any view whose window
                        // is focus and call IMM#focusIn with it. However, we really want to avoid doing
                        // this at the wrong time. For eg when a dialog is displayed and no view is in focus
                        // yet. Also, we don't really want to break when the view hierarchy changes in a way
                        // that did not trigger a focus change event.

                        Activity activity = extractActivity(servedView.getContext());
                        if (activity != null && activity.getWindow() != null) {
                            // peekDecorView returns the existing decor view without creating one.
                            View rootView = activity.getWindow().peekDecorView();
                            boolean windowAttached = rootView.getWindowVisibility() != View.GONE;
                            if (!windowAttached) {
                                finishInputLockedMethod.invoke(inputMethodManager);
                            } else {
                                // Let's try faking a focus event.
                                rootView.requestFocusFromTouch();
                            }
                        } else {
                            // If we don't find an activity, let's just reset the state;
                            finishInputLockedMethod.invoke(inputMethodManager);
                        }
                    }
                }
            } catch (IllegalAccessException | InvocationTargetException unexpected) {
                Log.e("IMMLeaks", "Unexpected reflection exception", unexpected);
            }
        }

        /**
         * Walks the ContextWrapper chain toward an Activity. An Application stops the walk with
         * null, as does a non-wrapper context. The self-reference check prevents an endless loop
         * on a wrapper whose base is itself.
         */
        private Activity extractActivity(Context context) {
            while (true) {
                if (context instanceof Application) {
                    return null;
                }
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                if (context instanceof ContextWrapper) {
                    Context baseContext = ((ContextWrapper) context).getBaseContext();
                    if (baseContext == context) {
                        return null;
                    }  // this should not happen but just in case..
                    context = baseContext;
                } else {
                    return null;
                }
            }
        }
    }

}
