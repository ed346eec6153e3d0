/*
 * Gives every process typed key-value settings backed by AppSettings, passed through this content
 * provider. Static setters pack a type code, key and value into ContentValues and call update,
 * which writes the value. Static getters call insert with the key and a default; insert appends
 * the stored value as text to the content uri, and the getter cuts it back out and parses it. Both
 * sides share the type codes 1 boolean, 2 int, 3 long, 4 string and 5 float. ensureClient runs
 * before each call.
 */
package com.alterel.provider;

import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.base.config.NameSettings;
import com.alterel.prefs.AppSettings;
import com.ixvatra.security.AppRuntime;
import com.ixvatra.security.MoSecurityApplication;

public class ConfigProvider extends ContentProvider
{
    /**
     * The authority ends with NameSettings' suffix, so that suffix decides which provider the
     * static helpers reach.
     */
    public final static Uri contentUri;
    /**
     * Counts the uri text plus one for the "/" that insert places before the value. If the uri
     * text is 40 characters long, the value starts at index 41.
     */
    private final static int prefixLength;
    private static String typeColumn;
    private static String keyColumn;
    private static String valueColumn;
    /**
     * Together with lock, makes ensureClient's body run at most once per process.
     */
    private static boolean initialized;
    private static Object lock;
    private static ContentProviderClient client;

    static
    {
        contentUri = Uri.parse("content://com.alterel.provider.config" + NameSettings.getAuthoritySuffix());
        prefixLength = contentUri.toString().length() + 1;
        typeColumn = "type";
        keyColumn = "key";
        valueColumn = "value";
        initialized = false;
        lock = new Object();
        client = null;
    }

    @Override
    public boolean onCreate()
    {
        AppRuntime.init();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder)
    {
        // Always returns null; reads go through insert instead.
        return null;
    }

    private static ContentResolver getResolver()
    {
        return MoSecurityApplication.getInstance().getContentResolver();
    }

    /**
     * The first caller sets initialized inside the lock, even when no client is acquired, so later
     * calls never retry. A client is acquired only on API 16 and up, or on API 9 to 10, and it is
     * kept in the static field.
     */
    private static void ensureClient()
    {
        synchronized (lock)
        {
            if (!initialized)
            {
                initialized = true;
                if ((Build.VERSION.SDK_INT >= 16)
                        || ((Build.VERSION.SDK_INT >= 9) && (Build.VERSION.SDK_INT <= 10)))
                {
                    client = getResolver().acquireContentProviderClient(contentUri);
                }
            }
        }
    }

