package com.selvevex.selvevex.ui.park;

import android.text.Editable;

import com.dortatec.vehiclekeyboard.view.KeyboardListener;
import com.selvevex.selvevex.R;

/**
 * The plate keyboard types into the plate field: a key appends, delete removes the last character (the keyboard
 * then shows the keys of the next position), OK submits.
 */
class BindCarNumberKeyboardListener extends KeyboardListener.KeyboardListenerAdapter {
  final BindCarNumberActivity activity;

  BindCarNumberKeyboardListener(BindCarNumberActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onInput(String text) {
    activity.inputView.append(text);
    activity.keyboardView.update(activity.inputView.getText().toString(), activity.inputView.length());
  }

  @Override
  public void onDelete() {
    Editable text = activity.inputView.getText();
    if (text.length() > 0) {
      text.delete(text.length() - 1, text.length());
    }
    activity.keyboardView.update(text.toString(), text.length());
  }

  @Override
  public void onOk() {
    activity.findViewById(R.id.submit).performClick();
  }
}
