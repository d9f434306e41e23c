package standin;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in screen for the maker's modules this code does not hold (box score, game stats, message
 * center, vertical video, Ticketmaster, Fish, Unity): shows which screen was asked for and what
 * it was given (the intent's data and extras).
 */
public class StandInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder(getClass().getSimpleName());
        if (getIntent().getData() != null) {
            text.append('\n').append(getIntent().getData());
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                text.append('\n').append(key).append(": ").append(extras.get(key));
            }
        }
        TextView view = new TextView(this);
        view.setText(text);
        setContentView(view);
    }
}
