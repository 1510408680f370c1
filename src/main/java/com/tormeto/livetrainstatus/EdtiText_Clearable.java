/*
 * Compound view that wraps an AutoCompleteTextView and a clear button, both inflated from a layout
 * resource. A text watcher shows the button while the field holds text, and a focus listener hides
 * it when focus leaves; tapping it empties the field. The hint comes from the XML attributes, and
 * one exact hint value switches the field to numeric input. The public methods pass text, errors
 * and the suggestion adapter straight to the inner field.
 */
package com.tormeto.livetrainstatus;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class EdtiText_Clearable extends RelativeLayout {

    LayoutInflater layoutInflater =null;
    AutoCompleteTextView autoCompleteTextView;
    ImageView imageView;

    public EdtiText_Clearable(Context context) {
        super(context);
    }

    public EdtiText_Clearable(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EdtiText_Clearable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Runs from the constructors that receive XML attributes: it inflates the layout into this
     * view, looks up the two children and then wires three listeners.
     */
    private void init(AttributeSet attrs)
    {
        layoutInflater =(LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated children go under this RelativeLayout, which is
        // why findViewById on this finds them next.
        layoutInflater.inflate(R.layout.clearable_edit_text, this, true);

        autoCompleteTextView = findViewById(R.id.clearable_edit);
        imageView = findViewById(R.id.clearable_button_clear);

        // Starts hidden; the listeners below reveal it only once there is text.
        imageView.setVisibility(View.INVISIBLE);

        imageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Emptying the text fires onTextChanged with length 0, which hides the button
                // again.
                autoCompleteTextView.setText("");
            }
        });

        autoCompleteTextView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including setText calls from code, so a programmatic fill
                // also reveals the button.
                if (s.length() > 0) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        autoCompleteTextView.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the button even when text remains. Example: typing "ab" and
                // then tapping elsewhere leaves "ab" with no clear button until the field regains
                // focus.
                if (hasFocus && autoCompleteTextView.getText().length() > 0) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.INVISIBLE);
                }

            }
        });
        // The hint is taken from the fourth attribute set on this view in the XML.
        autoCompleteTextView.setHint(attrs.getAttributeValue(3));

        // Exact, case-sensitive match on the hint string; any other hint keeps the input type set
        // by the layout.
        if(attrs.getAttributeValue(3).equals("Enter 10 digit PNR no")){
            autoCompleteTextView.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    /**
     * Returns the inner field's live Editable, so a reference kept by the caller reflects later
     * edits.
     */
    public Editable getText()
    {
        return autoCompleteTextView.getText();
    }

    /**
     * The adapter's items become the drop-down suggestions of the inner field.
     */
    public void setAdapter(ArrayAdapter adapter)
    {
        autoCompleteTextView.setAdapter(adapter);
    }

    public void setError(String txt){
        autoCompleteTextView.setError(txt);
    }

    public void setText(String txt){
        autoCompleteTextView.setText(txt);
    }

}
