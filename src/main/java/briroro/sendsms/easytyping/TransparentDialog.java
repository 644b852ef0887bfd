/*
 * Shows one drawable, spinning, in a dialog with no title whose window background is transparent,
 * so only the image appears over the screen. The constructor builds the image view once, and each
 * call to show starts a new endless rotation on it.
 */
package briroro.sendsms.easytyping;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * A dialog with no title on a transparent window, showing one drawable that turns while it is shown.
 */
public class TransparentDialog extends Dialog {
    private ImageView image;

    public TransparentDialog(Context context, int drawableId) {
        super(context);
        // The title feature has to be requested before setContentView below, or the framework
        // rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        image = new ImageView(context);
        image.setImageResource(drawableId);
        setContentView(image);
    }

    @Override
    public void show() {
        super.show();
        // Pivots at half the image's own width and height turn it about its centre; a linear
        // interpolator with an infinite repeat of a 1000 ms sweep gives one steady turn per
        // second.
        RotateAnimation turn = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        turn.setInterpolator(new LinearInterpolator());
        turn.setRepeatCount(Animation.INFINITE);
        turn.setDuration(1000);
        image.startAnimation(turn);
    }
}
