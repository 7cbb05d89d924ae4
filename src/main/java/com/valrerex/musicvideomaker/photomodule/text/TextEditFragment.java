/*
 * Connects four seek bars, a shadow switch and three alignment buttons to bus events, with no
 * state kept in the fragment. Each control posts its own event type. The bars pass their raw
 * progress, and the switch posts ShadowEvent with 1 when checked and 0 when not. The four bars
 * share one listener body in bind, which picks the event from an option code.
 */
package com.valrerex.musicvideomaker.photomodule.text;

import android.os.Bundle;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.valrerex.musicvideomaker.R;
import com.valrerex.musicvideomaker.base.BaseFragment;

import text.LetterSpacingEvent;
import text.LineSpacingEvent;
import text.SelectTextAlignmentEvent;
import text.SelectTextDegreeEvent;
import text.ShadowEvent;
import text.TransparencyEvent;

/** Letter and line spacing, transparency, angle, shadow and alignment of the selected text. */
public class TextEditFragment extends BaseFragment {

    public static TextEditFragment newInstance() {
        return new TextEditFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_edit, container, false);
        // Option codes are 0 for letter spacing, 1 for line spacing and 2 for transparency. Any
        // other value, here 3, falls to the degree event.
        bind(view, R.id.letter_spacing_bar, 0);
        bind(view, R.id.line_spacing_bar, 1);
        bind(view, R.id.transparency_bar, 2);
        bind(view, R.id.degree_bar, 3);
        ((CompoundButton) view.findViewById(R.id.shadow_view)).setOnCheckedChangeListener(
                (button, checked) -> new ShadowEvent(checked ? 1 : 0).post());
        // ALIGN_NORMAL and ALIGN_OPPOSITE follow the text direction in Android's Layout. For
        // right-to-left text, the left and right buttons therefore align to the opposite physical
        // sides.
        view.findViewById(R.id.align_left_view).setOnClickListener(
                v -> new SelectTextAlignmentEvent(Layout.Alignment.ALIGN_NORMAL).post());
        view.findViewById(R.id.align_center_view).setOnClickListener(
                v -> new SelectTextAlignmentEvent(Layout.Alignment.ALIGN_CENTER).post());
        view.findViewById(R.id.align_right_view).setOnClickListener(
                v -> new SelectTextAlignmentEvent(Layout.Alignment.ALIGN_OPPOSITE).post());
        return view;
    }

    /**
     * Installs a seek bar listener on the view with this id in root, so the id must name a SeekBar
     * or the cast throws.
     */
    private void bind(View root, int id, final int option) {
        ((SeekBar) root.findViewById(id)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                // Progress set from code returns early, so restoring a bar's position never posts
                // an event.
                if (!fromUser) return;
                if (option == 0) new LetterSpacingEvent(value).post();
                else if (option == 1) new LineSpacingEvent(value).post();
                else if (option == 2) new TransparencyEvent(value).post();
                else new SelectTextDegreeEvent(value).post();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
