package com.rensalia.ltmsnew;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.rensalia.ltmsnew.Utility.TokenStore;
import com.rensalia.ltmsnew.server.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the API stand-in for a test class and points the JVM at it as its HTTP proxy. */
public abstract class AppTestBase {
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Fresh copy of the data file for each test class, so changes the server writes, such as
        // sign-ins and payments, stay within this class.
        Path data = Files.createTempDirectory("api").resolve("data.json");
        Files.copy(ApiServer.DEFAULT_DATA, data, StandardCopyOption.REPLACE_EXISTING);
        // Port 0 lets the system pick a free port. port() reports the one chosen.
        server = new ApiServer(data, ApiServer.DEFAULT_FILES).start(0);
        // The app's URLs name api.school.example and app.example. Routing plain HTTP through this
        // local proxy sends them to the test server without changing the app.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Signs a user in on the stand-in and stores the token as the code screen does. */
    protected static String signIn() {
        String token = server.signIn("09120000000");
        new TokenStore(RuntimeEnvironment.getApplication()).setToken(token);
        return token;
    }

    /** Grants both storage permissions, as the user would in the permission dialog. */
    protected static void grantStorage() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Budget of 10000 ms. Each round idles the main looper so callbacks posted there run, then
        // sleeps 20 ms before checking again.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    /** Waits for the activity to start another one and returns that intent. */
    protected static Intent nextStarted(final Activity from) throws Exception {
        // Peek while waiting so the intent is not consumed. The get below then takes it off the
        // queue.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        // setup() runs create, start and resume, so work done in onResume has already happened.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
