/*
 * Full-screen text entry dialog that tracks the soft keyboard by measuring layout height. The
 * constructor fills the EditText with the starting text and, 100 ms later on the main looper,
 * attaches firstLayoutListener and opens the keyboard. Layout passes are debounced into
 * keyboardShownRunnable until the text layout is shorter than the screen. That runnable then posts
 * a KeyboardHeightEvent and switches to secondLayoutListener, whose debounced
 * keyboardHiddenRunnable dismisses the dialog and posts a HideTextInputEvent once the layout is
 * back to screen height. confirmInput and cancelInput end it early by detaching both listeners,
 * dropping pending runnables and hiding the keyboard.
 */
package com.valrerex.musicvideomaker.photomodule.text;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import contract.TextInputView;

import com.valrerex.musicvideomaker.R;

import textevent.HideTextInputEvent;
import text.KeyboardHeightEvent;

import app.util.ScreenUtils;

import presenter.TextInputPresenter;

public class TextInputDialog extends Dialog implements TextInputView {

  private EditText textView;
  private Handler handler;
  private TextInputPresenter presenter;
  private RelativeLayout textLayout;
  private Activity activity;
  /**
   * True only when the constructor got non-empty starting text. It never changes, so typing in the
   * dialog does not affect it.
   */
  private boolean hasText;
  private String initialText;

  public TextInputDialog(Activity activity, String initialText) {
    super(activity, R.style.CommonDialog);
    this.activity = activity;
    this.initialText = initialText;
    if (TextUtils.isEmpty(initialText)) {
      hasText = false;
    } else {
      hasText = true;
    }
    initialize();
  }

  private void hideKeyboard() {
    ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
        textView.getWindowToken(), 0);
  }

  private void initialize() {
    setUpContentView();
    initHandlerAndPresenter();
  }

  private void initHandlerAndPresenter() {
    handler = new Handler(Looper.getMainLooper());
    // Posted rather than run here, so the keyboard is requested after the constructor has returned
    // and the dialog has had a chance to be shown.
    handler.postDelayed(showInputRunnable, 100);
    presenter = new TextInputPresenter(this);
  }

  private void setUpContentView() {
    setContentView(R.layout.text_input_dialog);
    // full screen
    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    findViewById(R.id.back_view).setOnClickListener(clickListener);
    findViewById(R.id.confirm_view).setOnClickListener(clickListener);
    textLayout = findViewById(R.id.text_layout);
    textView = findViewById(R.id.text_view);
    textView.setText(initialText);
    // Places the cursor after the starting text, or at 0 when there is none.
    textView.setSelection(initialText != null ? initialText.length() : 0);
  }

  private void dismissAndNotify(boolean hasText) {
    // The isShowing check avoids a second dismiss; the event is posted either way.
    if (isShowing()) {
      dismiss();
    }
    new HideTextInputEvent(hasText).post();
  }

  private void notifyKeyboardHeight(int screenHeight, int visibleHeight) {
    new KeyboardHeightEvent(screenHeight - visibleHeight).post();
  }

  private void showKeyboard() {
    textView.setFocusable(true);
    textView.setFocusableInTouchMode(true);
    textView.requestFocus();
    InputMethodManager imm = (InputMethodManager) activity.getSystemService(
        Activity.INPUT_METHOD_SERVICE);
    imm.showSoftInput(textView, 0);
  }

  private View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      presenter.onViewClick(v.getId());
    }
  };

  private ViewTreeObserver.OnGlobalLayoutListener firstLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

    @Override
    public void onGlobalLayout() {
      // Removing before reposting debounces the check: a burst of layout passes, as while the
      // keyboard slides in, runs it only once, 100 ms after the last pass.
      handler.removeCallbacks(keyboardShownRunnable);
      handler.postDelayed(keyboardShownRunnable, 100);
    }
  };

  private ViewTreeObserver.OnGlobalLayoutListener secondLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
    @Override
    public void onGlobalLayout() {
      handler.removeCallbacks(keyboardHiddenRunnable);
      handler.postDelayed(keyboardHiddenRunnable, 100);
    }
  };

  private Runnable keyboardShownRunnable = new Runnable() {

    @Override
    public void run() {
      int screenHeight = ScreenUtils.getScreenHeight();
      int visibleHeight = textLayout.getHeight();
      // For example, a screen of 1920 and a text layout of 1200 means the keyboard is up, and a
      // KeyboardHeightEvent of 720 is posted. Equal heights leave the first listener attached to
      // try again on the next layout.
      if (screenHeight > visibleHeight) {
        // 输入文本键盘被显示出来
        getWindow().getDecorView().getViewTreeObserver()
            .removeOnGlobalLayoutListener(firstLayoutListener);
        getWindow().getDecorView().getViewTreeObserver()
            .addOnGlobalLayoutListener(secondLayoutListener);
        notifyKeyboardHeight(screenHeight, visibleHeight);
      }
    }
  };

  private Runnable keyboardHiddenRunnable = new Runnable() {

    @Override
    public void run() {
      int screenHeight = ScreenUtils.getScreenHeight();
      int visibleHeight = textLayout.getHeight();
      // Allows a slack of under 3 px either way: a layout of 1918 on a 1920 screen counts as
      // hidden, while 1916 does not.
      if (Math.abs(screenHeight - visibleHeight) < 3) {
        // 输入文本键盘被隐藏
        getWindow().getDecorView().getViewTreeObserver()
            .removeOnGlobalLayoutListener(secondLayoutListener);
        // Closing through the keyboard reports whether there was starting text, not whether
        // anything was typed.
        if (hasText) {
          dismissAndNotify(true);
        } else {
          dismissAndNotify(false);
        }
      }
    }
  };

  private Runnable showInputRunnable = new Runnable() {

    @Override
    public void run() {
      getWindow().getDecorView().getViewTreeObserver()
          .addOnGlobalLayoutListener(firstLayoutListener);
      showKeyboard();
    }
  };

  @Override
  public void confirmInput() {
    getWindow().getDecorView().getViewTreeObserver()
        .removeOnGlobalLayoutListener(firstLayoutListener);
    getWindow().getDecorView().getViewTreeObserver()
        .removeOnGlobalLayoutListener(secondLayoutListener);
    // Clears every pending runnable, including showInputRunnable if it has not run yet, so the
    // keyboard is not opened after the dialog closes.
    handler.removeCallbacksAndMessages(null);
    hideKeyboard();
    // Confirming always reports true, whatever hasText holds.
    dismissAndNotify(true);
  }

  @Override
  public String getInputText() {
    // Leading and trailing whitespace is removed, so input of only spaces comes back as an empty
    // string.
    return textView.getText().toString().trim();
  }

  @Override
  public void cancelInput() {
    getWindow().getDecorView().getViewTreeObserver()
        .removeOnGlobalLayoutListener(firstLayoutListener);
    getWindow().getDecorView().getViewTreeObserver()
        .removeOnGlobalLayoutListener(secondLayoutListener);
    handler.removeCallbacksAndMessages(null);
    hideKeyboard();

    if (hasText) {
      dismissAndNotify(true);
    } else {
      dismissAndNotify(false);
    }
  }

  @Override
  public boolean hasText() {
    return hasText;
  }
}
