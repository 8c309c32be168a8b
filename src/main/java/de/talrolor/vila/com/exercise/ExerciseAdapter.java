/*
 * Fills each list row from the Exercise at its position and turns the whole row into a button. A
 * tap passes that position to a new PractiseFragment in its arguments, and MainActivity shows it.
 * The context must be a MainActivity, because the click casts it.
 */
package de.talrolor.vila.com.exercise;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the exercise list: image, name and done mark. A tap on a row opens the practise screen
 * on that exercise.
 */
public class ExerciseAdapter extends ArrayAdapter<Exercise> {
    Context context;

    public ExerciseAdapter(Context context, ArrayList<Exercise> exercises) {
        super(context, R.layout.exercise_row, exercises);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the old image, name, check mark and listener, so all of them are
        // set again on every call.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.exercise_row, parent, false);
        Exercise exercise = getItem(position);
        ((ImageView) row.findViewById(R.id.row_iv_image)).setImageResource(exercise.image);
        ((TextView) row.findViewById(R.id.row_tv_name)).setText(exercise.name);
        ((CheckBox) row.findViewById(R.id.row_cb_done)).setChecked(exercise.done);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PractiseFragment practise = new PractiseFragment();
                Bundle bundle = new Bundle();
                // The row position serves as the exercise index, which holds only while the list
                // keeps ExerciseData's order; in ExerciseListTest a tap on row 9 opens "10.
                // Lunge".
                bundle.putInt("practise_index", position);
                practise.setArguments(bundle);
                ((MainActivity) context).show(practise);
            }
        });
        return row;
    }
}
