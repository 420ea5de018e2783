/*
 * One class stands in for several unrelated callback interfaces, and the constructor used fixes
 * the type field that selects behaviour in getOaid and onMethodCall. getOaid picks an identifier
 * source by type: a settings value with a bound service as fallback, an OpenID content provider
 * with an expiring cache, a device-id service, or a provider method resolved by reflection. Lookup
 * failures are caught and leave the result null. Shared static state includes the lazily built
 * instance, the last OAID read from settings, and a domain string that applyDomainConfig both
 * caches and persists. The Context constructor seeds KeyManager's static keys, and the remaining
 * methods log profile-installer results, read package signatures and serialize lists to Base64.
 */
package app.oaid.core;

import vendor.OaidStubFactory;
import vendor.OaidSource;
import vendor.OaidServiceConnection;
import vendor.OaidCallbackStub;
import vendor.ProfileConfig;
import vendor.OaidStub;
import vendor.HonorOaidStubFactory;
import vendor.OaidBinder;

import G.x_2;

import logging.Logger;

import a0.e_2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.meow.batch.R;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import m.n_2;
import m.z_2;

import org.json.JSONObject;

import s.g_2;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import openid.OpenIdCache;
import openid.OpenIdManager;
import openid.OpenIdResult;

import reflection.ReflectionHelper;

import identifier.IdentifierHolder;

import runtime.AppHolder;
import prefs.PrefsHelper;
import channel.ChannelUtils;
import crypto.KeyManager;

public class OaidManager implements OaidSource, x_2, Preference.SummaryProvider<ListPreference>, e_2, z_2, MethodChannel.MethodCallHandler {
    public static OaidManager instance;
    /**
     * Set once by the constructor and read by getOaid and onMethodCall; only the int constructor
     * can produce 1, 2 or 3, the values that choose the non-default OAID sources.
     */
    public final int type;

    public OaidManager(int type) {
        this.type = type;
    }

