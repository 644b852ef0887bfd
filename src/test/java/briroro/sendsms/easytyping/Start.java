package briroro.sendsms.easytyping;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import appgrid.AppGridServer;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app under Robolectric: the app-grid stand-in server, the splash, and then what
 * TextEnter shows.
 */
public class Start {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Waits, ten seconds at most, until the AsyncTasks started so far have run (they share
     * AsyncTask's serial executor), then idles the main looper for their onPostExecute.
     */
    static void finishTasks() throws InterruptedException {
        awaitBackgroundWork();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the queued tasks' background work only; their onPostExecute stays queued. */
    static void awaitBackgroundWork() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await(10, TimeUnit.SECONDS);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void run() throws Exception {
            AppGridServer server = new AppGridServer(0);
            AdConstant.API_URL = server.url();
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            System.out.println("Splash shown");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            TextEnter enter = Robolectric.buildActivity(TextEnter.class, shadowOf(splash).getNextStartedActivity()).setup().get();
            RecyclerView grid = enter.findViewById(R.id.recycle_view_exit);
            finishTasks();
            System.out.println("Splash finished: " + splash.isFinishing() + "; TextEnter shows the app grid:");
            for (int i = 0; i < grid.getChildCount(); i++) {
                System.out.println("  " + ((TextView) grid.getChildAt(i).findViewById(R.id.appName1)).getText());
            }
            server.stop();
        }
    }
}
