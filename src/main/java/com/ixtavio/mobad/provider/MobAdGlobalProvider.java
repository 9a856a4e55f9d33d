/*
 * A read-only ContentProvider that answers two query paths from IdTool. Inserts, updates and
 * deletes change nothing.
 */
package com.ixtavio.mobad.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.ixtavio.cmn.third.id.IdTool;

import java.util.Arrays;

/**
 * Serves the phone's open ids to the SDK: "/openId" gives one row with oaid, vaid and aaid in the
 * order of the given projection, "/ouIdStatusPath" gives "ouIdStatus", 1 when the phone allows the
 * ids to be read.
 */
public final class MobAdGlobalProvider extends ContentProvider {

    public static String getAuthority(Context context) {
        return context.getPackageName() + ".mobad.global";
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Context context = getContext();
        // Only the path is compared, so selection and sort order never change the answer. An
        // unknown path gives null.
        if ("/openId".equals(uri.getPath())) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Ids fill columns by position, not by name. Arrays.copyOf cuts IdTool's array to the
            // projection's length or pads it with nulls, so a four-name projection gets a null
            // fourth value. The projection must not be null, since its length is read.
            cursor.addRow(Arrays.copyOf(IdTool.getIds(context), projection.length));
            return cursor;
        }
        if ("/ouIdStatusPath".equals(uri.getPath())) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"ouIdStatus"});
            cursor.addRow(new Object[]{IdTool.isAllowed(context) ? 1 : 0});
            return cursor;
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