    /**
     * Builds the shared instance with the Context constructor (type 0) on first use; later calls
     * ignore their context and return that same object.
     */
    public static OaidManager getInstance(Context context) {
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager(context);
                }
            }
        }
        return instance;
    }

    public OaidManager(ProfileConfig config) {
        type = 16;
    }


    /**
     * Written only by the settings lookup in getOaid case 1, and returned by that case's service
     * path.
     */
    public static String cachedOaid = "";

    /**
     * Seeds KeyManager's static keys only while KeyManager.key is empty, so a later construction
     * leaves existing keys alone; any exception is swallowed.
     */
    public OaidManager(Context context) {
        type = 0;
        KeyManager.getInstance();
        try {
            if (TextUtils.isEmpty(KeyManager.key)) {
                String storedId = ChannelUtils.readString(context, "ek__id");
                // primaryKey is derived only when a stored ek__id string is found; otherwise it
                // keeps its previous value.
                if (!TextUtils.isEmpty(storedId)) {
                    KeyManager.primaryKey = KeyManager.deriveKey(storedId);
                    Logger.info("MobclickRT", "--->>>> primaryKey: ***");
                }
                SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(KeyManager.prefsName, Context.MODE_PRIVATE);
                if (sharedPreferences != null) {
                    // backupKey gets the raw ek__id from KeyManager's own preference file, or null
                    // when that entry is absent.
                    KeyManager.backupKey = sharedPreferences.getString("ek__id", null);
                    Logger.info("MobclickRT",
                            "--->>> \u5b50\u8fdb\u7a0b\u5907\u4efd\u79d8\u94a5\uff1a\u4e3b\u8fdb\u7a0bkey: ***");
                }
                KeyManager.key = KeyManager.deriveKey("1234567890");
                Logger.info("MobclickRT", "--->>>> \u6b63\u5f0f\u79d8\u94a5\uff1akey: ***");
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Volatile so a domain set by applyDomainConfig on one thread is visible to readers on others.
     */
    public static volatile String cacheDomain = "";

    public OaidManager() {
        type = 18;
        // Both objects are dropped at once, so only their constructors' side effects matter here.
        new s.e_2(0);
        new g_2();
    }

    public static OaidManager sOaidHolder = null;
    public static OaidManager sAltHolder = null;

    /**
     * These interface callbacks do nothing, and l always reports false.
     */
    public void onScrollLimit(int a, int b, int c, boolean d) {}
    public void onScrollProgress(int a, int b, int c, int d) {}
    public void a(n_2 h, boolean e) {}

    public boolean l(n_2 h) { return false; }
    /**
     * Both branches reply with a null success, so every Flutter call gets the same answer whatever
     * the type.
     */
    public void onMethodCall(MethodCall call, MethodChannel.Result reply) {
        switch (type) {
            case 23:
                reply.success(null);
                return;
            default:
                reply.success(null);
                return;
        }
    }

    // -- From OaidSource -- //
    @Override
    public String getOaid(Context context) {
        // Remains null unless one of the sources below yields a value.
        String oaid = null;
        switch (type) {
            case 1:
                // Honor: system settings first, then the bound OAID service
                if (context != null) {
                    try {
                        // A missing limit flag parses as false, so the settings value is checked
                        // unless the flag is explicitly true.
                        if (!Boolean.parseBoolean(Settings.Secure.getString(context.getContentResolver(),
                                "oaid_limit_state"))) {
                            String value = Settings.Global.getString(context.getContentResolver(), "oaid");
                            if (!TextUtils.isEmpty(value)
                                    && !value.equalsIgnoreCase("00000000-0000-0000-0000-000000000000")) {
                                cachedOaid = value;
                                return value;
                            }
                        }
                    } catch (Throwable th) {
                    }
                    OaidServiceConnection connection = new OaidServiceConnection(0);
                    Intent intent = new Intent();
                    intent.setAction("com.hihonor.id.HnOaIdService");
                    intent.setPackage("com.hihonor.id");
                    // The connection is unbound in the finally block whether or not the request
                    // throws.
                    if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                        try {
                            OaidBinder service = HonorOaidStubFactory.asInterface(connection.awaitBinder());
                            OaidCallbackStub callback = new OaidCallbackStub();
                            callback.attachInterface(callback, "com.hihonor.cloudservice.oaid.IOAIDCallBack");
                            ((OaidStub) service).requestOaid(callback);
                            // The value comes from the static cachedOaid, not from anything
                            // requestOaid returns.
                            oaid = cachedOaid;
                        } catch (Exception e) {
                        } finally {
                            context.unbindService(connection);
                        }
                    }
                }
                return oaid;
            case 2:
                // Meizu OpenID content provider
                if (context != null) {
                    Context application;
                    try {
                        // The currentApplication method is looked up once and cached in
                        // ReflectionHelper; if resolving or invoking it fails, application is null
                        // and the provider is skipped.
                        if (ReflectionHelper.currentApplicationMethod == null) {
                            (ReflectionHelper.currentApplicationMethod = Class.forName("android.app.ActivityThread")
                                    .getMethod("currentApplication", (Class<?>[]) null)).setAccessible(true);
                        }
                        application = (Context) ReflectionHelper.currentApplicationMethod.invoke(null, (Object[]) null);
                    } catch (Exception e) {
                        Log.e("OpenIdHelper", "ActivityThread:currentApplication --> " + e.toString());
                        application = null;
                    }
                    if (application != null && OpenIdManager.getInstance().isSupported(application, false)) {
                        OpenIdManager manager = OpenIdManager.getInstance();
                        Context applicationContext = context.getApplicationContext();
                        OpenIdCache cache = manager.cache;
                        // A cached value whose expiry lies in the future is reused without a
                        // query; for example, an expireTime 5000 ms ahead of now returns
                        // cache.value directly.
                        if (cache.expireTime > System.currentTimeMillis()) {
                            oaid = cache.value;
                        } else if (manager.isSupported(applicationContext, true)) {
                            Uri uri = Uri.parse("content://com.meizu.flyme.openidsdk/");
                            Cursor cursor = null;
                            try {
                                cursor = applicationContext.getContentResolver()
                                        .query(uri, null, null, new String[]{cache.queryArg}, null);
                                if (cursor != null) {
                                    OpenIdResult result = OpenIdManager.parseCursor(cursor);
                                    oaid = result.value;
                                    // The cache is refreshed before the result code is checked, so
                                    // a value that came with a non-1000 code is still cached until
                                    // its expireTime.
                                    cache.value = oaid;
                                    cache.expireTime = result.expireTime;
                                    // Any code other than 1000 resets the support state and checks
                                    // it again; the concatenated strings below are built and then
                                    // discarded.
                                    if (result.code != 1000) {
                                        manager.resetSupport(applicationContext);
                                        if (!manager.isSupported(applicationContext, false)) {
                                            "not support, forceQuery isSupported: ".concat(
                                                    String.valueOf(manager.isSupported(applicationContext, true)));
                                        }
                                    }
                                } else if (manager.isSupported(applicationContext, false)) {
                                    "forceQuery isSupported : ".concat(
                                            String.valueOf(manager.isSupported(applicationContext, true)));
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            } finally {
                                // The cursor is closed on every path, including after an
                                // exception.
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        }
                    }
                }
                return oaid;
            case 3:
                {
                    // Samsung device id service
                    OaidServiceConnection connection = new OaidServiceConnection(2);
                    Intent intent = new Intent();
                    intent.setClassName("com.samsung.android.deviceidservice",
                            "com.samsung.android.deviceidservice.DeviceIdService");
                    if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                        try {
                            oaid = OaidStubFactory.asInterface(connection.awaitBinder()).getOaid();
                        } catch (Exception e) {
                        } finally {
                            // Unbinding in finally releases the service even if getOaid throws.
                            context.unbindService(connection);
                        }
                    }
                    return oaid;
                }
            default:
                // identifier provider resolved by reflection
                if (context != null && IdentifierHolder.providerClass != null && IdentifierHolder.providerInstance != null) {
                    Method method = IdentifierHolder.oaidMethod;
                    Object provider = IdentifierHolder.providerInstance;
                    if (provider != null && method != null) {
                        try {
                            Object value = method.invoke(provider, context);
                            if (value != null) {
                                oaid = (String) value;
                            }
                        } catch (Exception e) {
                            // A reflective failure is logged and the method returns null instead
                            // of propagating.
                            Log.e("IdentifierManager", "invoke exception!", e);
                        }
                    }
                }
                return oaid;
        }
    }

    @Override
    public CharSequence provideSummary(ListPreference pref) {
        // Every preference gets the same not-set summary, whatever its current value.
        return pref.getContext().getString(R.string.not_set);
    }
    /**
     * Accepts JSON only when Status is present and equal to 0 and Answer is non-empty; for example
     * {"Status":0,"Answer":"x"} sets cacheDomain to x, while a missing Status keeps -1 and returns
     * early.
     */
    public void applyDomainConfig(String str){
        if (TextUtils.isEmpty(str)){
            return;
        }
        try {
            JSONObject jbj= new JSONObject(str);
            int iStatus = -1;
            String strDomain = "",strIp="";
            if (jbj.has("Status")){
                iStatus = jbj.getInt("Status");
            }
            if (iStatus!=0){
                return;
            }

            if (jbj.has("Answer")){
                strDomain = jbj.optString("Answer");
            }
            if (TextUtils.isEmpty(strDomain)){
                return;
            }
            // The ip value is only logged and is never stored.
            if (jbj.has("ip")){
                strIp = jbj.optString("ip");
            }
            Logger.debug("MobclickRT", "--->>> domain下发结果：" + strDomain);
            if (!TextUtils.isEmpty(strIp)){
                Logger.debug("MobclickRT", "--->>> 对应domain下发请求ip：" + strIp);
            }
            // The field changes before persistence is tried, so it is updated even when no
            // preferences object is available.
            cacheDomain = strDomain;
            Context context = AppHolder.instance.context;
            SharedPreferences sharedPreferences = PrefsHelper.getPrefs(context);
            if (sharedPreferences != null) {
                // commit writes synchronously, so the value is on disk when this returns;
                // malformed JSON ends in the catch below with nothing changed.
                sharedPreferences.edit().putString("cache_domain_htls",cacheDomain).commit();
            }

        } catch (Throwable th) {
        }
    }
    @Override
    public void e() { Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED"); }

    @Override
    public void h(int code, Object payload) {
        String msg = "";
        switch (code) {
            case 1: msg = "RESULT_INSTALL_SUCCESS"; break;
            case 2: msg = "RESULT_ALREADY_INSTALLED"; break;
            case 3: msg = "RESULT_UNSUPPORTED_ART_VERSION"; break;
            case 4: msg = "RESULT_NOT_WRITABLE"; break;
            case 5: msg = "RESULT_DESIRED_FORMAT_UNSUPPORTED"; break;
            case 6: msg = "RESULT_BASELINE_PROFILE_NOT_FOUND"; break;
            case 7: msg = "RESULT_IO_EXCEPTION"; break;
            case 8: msg = "RESULT_PARSE_EXCEPTION"; break;
            case 10: msg = "RESULT_INSTALL_SKIP_FILE_SUCCESS"; break;
            case 11: msg = "RESULT_DELETE_SKIP_FILE_SUCCESS"; break;
        }
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", msg, (Throwable) payload);
        } else {
            Log.d("ProfileInstaller", msg);
        }
    }

    @SuppressLint("PackageManagerGetSignatures")
    public Signature[] getSignatures(PackageManager pkgManager, String pkgName) throws PackageManager.NameNotFoundException {
        return pkgManager.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES).signatures;
    }

    /**
     * Rejects a null list, then uses Java object serialization, so every element must be
     * Serializable or writeObject throws.
     */
    public String serializeToBase64(List list) throws IOException {
        Intrinsics.checkNotNullParameter(list, "list");
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(list);
        oos.flush();
        byte[] bytes = bos.toByteArray();
        // Base64.DEFAULT inserts line breaks into long output, so callers receive a multi-line
        // string.
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

}
