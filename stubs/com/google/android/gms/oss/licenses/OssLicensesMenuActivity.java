// Stand-in for the open-source licences screen (com.google.android.gms:play-services-oss-licenses,
// not served): a plain screen, titled by the "title" extra, listing the libraries named in the
// raw resource third_party_license_metadata (one "offset:length name" line each, the format
// that the licences build step writes).
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class OssLicensesMenuActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        if (title != null) setTitle(title);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, libraries()));
        setContentView(list);
    }

    private List<String> libraries() {
        List<String> names = new ArrayList<>();
        int id = getResources().getIdentifier("third_party_license_metadata", "raw", getPackageName());
        if (id == 0) return names;
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(getResources().openRawResource(id), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                int space = line.indexOf(' ');
                if (space > 0) names.add(line.substring(space + 1).trim());
            }
        } catch (IOException e) {
            // An unreadable list shows as an empty one.
        }
        return names;
    }
}
