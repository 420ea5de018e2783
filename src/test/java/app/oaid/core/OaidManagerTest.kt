/*
 * Robolectric tests for OaidManager's id sources and helpers. Type 1 is checked against a global
 * setting and then a bound service, type 2 against the OpenID content provider and its cache, and
 * type 3 against another bound service. getInstance is compared with IdProviderImpl. Further tests
 * cover key setup from two preference files, domain config parsing, ProfileInstaller log entries,
 * package signatures and Base64 serialization.
 */
package app.oaid.core

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.Signature
import android.net.Uri
import android.os.Build
import android.preference.PreferenceManager
import android.provider.Settings
import android.util.Base64
import android.util.Log
import androidx.preference.ListPreference
import com.android.id.impl.IdProviderImpl
import com.meow.batch.answer
import crypto.KeyManager
import device.HonorOaidService
import device.OpenIdProvider
import device.SamsungDeviceIdService
import io.flutter.plugin.common.MethodCall
import java.io.IOException
import java.io.NotSerializableException
import java.io.ObjectInputStream
import java.util.UUID
import java.util.concurrent.Executors
import openid.OpenIdManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import prefs.PrefsHelper
import runtime.AppHolder
import vendor.ProfileConfig

@RunWith(RobolectricTestRunner::class)
class OaidManagerTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Binds the service stand-in and asks off the main thread, as getOaid requires. */
    private fun askBound(type: Int, intent: Intent, service: android.os.IBinder): String? {
        // The intent resolves to the given binder, and onServiceConnected runs inside bindService,
        // so the binder is delivered without waiting on the main looper.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName("vendor", "Service"), service)
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true)
        // get() waits for the worker thread and rethrows any failure from getOaid, wrapped in
        // ExecutionException.
        return Executors.newSingleThreadExecutor().submit<String?> { OaidManager(type).getOaid(app) }.get()
    }

    @Test
    fun honorOaid() {
        Settings.Global.putString(app.contentResolver, "oaid", "from-setting")
        // While the global oaid setting is present, type 1 is expected to return it directly.
        assertEquals("from-setting", OaidManager(1).getOaid(app))

        // With oaid_limit_state set to true, type 1 must skip the setting and ask the bound
        // service.
        Settings.Secure.putString(app.contentResolver, "oaid_limit_state", "true")
        val intent = Intent("com.hihonor.id.HnOaIdService").setPackage("com.hihonor.id")
        // The expected id is a name-based UUID of the prefix string plus Build.FINGERPRINT, the
        // same value the service object answers.
        val expected = UUID.nameUUIDFromBytes(("honor" + Build.FINGERPRINT).toByteArray()).toString()
        assertEquals(expected, askBound(1, intent, HonorOaidService()))
    }

    @Test
    fun openIdOaid() {
        val authority = "com.meizu.flyme.openidsdk"
        // The provider has to be served and also registered with the package manager, because
        // OpenIdManager.isSupported checks resolveContentProvider for the authority.
        Robolectric.setupContentProvider(OpenIdProvider::class.java, authority)
        shadowOf(app.packageManager).addOrUpdateProvider(ProviderInfo().apply {
            this.authority = authority; packageName = app.packageName; name = OpenIdProvider::class.java.name
        })
        // The provider is queried directly with oaid as the selection argument to learn the id
        // that getOaid should return.
        val id = app.contentResolver.query(Uri.parse("content://$authority/"), null, null, arrayOf("oaid"), null)!!
            .use { it.moveToFirst(); it.getString(0) }
        val oaid = OaidManager(2)
        assertEquals(id, oaid.getOaid(app))

        val cache = OpenIdManager.getInstance().cache
        // After a value is placed in OpenIdManager's cache, getOaid returns it instead of the
        // provider's id.
        cache.value = "cached"
        assertEquals("cached", oaid.getOaid(app))
        // expireTime 0 lies in the past by epoch milliseconds, so the cache counts as expired and
        // the provider is queried again.
        cache.expireTime = 0
        assertEquals(id, oaid.getOaid(app))
    }

    @Test
    fun samsungOaid() {
        val service = "com.samsung.android.deviceidservice"
        val intent = Intent().setClassName(service, "$service.DeviceIdService")
        val expected = UUID.nameUUIDFromBytes(("samsung" + Build.FINGERPRINT).toByteArray()).toString()
        assertEquals(expected, askBound(3, intent, SamsungDeviceIdService()))
    }

    @Test
    fun systemProviderOaid() {
        // The id must match what a fresh IdProviderImpl answers directly.
        assertEquals(IdProviderImpl().getOAID(app), OaidManager.getInstance(app).getOaid(app))
    }

    @Test
    fun keySetup() {
        // ek__id is seeded in both the default preferences and KeyManager.prefsName, with
        // different values.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("ek__id", "stored").commit()
        val backup = app.getSharedPreferences(KeyManager.prefsName, 0)
        backup.edit().putString("ek__id", "backup").commit()
        // key is cleared so that the assertion below sees only what the constructor sets.
        KeyManager.key = null
        OaidManager(app as Context)
        // primaryKey is the SHA-256 hex of the default-preferences id, while backupKey keeps the
        // raw string from the backup file.
        assertEquals(KeyManager.deriveKey("stored"), KeyManager.primaryKey)
        assertEquals("backup", KeyManager.backupKey)
        assertEquals(KeyManager.deriveKey("1234567890"), KeyManager.key)

        // After the backup entry changes, building again must leave backupKey at its first value.
        backup.edit().putString("ek__id", "changed").commit()
        OaidManager(app as Context)
        assertEquals("backup", KeyManager.backupKey)
    }

    @Test
    fun applyDomainConfig() {
        // AppHolder gets the application context before applyDomainConfig runs, and the saved
        // domain is read back from PrefsHelper's preferences below.
        AppHolder.instance.context = app
        val oaid = OaidManager(0)
        oaid.applyDomainConfig("""{"Status":0,"Answer":"a.example"}""")
        assertEquals("a.example", OaidManager.cacheDomain)
        assertEquals("a.example", PrefsHelper.getPrefs(app).getString("cache_domain_htls", null))
        // A non-zero Status, an empty Answer and malformed JSON must each leave the earlier domain
        // in place.
        for (bad in listOf("""{"Status":2,"Answer":"b.example"}""", """{"Status":0,"Answer":""}""", "{bad")) {
            oaid.applyDomainConfig(bad)
        }
        assertEquals("a.example", OaidManager.cacheDomain)
    }

    @Test
    fun onMethodCallAnswersNull() {
        // Type 23 answers any method call with a single null.
        assertEquals(listOf(null), answer { OaidManager(23).onMethodCall(MethodCall("any", null), it) })
    }

    @Test
    fun listPreferenceSummary() {
        // A ListPreference with no value is summarized as Not set.
        assertEquals("Not set", OaidManager(0).provideSummary(ListPreference(app)))
    }

    @Test
    fun profileInstallerDiagnostics() {
        // Built with ProfileConfig, the manager writes its diagnostics under the ProfileInstaller
        // tag.
        val installer = OaidManager(ProfileConfig())
        val failure = IOException()
        installer.e()
        // The test expects codes 1 and 7 to log at DEBUG and ERROR, with the error entry keeping
        // the same exception object.
        installer.h(1, null)
        installer.h(7, failure)
        val logs = ShadowLog.getLogsForTag("ProfileInstaller")
        assertEquals(listOf("DIAGNOSTIC_PROFILE_IS_COMPRESSED", "RESULT_INSTALL_SUCCESS", "RESULT_IO_EXCEPTION"),
            logs.map { it.msg })
        assertEquals(listOf(Log.DEBUG, Log.DEBUG, Log.ERROR), logs.map { it.type })
        assertSame(failure, logs[2].throwable)
    }

    @Test
    fun getSignatures() {
        val signatures = arrayOf(Signature("abcd"))
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "signed.app"; this.signatures = signatures
        })
        // The installed package's signature array is returned, and an unknown package raises
        // NameNotFoundException.
        assertArrayEquals(signatures, OaidManager(0).getSignatures(app.packageManager, "signed.app"))
        assertThrows(PackageManager.NameNotFoundException::class.java) {
            OaidManager(0).getSignatures(app.packageManager, "no.such.app")
        }
    }

    @Test
    fun serializeToBase64() {
        val list = arrayListOf("a", 1)
        val encoded = OaidManager(0).serializeToBase64(list)
        // The encoded list must round-trip through default Base64 and Java serialization, and a
        // list holding a plain Any throws NotSerializableException.
        assertEquals(list, ObjectInputStream(Base64.decode(encoded, Base64.DEFAULT).inputStream()).readObject())
        assertThrows(NotSerializableException::class.java) { OaidManager(0).serializeToBase64(listOf(Any())) }
    }
}
