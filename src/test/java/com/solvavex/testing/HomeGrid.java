package com.solvavex.testing;

import android.content.Intent;
import android.widget.GridView;

import com.solvavex.estate.activity.EstateActivity;
import com.solvavex.www.R;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** The estate Home tab (EstateActivity with HomeFragment), as the signed-in owner sees it. */
public final class HomeGrid {
    private HomeGrid() {
    }

    /** Taps cell {@code cell} of the Home grid and answers the intent it starts. */
    public static Intent tap(int cell) {
        EstateActivity home = Robolectric.buildActivity(EstateActivity.class).setup().get();
        GridView grid = home.findViewById(R.id.homeGridView);
        grid.performItemClick(grid.getChildAt(cell), cell, cell);
        return shadowOf(home).getNextStartedActivity();
    }
}
