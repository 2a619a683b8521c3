/*
 * Inflates the consent layout and binds it, so a tap on accept runs onAcceptClicked, which stores
 * the flag and hands over to MainActivity.
 */
package com.talvovan.radio;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.applicious.ukradiofm.R;
import com.talvovan.radio.util.AppPreferences;

/**
 * Asks for consent once; accepting records it and opens the main screen as the task's only
 * activity.
 */
public class ConsentActivity extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_consent);
    // Must follow setContentView, since the binding looks up the accept view in the window and
    // throws if it is missing.
    ButterKnife.bind(this);
  }

  @OnClick(R.id.accept)
  public void onAcceptClicked() {
    new AppPreferences(this, false).setConsentGiven(true);
    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
    finish();
  }
}
