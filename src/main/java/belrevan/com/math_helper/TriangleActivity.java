/*
 * Lets the user type three numbers for a triangle and draws the result in a TriangleDrawView. A
 * spinner picks the mode, and the mode decides whether each field is a side or an angle. Text
 * watchers store each positive value into mSides or mAngles at the slot that watcherPosition
 * gives. allSet then decides whether a new DrawableTriangle is drawn or the view is cleared.
 * Picking a mode replaces both collections, empties the fields and rebinds the watchers, so no
 * values carry over between modes. A rename dialog swaps the three vertex letters in the view and
 * in later triangles.
 */
package belrevan.com.math_helper;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import belrevan.com.mylibrary.Triangle.Angles;
import belrevan.com.mylibrary.Triangle.DrawableTriangle;
import belrevan.com.mylibrary.Triangle.Sides;
import belrevan.com.mylibrary.Triangle.Triangle;

public class TriangleActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener{
    TriangleDrawView drawView;
    Triangle.Mode mMode;
    boolean [] mEditIsSide = new boolean[3];
    /**
     * Vertex letters, kept lowercase after a rename, and passed to every Sides, Angles and
     * DrawableTriangle built here.
     */
    char[] charset = {'a','b','c'};
    /**
     * Input fields in layout order; a field's index here is the pos used by isEditSideInMode,
     * createHint and watcherPosition.
     */
    ArrayList<TriangleEditText> mEditTexts = new ArrayList<>(0);
    Sides mSides = new Sides(charset);
    Angles mAngles = new Angles(charset);


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_triangle);
        drawView = (TriangleDrawView) findViewById(R.id.draw_view);
        // One Intent is reused for every tap of the info button; the draw view writes the current
        // triangle's extras into it before starting SolutionActivity.
        final Intent intent = new Intent(this, SolutionActivity.class);
        drawView.setButton((Button) findViewById(R.id.triangle_info_button), intent, this);
        drawView.setChangeNameButton((FloatingActionButton)findViewById(R.id.triangle_change_name_btn));
        findViewById(R.id.triangle_change_name_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View vi = getLayoutInflater().inflate(R.layout.triangle_change_name_dialog, null);
                AlertDialog dialog = new AlertDialog.Builder(TriangleActivity.this).create();
                dialog.setTitle("Change Letters");
                dialog.setMessage("You can change the triangle name here:");
                final EditText et = (EditText)vi.findViewById(R.id.dialog_edit_text);
                // The dialog shows the current letters uppercased, e.g. {'a','b','c'} becomes
                // "ABC".
                String name = String.valueOf(charset).toUpperCase();
                et.setText(name);
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String txt = et.getText().toString();
                        // Only three distinct letters are accepted, e.g. "XYZ" passes while "XYX"
                        // or "XY1" fail; rejected input closes the dialog with nothing changed.
                        if(txt.length() == 3) {
                            if (
                                    Character.isLetter(txt.charAt(0)) &&
                                            Character.isLetter(txt.charAt(1)) &&
                                            Character.isLetter(txt.charAt(2)) &&
                                            txt.charAt(0) != txt.charAt(1) &&
                                            txt.charAt(1) != txt.charAt(2) &&
                                            txt.charAt(0) != txt.charAt(2)
                                    ) {
                                // The draw view gets the letters as typed, while charset and the
                                // Sides and Angles of the next triangle keep them lowercased.
                                drawView.changeCharset(txt.toCharArray());
                                charset = txt.toLowerCase().toCharArray();
                                mSides.setCharset(charset);
                                mAngles.setCharset(charset);
                            }
                        }
                    }
                });
                dialog.setView(vi);
                dialog.show();
            }
        });
        // AAS is the default, matching spinner position 0 in onItemSelected, and the draw view
        // starts with a triangle built from the not yet filled Sides and Angles.
        mMode = Triangle.Mode.AAS;
        drawView.setTriangle(new DrawableTriangle(mAngles, mSides, mMode, charset));

        mEditTexts.add((TriangleEditText)findViewById(R.id.triangle_edit_1));
        mEditTexts.add((TriangleEditText)findViewById(R.id.triangle_edit_2));
        mEditTexts.add((TriangleEditText)findViewById(R.id.triangle_edit_3));

        mEditIsSide[0] = false;
        mEditIsSide[1] = false;
        mEditIsSide[2] = true;

        setTextWatchers();
        CheckBox checkBox = (CheckBox)findViewById(R.id.triangles_draw_center_checkbox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                drawView.setDrawPosition(isChecked);
            }
        });
        AppCompatSpinner modeInput = (AppCompatSpinner) findViewById(R.id.triangle_spinner_mode);
        // The order of this string-array resource must match the position switch in
        // onItemSelected.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.triangle_draw_view_spinners_array, R.layout.triangle_spinner_item);
        modeInput.setAdapter(adapter);
        modeInput.setOnItemSelectedListener(this);
    }

    /**
     * Binds watchers for the current mode; the loop stops before the last field, so here only
     * indices 0 and 1 get one, while onItemSelected rebinds all three.
     */
    void setTextWatchers(){
        for(int i = 0; i < mEditTexts.size() - 1; i ++){
            setTextWatcher(mEditTexts.get(i), isEditSideInMode(mMode, i), i);
        }
    }
    /**
     * Removes any earlier watcher first, so repeated calls never stack listeners. isSide and pos
     * are fixed per binding, while mSides, mAngles, mMode and charset are read when text changes,
     * so every mode change must rebind through here.
     */
    void setTextWatcher(final TriangleEditText edit, final boolean isSide, final int pos){
        edit.clearTextChangedListeners();
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = FunctionAnalyzer.getSafeText(edit);
                // The missing-field marker from getSafeText counts as no value.
                Double value = (text.equals(FunctionAnalyzer.NULL) )?Double.NaN : Double.parseDouble(text);
                // Zero, negative and missing values are ignored and leave the stored value and the
                // drawing unchanged; a positive value is stored and the whole set is rechecked.
                if(!Double.isNaN(value) && value > 0) {
                    if(isSide) {
                        // Example in SAS: field 2 is a side and watcherPosition maps it to slot 1,
                        // so typing 5 there sets the second side to 5.
                        mSides.get(watcherPosition(pos)).setLength(value);
                        Log.i("ASSERT", "onTextChanged: set mSides.get(" + watcherPosition(pos) + ").length to " + mSides.get(watcherPosition(pos)).getLength() + " (" + (mMode.toString()) + ")");
                    }
                    else {
                        mAngles.get(watcherPosition(pos)).setSize(value);
                        Log.i("ASSERT", "onTextChanged: set mAngles.get(" + watcherPosition(pos) + ").size to " + mAngles.get(watcherPosition(pos)).getSize() + " (" + (mMode.toString()) + ")");

                    }
                    if(allSet()){
                        Log.i("ASSERT", "onTextChanged: all set");
                        Log.i("ASSERT", "onTextChanged: sides: " + mSides.get(0).getLength() + ", " + mSides.get(1).getLength() + ", " + mSides.get(2).getLength());
                        DrawableTriangle triangle = new DrawableTriangle(mAngles, mSides,mMode, charset);
                        drawView.setTriangle(triangle);
                    }
                    else{
                        // A positive edit that leaves the set incomplete, or its angles at 180 or
                        // more, removes the drawing and hides its buttons.
                        drawView.clear();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * Checks the first sidesSize sides and the first anglesSize angles, which are the slots
     * watcherPosition fills. SSS keeps the defaults of 3 sides and 0 angles. A sum of 180 or more
     * fails, e.g. AAS with 100 and 80 leaves no third angle.
     */
    private boolean allSet(){
        int sidesSize = 3;
        int anglesSize = 0;
        double angleSum = 0;
        switch(mMode){
            case AAS:
            case ASA:
                sidesSize = 1;
                anglesSize = 2;
                break;
            case SAS:
            case SSA:
                sidesSize = 2;
                anglesSize = 1;
                break;
        }
        for(int i = 0; i < sidesSize; i ++){
            if(! mSides.get(i).isSet()){
                return false;
            }
        }
        // For SAS or SSA the single angle must stay below 180, e.g. 179 passes and 180 fails; SSS
        // sums nothing, so 0 < 180 holds.
        for(int i = 0; i < anglesSize; i ++){
            if(! mAngles.get(i).isSet()){
                return false;
            } else
                angleSum += mAngles.get(i).getSize();
        }

        return angleSum < 180;
    }






    /**
     * When a spinner is clicked, this is called
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 to 4 follow the spinner array order, and any other position also falls back
        // to SSS.
        Triangle.Mode newMode = Triangle.Mode.SSS;
        switch(position){
            case 0:
                newMode = Triangle.Mode.AAS;
                break;
            case 1:
                newMode = Triangle.Mode.ASA;
                break;
            case 2:
                newMode = Triangle.Mode.SAS;
                break;
            case 3:
                newMode = Triangle.Mode.SSA;
                break;
            case 4:
            default:
                newMode = Triangle.Mode.SSS;
        }
        ((TextView)parent.getChildAt(0)).setBackground(null);


        (findViewById(R.id.triangles_draw_center_checkbox)).setVisibility(newMode == Triangle.Mode.SSA ? View.VISIBLE : View.GONE);
        mMode = newMode;
        // Fresh collections drop every value entered under the previous mode and take the current
        // charset.
        mSides = new Sides(charset);
        mAngles = new Angles(charset);
        for(int i = 0; i < mEditTexts.size(); i ++){
            // Text is emptied first and the old listener removed, leaving each field with only the
            // watcher attached for the new mode.
            mEditTexts.get(i).getText().clear();
            mEditTexts.get(i).clearTextChangedListeners();
            setTextWatcher(mEditTexts.get(i), isEditSideInMode(newMode, i), i);
            Log.i("ASSERT", "onItemSelected: setting editText #" + i + " to " + ((isEditSideInMode(newMode, i))?"Side":"Angle with mode " + mMode.toString()));
            // Hints name the slot a field fills, e.g. in ASA the fields read angle #1, side #1,
            // angle #2.
            mEditTexts.get(i).setHint(createHint(newMode, i));
        }
        drawView.clear();
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    /**
     * AAS has angles in fields 0 and 1 and a side in 2, while SSA has sides in 0 and 1 and an
     * angle in 2; SSS matches no case, so every field is a side.
     */
    boolean isEditSideInMode(Triangle.Mode mode, int index){
        switch(mode){
            case AAS:
                return index == 2;
            case ASA:
                return index == 1;
            case SAS:
                return index != 1;
            case SSA:
                return index != 2;
        }
        return true; // SSS
    }
    /**
     * The number after # is one more than the slot from watcherPosition, e.g. SAS yields side #1,
     * angle #1, side #2.
     */
    String createHint(Triangle.Mode mode, int index){
        boolean isSide = isEditSideInMode(mode, index);
        String hint = isSide ? "side" : "angle";
        hint += " #";
        switch (mode){
            case AAS:
            case ASA:
                hint += (isSide ? 1 : (index == 0) ? 1 : 2);
                break;
            case SAS:
            case SSA:
                hint += isSide ? (index == 0) ? 1 : 2 : 1;
                break;
            default:
                hint += index + 1;
        }
        return hint;
    }
    /**
     * Maps field pos to its index in mSides or mAngles so that sides and angles each fill from
     * slot 0, as allSet expects; in ASA field 0 is angle 0, field 1 is side 0 and field 2 is angle
     * 1.
     */
    private int watcherPosition(int pos){
        boolean isSide = isEditSideInMode(mMode, pos);
        switch (mMode){
            case AAS:
                return isSide ? 0 : pos;
            case ASA:
                return isSide || pos == 0 ? 0 : 1;
            case SAS:
                return isSide && pos != 0 ? 1 : 0;
            case SSA:
                return isSide ? pos : 0;
            default:
                return pos;
        }
    }
}
