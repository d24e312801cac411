package com.solrobex.kquran;

import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the app's name and version. It shares the help screen's theme and back arrow.
 */
public class AboutUsActivity extends HelpActivity {

    public AboutUsActivity() {
        layoutId = R.layout.about_view;
        titleId = R.string.about;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView txtAbout = findViewById(R.id.txtAbout);
        txtAbout.setText(getString(R.string.app_name) + "\nVersion " + BuildConfig.VERSION_NAME);
    }
}
