/*
 * Plain mutable fields with no checks; unset fields stay 0 or null.
 */
package com.ixtavio.mobad.ad.splash;

import android.view.View;

/**
 * How a splash is shown: the fetch timeout in milliseconds, and either the app's own bottom view
 * or the title and description a bottom bar is built from.
 */
public class SplashAdParams2 {
    public long fetchTimeout;
    public String title;
    public String desc;
    public View bottomView;
}