    /**
     * Unlike the other setters, this one catches an IllegalStateException from update and prints
     * it instead of throwing.
     */
    public static void setFloat(String key, float value)
    {
        ContentValues values = new ContentValues();
        values.put(typeColumn, 5);
        values.put(keyColumn, key);
        values.put(valueColumn, value);
        ensureClient();
        try
        {
            getResolver().update(contentUri, values, null, null);
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * If insert returns the uri text followed by "/1.5", the substring is "1.5" and the result is
     * 1.5f. A null uri, an IllegalArgumentException or an IllegalStateException gives back defVal.
     */
    public static float getFloat(String key, float defVal)
    {
        ensureClient();
        ContentValues values = new ContentValues();
        values.put(typeColumn, 5);
        values.put(keyColumn, key);
        values.put(valueColumn, defVal);
        Uri uri = null;
        try
        {
            uri = getResolver().insert(contentUri, values);
            if (uri == null)
            {
                return defVal;
            }
        }
        catch (IllegalArgumentException e)
        {
            return defVal;
        }
        catch (IllegalStateException e)
        {
            return defVal;
        }
        // Text that is not a number throws NumberFormatException, which is not caught here.
        defVal = Float.valueOf(uri.toString().substring(prefixLength));
        return defVal;
    }

    public static void setBoolean(String key, boolean value)
    {
        ContentValues values = new ContentValues();
        values.put(typeColumn, 1);
        values.put(keyColumn, key);
        values.put(valueColumn, value);
        ensureClient();
        getResolver().update(contentUri, values, null, null);
    }

    public static void setLong(String key, long value)
    {
        ContentValues values = new ContentValues();
        values.put(typeColumn, 3);
        values.put(keyColumn, key);
        values.put(valueColumn, value);
        ensureClient();
        getResolver().update(contentUri, values, null, null);
    }

    public static void setInt(String key, int value)
    {
        ContentValues values = new ContentValues();
        values.put(typeColumn, 2);
        values.put(keyColumn, key);
        values.put(valueColumn, value);
        ensureClient();
        getResolver().update(contentUri, values, null, null);
    }

    public static void setString(String key, String value)
    {
        ContentValues values = new ContentValues();
        values.put(typeColumn, 4);
        values.put(keyColumn, key);
        values.put(valueColumn, value);
        ensureClient();
        getResolver().update(contentUri, values, null, null);
    }

    /**
     * Catches only IllegalArgumentException; an IllegalStateException from insert reaches the
     * caller.
     */
    public static long getLong(String key, long defVal)
    {
        ensureClient();
        ContentValues values = new ContentValues();
        values.put(typeColumn, 3);
        values.put(keyColumn, key);
        values.put(valueColumn, defVal);
        Uri uri = null;
        try
        {
            uri = getResolver().insert(contentUri, values);
            if (uri == null)
            {
                return defVal;
            }
        }
        catch (IllegalArgumentException e)
        {
            return defVal;
        }
        defVal = Long.valueOf(uri.toString().substring(prefixLength));
        return defVal;
    }

    public static boolean getBoolean(String key, boolean defVal)
    {
        ensureClient();
        ContentValues values = new ContentValues();
        values.put(typeColumn, 1);
        values.put(keyColumn, key);
        values.put(valueColumn, defVal);
        Uri uri = null;
        try
        {
            uri = getResolver().insert(contentUri, values);
            if (uri == null)
            {
                return defVal;
            }
        }
        catch (IllegalArgumentException e)
        {
            return defVal;
        }
        // Boolean.valueOf gives true only for the text "true" in any letter case, and false for
        // anything else.
        defVal = Boolean.valueOf(uri.toString().substring(prefixLength));
        return defVal;
    }

    public static int getInt(String key, int defVal)
    {
        ensureClient();
        ContentValues values = new ContentValues();
        values.put(typeColumn, 2);
        values.put(keyColumn, key);
        values.put(valueColumn, defVal);
        Uri uri = null;
        try
        {
            uri = getResolver().insert(contentUri, values);
            if (uri == null)
            {
                return defVal;
            }
        }
        catch (IllegalArgumentException e)
        {
            return defVal;
        }
        defVal = Integer.valueOf(uri.toString().substring(prefixLength));
        return defVal;
    }

    /**
     * When the stored string comes back null, insert returns a null uri and defStr is returned.
     */
    public static String getString(String key, String defStr)
    {
        ensureClient();
        ContentValues values = new ContentValues();
        values.put(typeColumn, 4);
        values.put(keyColumn, key);
        values.put(valueColumn, defStr);
        Uri uri = null;
        try
        {
            uri = getResolver().insert(contentUri, values);
            if (uri == null)
            {
                return defStr;
            }
        }
        catch (IllegalArgumentException e)
        {
            return defStr;
        }
        defStr = String.valueOf(uri.toString().substring(prefixLength));
        return defStr;
    }

    @Override
    public String getType(Uri uri)
    {
        return null;
    }

    // Reads a setting; the value is returned as the last path segment of the result uri.
    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        AppRuntime.ensureInit();
        String value = "";
        // Every call must include the type column; getAsInteger returns null for a missing key,
        // and unboxing that null throws NullPointerException.
        int type = values.getAsInteger(typeColumn);
        if (type == 1)
        {
            // Appending a boolean to the string produces "true" or "false", which getBoolean
            // parses back.
            value += AppSettings.getInstance(getContext()).getBoolean2(
                    values.getAsString(keyColumn), values.getAsBoolean(valueColumn));
        }
        else if (type == 4)
        {
            String str = AppSettings.getInstance(getContext()).getString2(
                    values.getAsString(keyColumn), values.getAsString(valueColumn));
            // This is the only branch in which insert returns null instead of a uri.
            if (str == null)
            {
                return null;
            }
            value += str;
        }
        else if (type == 2)
        {
            value += AppSettings.getInstance(getContext()).getInt2(values.getAsString(keyColumn),
                    values.getAsInteger(valueColumn));
        }
        else if (type == 3)
        {
            value += AppSettings.getInstance(getContext()).getLong2(values.getAsString(keyColumn),
                    values.getAsLong(valueColumn));
        }
        else if (type == 5)
        {
            value += AppSettings.getInstance(getContext()).getFloat2(
                    values.getAsString(keyColumn), values.getAsFloat(valueColumn));
        }
        // The uri text is contentUri followed by "/" and the value, which is exactly the layout
        // prefixLength expects.
        uri = Uri.parse(contentUri.toString() + "/" + value);

        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        // Deletes nothing and always reports 0 rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        AppRuntime.ensureInit();
        // Uses the same type codes as insert, but calls AppSettings' put methods to store the
        // value.
        int type = values.getAsInteger(typeColumn);
        if (type == 1)
        {
            AppSettings.getInstance(getContext()).putBoolean(values.getAsString(keyColumn),
                    values.getAsBoolean(valueColumn));
        }
        else if (type == 4)
        {
            AppSettings.getInstance(getContext()).putString(values.getAsString(keyColumn),
                    values.getAsString(valueColumn));
        }
        else if (type == 2)
        {
            AppSettings.getInstance(getContext()).putInt(values.getAsString(keyColumn),
                    values.getAsInteger(valueColumn));
        }
        else if (type == 3)
        {
            AppSettings.getInstance(getContext()).putLong(values.getAsString(keyColumn),
                    values.getAsLong(valueColumn));
        }
        else if (type == 5)
        {
            AppSettings.getInstance(getContext()).putFloat(values.getAsString(keyColumn),
                    values.getAsFloat(valueColumn));
        }
        // Returns 1 on every call, including type codes that match no branch and write nothing.
        return 1;
    }
}
