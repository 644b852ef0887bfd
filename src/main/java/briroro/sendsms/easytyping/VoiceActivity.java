/*
 * Lets the user dictate a text message and pass it to an SMS app. The speak button starts the
 * system speech recognizer for a result, and onActivityResult appends the top match to the message
 * field. The send button refuses a blank field and otherwise sends the field's text as the body of
 * an smsto: intent.
 */
package briroro.sendsms.easytyping;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Voice typing: speech fills the message, which is then handed to the SMS app.
 */
public class VoiceActivity extends Activity {
    /**
     * Request code that ties the recognizer's result back to this request in onActivityResult.
     */
    private static final int SPEECH_REQUEST = 1;
    private EditText message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_activity);
        message = findViewById(R.id.message);

        findViewById(R.id.speakButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                startActivityForResult(intent, SPEECH_REQUEST);
            }
        });

        findViewById(R.id.sendButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = message.getText().toString();
                // Trimming makes a message of only spaces count as empty, so no intent is started
                // for it.
                if (text.trim().isEmpty()) {
                    Toast.makeText(VoiceActivity.this, "Speak or type a message first", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The smsto: URI carries no number, so only the body is supplied, in the sms_body
                // extra.
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", text));
            }
        });
    }

    /**
     * The best match, the first of the results, goes at the end of the message, so several
     * utterances build one message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled recognition, another request code or a null intent leaves the message
        // unchanged.
        if (requestCode == SPEECH_REQUEST && resultCode == RESULT_OK && data != null) {
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (results != null && !results.isEmpty()) {
                // A space is added only when the field already holds text, so "hello there"
                // followed by "see you soon" gives "hello there see you soon".
                message.append(message.length() == 0 ? results.get(0) : " " + results.get(0));
            }
        }
    }
}
