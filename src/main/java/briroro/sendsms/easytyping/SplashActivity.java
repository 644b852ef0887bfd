/*
 * Shows a full-screen, untitled splash layout for three seconds, then opens TextEnter and closes
 * itself so that Back does not return here.
 */
package briroro.sendsms.easytyping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;
import android.view.WindowManager;

public class SplashActivity extends Activity {

    CountDownTimer countdown = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
// Requested before super.onCreate and setContentView, as the window feature call requires.
requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
// make full screen
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);



        setContentView(R.layout.splash_activity);
        // Runs 3000 ms in total with 500 ms ticks; onTick does nothing, so only onFinish matters.
        countdown = new CountDownTimer(3000, 500) {
            public void onTick(long millisUntilFinished) {
            }


            public void onFinish() {
                startActivity(new Intent(SplashActivity.this, TextEnter.class));
                countdown.cancel();
                // Finishing removes the splash from the back stack.
                finish();
            }
        };
        countdown.start();
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash before the countdown ends must not open TextEnter afterwards.
        countdown.cancel();
        super.onDestroy();
    }

}
