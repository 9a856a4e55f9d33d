/*
 * Keeps one process-wide copy of three device identifiers and a support flag, read from a content
 * provider whose authority comes from MobAdGlobalProvider. init must run first: it stores the
 * application context, builds a Loader whose executor reads the identifiers, and asks it to load.
 * Each getter asks for another load while both oaid and vaid are still empty, so values can appear
 * after earlier calls returned empty strings. isSupported reads a separate status row on the
 * thread pool and updates the shared flag for later calls.
 */
package com.ixtavio.mobad.service.openid;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.cmn.an.threadpool.ThreadPoolTool;
import com.ixtavio.cmn.load.Loader;
import com.ixtavio.cmn.third.id.IdTool;
import com.ixtavio.mobad.provider.MobAdGlobalProvider;

public class OpenIdManager {
    /**
     * volatile so a thread that sees a non-null reference outside the lock also sees the
     * constructed object.
     */
    private static volatile OpenIdManager instance = null;
    Context context;
    /**
     * Identifiers start empty and are only replaced by non-empty provider values, so once set they
     * never return to empty.
     */
    String oaid = "";
    String vaid = "";
    String aaid = "";
    private Loader loader;
    /**
     * Starts true and turns false only after a background status read returns something other than
     * 1.
     */
    boolean supported = true;

    private OpenIdManager() {
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check inside it stops two racing threads from each creating one.
     */
    public static OpenIdManager getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (OpenIdManager.class) {
            if (instance == null) {
                instance = new OpenIdManager();
            }
            return instance;
        }
    }

    /**
     * Requests a load only when neither oaid nor vaid is known; an empty aaid alone does not
     * trigger one. Before init the context is null, so getters just return the empty defaults.
     */
    private void ensureInit() {
        if (TextUtils.isEmpty(oaid) && TextUtils.isEmpty(vaid)) {
            if (context == null) {
                return;
            }
            loader.load();
        }
    }

    public final void init(Context context2) {
        // The application context is kept rather than the caller's, so the singleton does not hold
        // a short-lived component.
        context = context2.getApplicationContext();
        // The executor reports success, failure, or nothing back through the callback; how the
        // loader reacts, and what its two numeric arguments mean, lies with Loader.
        loader = new Loader(new Loader.Executor() {

            @Override
            public final void execute(Loader.Callback callback) {
                LogTool.debug("OpenIdManager", "init");
                Cursor cursor = null;
                try {
                    // Without platform support the load still counts as successful, with the
                    // identifiers left as they were.
                    if (!IdTool.isSupported(context)) {
                        LogTool.debug("OpenIdManager", "unsupport");
                        callback.onSuccess();
                        return;
                    }
                    cursor = context.getContentResolver().query(Uri.parse("content://" + MobAdGlobalProvider.getAuthority(context) + "/openId"), new String[]{"", "", ""}, null, null, null);
                    // An empty result finishes without reporting to the callback.
                    if (cursor == null || !cursor.moveToFirst()) {
                        return;
                    }
                    String newOaid = cursor.getString(cursor.getColumnIndex(""));
                    // Each column is copied only when non-empty, so a partial result keeps earlier
                    // values for the missing ones.
                    if (!TextUtils.isEmpty(newOaid)) {
                        oaid = newOaid;
                    }
                    String newVaid = cursor.getString(cursor.getColumnIndex(""));
                    if (!TextUtils.isEmpty(newVaid)) {
                        vaid = newVaid;
                    }
                    String newAaid = cursor.getString(cursor.getColumnIndex(""));
                    if (!TextUtils.isEmpty(newAaid)) {
                        aaid = newAaid;
                    }
                    LogTool.debug("OpenIdManager", "init succ");
                    callback.onSuccess();
                } catch (Exception e) {
                    LogTool.debug("OpenIdManager", "init error" + e);
                    callback.onFail();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }, Integer.MAX_VALUE, 0);
        // Starts the first load as soon as the loader exists.
        ensureInit();
    }

    public final String getOaid() {
        ensureInit();
        return this.oaid;
    }

    public final String getVaid() {
        ensureInit();
        return this.vaid;
    }

    public final String getAaid() {
        ensureInit();
        return this.aaid;
    }

    /**
     * Returns the flag as it stands; with no context that is the default or last stored value.
     */
    public final boolean isSupported() {
        if (context != null) {
            if (IdTool.isSupported(context)) {
                // Refreshes the status in the background; the current value is returned right away.
                ThreadPoolTool.execute(new Runnable() {

                    @Override
                    public final void run() {
                        Cursor cursor = null;
                        try {
                            cursor = context.getContentResolver().query(Uri.parse("content://" + MobAdGlobalProvider.getAuthority(context) + "/ouIdStatusPath"), new String[]{"ouIdStatus"}, null, null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                int status = cursor.getInt(cursor.getColumnIndex("ouIdStatus"));
                                // Any status other than 1, such as 0, marks the identifiers as
                                // unsupported for the next call.
                                supported = 1 == status;
                            }
                        } catch (Exception e) {
                            LogTool.debug("OpenIdManager", "update status error" + e);
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    }
                });
            } else {
                // Without platform support the flag is reset to true, not false.
                this.supported = true;
            }
        }
        return this.supported;
    }
}
