/*
 * Callbacks an indicator receives as pages scroll and when its count changes.
 */
package com.solvavex.www.widget.loopviewpager;

public interface IndicatorListener {

    void moving(int position, float positionOffset);
    void notifyDateChanged(int indicatorCount);

}
