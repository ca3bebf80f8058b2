/*
 * Keeps the field to CODE_LENGTH digits and, after every text change, tells the listener set by
 * setInputListener whether the code is complete. The filling flag mutes that report while code
 * sets the text.
 */
package com.box.module_mkit_login.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The OTP code field: digits only, as many as the code has (4). Typing the last digit hands the
 * code to the listener; setCurrentNumber fills the field from outside (an auto-read SMS) without
 * calling it, since that caller submits the code itself.
 */
public class NumberInputView extends AppCompatEditText {

    public static final int CODE_LENGTH = 4;

    private NumberInputListener inputListener;
    /**
     * True only inside setCurrentNumber and clearInput. setText runs afterTextChanged before it
     * returns, so the flag has to be set around that call.
     */
    private boolean filling;

    public interface NumberInputListener {
        void notCompleteVerifyCodeInput();

        void completeVerifyCodeInput(String number);
    }

    public NumberInputView(Context context) {
        this(context, null);
    }

    public NumberInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter also trims text passed to setText, so setCurrentNumber("123456")
        // leaves "1234".
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        setGravity(Gravity.CENTER);
        setLetterSpacing(1f);
        setSingleLine(true);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (filling || inputListener == null) {
                    return;
                }
                // Only a full code is handed on: after typing "123" the listener gets
                // notCompleteVerifyCodeInput, and after "1234" it gets
                // completeVerifyCodeInput("1234"). Deleting a digit from a full code reports it as
                // incomplete again.
                if (s.length() == CODE_LENGTH) {
                    inputListener.completeVerifyCodeInput(s.toString());
                } else {
                    inputListener.notCompleteVerifyCodeInput();
                }
            }
        });
    }

    public void setInputListener(NumberInputListener listener) {
        this.inputListener = listener;
    }

    public void setCurrentNumber(String number) {
        filling = true;
        setText(number);
        filling = false;
    }

    /**
     * Empties the field without notifying the listener, so clearing never reports an incomplete
     * code; clear does the same.
     */
    public void clearInput() {
        filling = true;
        setText("");
        filling = false;
    }

    public void clear() {
        clearInput();
    }
}
