/*
 * Shows the employee layout under a toolbar whose navigation icon goes back to the previous
 * screen, with no other logic.
 */
package com.rensalia.ltmsnew.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.rensalia.ltmsnew.R;

public class EmployeeActivity extends AppCompatActivity {
    private Toolbar toolbar;

    /**
     * Installs the toolbar as the action bar with its title hidden. This must run after
     * setContentView so findViewById can find the toolbar.
     */
    private void initToolbar(){
        toolbar = (Toolbar) findViewById(R.id.activity_employee_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmployeeActivity.super.onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee);
        initToolbar();
    }
}
