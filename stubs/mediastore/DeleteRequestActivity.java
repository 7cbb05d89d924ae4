// Stand-in for the system's confirmation screen of a media store delete request
// (MediaStore.createDeleteRequest, answered by FolderMediaStore): Allow deletes the items named in the
// request through the media store and reports OK; Deny reports cancelled.
package mediastore;

import android.app.Activity;
import android.content.ClipData;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DeleteRequestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ClipData items = getIntent().getClipData();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(this);
        message.setText("Allow this app to delete " + items.getItemCount() + " item(s)?");
        layout.addView(message);
        Button allow = new Button(this);
        allow.setId(android.R.id.button1);
        allow.setText("Allow");
        allow.setOnClickListener(v -> {
            for (int i = 0; i < items.getItemCount(); i++) {
                getContentResolver().delete(items.getItemAt(i).getUri(), null, null);
            }
            setResult(RESULT_OK);
            finish();
        });
        layout.addView(allow);
        Button deny = new Button(this);
        deny.setId(android.R.id.button2);
        deny.setText("Deny");
        deny.setOnClickListener(v -> finish());
        layout.addView(deny);
        setContentView(layout);
    }
}
