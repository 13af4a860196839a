package com.taobao.homeai;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taobao.android.launcher.common.LauncherRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start: Robolectric creates the manifest's Application, which runs the launch; the main
 * thread then idles through the idle stages. Prints the jobs that ran, in the order they ran.
 * Run with: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        int i = 0;
        for (String job : LauncherRuntime.configuration.dispatcher.executed()) {
            System.out.println(++i + ". " + job);
        }
    }
}
