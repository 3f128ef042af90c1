/*
 * Robolectric tests of the path from the splash screen to a signed-in main screen: splash routing
 * with and without a saved token, the download and install intent when the API reports a newer
 * version, the checks on the mobile field, and the verification code. Screens are driven by typing
 * and clicking, and results are read from started intents, the TokenStore and the server inherited
 * from AppTestBase, which keeps the codes it issued.
 */
package com.rensalia.ltmsnew;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.rensalia.ltmsnew.Activity.CheckVerifyCodeActivity;
import com.rensalia.ltmsnew.Activity.EnterMobileActivity;
import com.rensalia.ltmsnew.Activity.MainActivity;
import com.rensalia.ltmsnew.Activity.SplashActivity;
import com.rensalia.ltmsnew.Utility.ApkDownloadTask;
import com.rensalia.ltmsnew.Utility.TokenStore;
import com.rensalia.ltmsnew.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTestBase {
    /**
     * Eleven digits starting with 0, the form ApiServer's MobileLogin accepts (0 then ten digits).
     */
    private static final String MOBILE = "09121234567";

    private static String token() {
        // Reads through a new TokenStore each call, so it sees what the app saved; the wrong-code
        // test expects "" before sign-in.
        return new TokenStore(RuntimeEnvironment.getApplication()).getToken();
    }

    private static Activity splash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Advances the main looper 2900 ms and requires that nothing has started yet, then 200 ms more
     * and requires the splash to be finishing, so the splash must leave after 2.9 and by 3.1
     * seconds.
     */
    private static String landing(Activity splash) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull("left the splash before its delay", shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    private static void type(Activity a, int field, String text) {
        ((TextView) a.findViewById(field)).setText(text);
    }

    /** Types the mobile on the mobile screen, clicks, and returns the intent it starts. */
    private static Intent sendMobile(Activity screen, String mobile) throws Exception {
        type(screen, R.id.enter_mobile_et_mobile, mobile);
        screen.findViewById(R.id.enter_mobile_btn_check).performClick();
        return nextStarted(screen);
    }

    @Test
    public void splashLandsOnMobileScreenWithoutTokenAndOnMainWithToken() {
        assertEquals(EnterMobileActivity.class.getName(), landing(splash()));
        signIn();
        assertEquals(MainActivity.class.getName(), landing(splash()));
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        Path data = Files.createTempDirectory("api7").resolve("data.json");
        String json = new String(Files.readAllBytes(ApiServer.DEFAULT_DATA), StandardCharsets.UTF_8);
        // Bumps LastVersionNum from 6 to 7 in a copy of the data so the app sees a newer version;
        // the replace needs that exact spacing, or nothing changes.
        Files.write(data, json.replace("\"LastVersionNum\": 6", "\"LastVersionNum\": 7").getBytes(StandardCharsets.UTF_8));
        ApiServer newer = new ApiServer(data, ApiServer.DEFAULT_FILES).start(0);
        // Redirects the app's HTTP proxy to the new server; the finally block points it back.
        System.setProperty("http.proxyPort", String.valueOf(newer.port()));
        // ApkDownloadTask writes to this fixed path (on the host, under Robolectric)
        File apk = new File("/mnt/sdcard/Download/app-debug.apk");
        apk.delete();
        try {
            grantStorage();
            Intent install = nextStarted(splash());
            assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
            assertEquals("content://com.rensalia.ltmsnew.provider" + apk.getPath(), install.getData().toString());
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            // The installer reads the APK through the app's provider.
            ByteArrayOutputStream installed = new ByteArrayOutputStream();
            try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(install.getData())) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    installed.write(buffer, 0, n);
                }
            }
            assertArrayEquals(Files.readAllBytes(ApiServer.DEFAULT_FILES.resolve("app-placeholder.apk")),
                    installed.toByteArray());
        } finally {
            apk.delete();
            // Restores the proxy to the shared server so later requests see the default data
            // again.
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
            newer.stop();
        }

        // A download that fails is reported as failed.
        AtomicReference<Boolean> downloaded = new AtomicReference<>();
        // The server answers 404 for a file that is not in its files folder, so the callback must
        // get success false; waitFor polls until the callback has run.
        new ApkDownloadTask(RuntimeEnvironment.getApplication(), "http://api.school.example/files/missing.apk",
                (success, dir) -> downloaded.set(success)).execute();
        waitFor(() -> downloaded.get() != null);
        assertFalse(downloaded.get());
    }

    @Test
    public void mobileButtonEnabledOnlyForValidNumberAndSendsIt() throws Exception {
        Activity screen = open(EnterMobileActivity.class, new Intent());
        Button check = screen.findViewById(R.id.enter_mobile_btn_check);
        assertFalse(check.isEnabled());
        // Ten digits, a leading 1, and twelve digits: each must leave the button disabled.
        for (String bad : new String[]{"0912123456", "19121234567", "091212345678"}) {
            type(screen, R.id.enter_mobile_et_mobile, bad);
            assertFalse(bad, check.isEnabled());
        }
        type(screen, R.id.enter_mobile_et_mobile, MOBILE);
        assertTrue(check.isEnabled());
        type(screen, R.id.enter_mobile_et_mobile, "");
        assertFalse(check.isEnabled());

        Intent next = sendMobile(screen, MOBILE);
        assertEquals(CheckVerifyCodeActivity.class.getName(), next.getComponent().getClassName());
        // The server's tokens are 16 random bytes, each written as two lowercase hex digits, hence
        // 32 characters.
        assertTrue(next.getStringExtra("tokenRec").matches("[0-9a-f]{32}"));
        assertNotNull(server.sentCode(MOBILE));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wrongCodeIsRefusedAndSentCodeSignsIn() throws Exception {
        Intent next = sendMobile(open(EnterMobileActivity.class, new Intent()), MOBILE);
        Activity screen = open(CheckVerifyCodeActivity.class, next);
        String code = server.sentCode(MOBILE);

        // Picks a code that surely differs from the sent one: 54321 when the sent code is 12345,
        // else 12345.
        type(screen, R.id.check_verify_code_et_code, code.equals("12345") ? "54321" : "12345");
        screen.findViewById(R.id.check_verify_code_btn_check).performClick();
        waitFor(() -> "کد تایید اشتباه است".equals(ShadowToast.getTextOfLatestToast()));
        // The refused code must store no token and start no screen.
        assertEquals("", token());
        assertNull(shadowOf(screen).peekNextStartedActivity());

        type(screen, R.id.check_verify_code_et_code, code);
        screen.findViewById(R.id.check_verify_code_btn_check).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        // The token stored after a good code is the one the server issued at MobileLogin and
        // passed on as tokenRec.
        assertEquals(next.getStringExtra("tokenRec"), token());
    }
}
