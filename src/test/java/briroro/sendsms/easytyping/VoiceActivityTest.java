/*
 * Robolectric tests of VoiceActivity. speak() clicks the speak button, checks the recognizer
 * request it starts, and returns a result list, so the tests can build a message from speech and
 * then press send.
 */
package briroro.sendsms.easytyping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VoiceActivityTest {
    /**
     * A new activity is built for each test, because JUnit creates a fresh instance of the class
     * for every test method.
     */
    private final VoiceActivity voice = Robolectric.buildActivity(VoiceActivity.class).setup().get();

    private void speak(String... results) {
        voice.findViewById(R.id.speakButton).performClick();
        ShadowActivity.IntentForResult request = shadowOf(voice).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
        assertEquals(RecognizerIntent.LANGUAGE_MODEL_FREE_FORM, request.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL));
        // The result is delivered through the shadow's receiveResult, as if the recognizer had
        // returned RESULT_OK with these matches.
        shadowOf(voice).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(results))));
    }

    @Test
    public void spokenResultsBuildTheMessageThatIsSentAsAnSms() {
        // Only the first entry of each list is kept, so the alternative "hello their" never
        // reaches the message, and the second utterance is joined with a single space.
        speak("hello there", "hello their");
        speak("see you soon");
        assertEquals("hello there see you soon", ((EditText) voice.findViewById(R.id.message)).getText().toString());
        voice.findViewById(R.id.sendButton).performClick();
        Intent sms = shadowOf(voice).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertEquals("hello there see you soon", sms.getStringExtra("sms_body"));
    }

    @Test
    public void emptyMessageGivesAToastAndSendsNothing() {
        // With nothing typed or spoken, send must start no activity and must show a toast instead.
        voice.findViewById(R.id.sendButton).performClick();
        assertNull(shadowOf(voice).getNextStartedActivity());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
